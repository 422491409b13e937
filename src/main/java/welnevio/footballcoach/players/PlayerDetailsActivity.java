/*
 * Shows one player's profile and statistics: totals and per-match proportions of goals, assists,
 * cards and conceded goals. It also draws a pie chart of played against unplayed team matches and
 * a cumulative line chart per statistic. onCreate reads the player id, loads the player, fills the
 * static profile once in loadUI, then calls load(). load() runs loadData, loadStats and the chart
 * builders, all sharing the counters and match lists held in fields. Four filter fields (match
 * types and range) shape loadData. applyFilters replaces them and reruns load(), and
 * getCurrentFilters exports them as a Bundle. deletePlayer removes the player's events and
 * references, then the player.
 */
package welnevio.footballcoach.players;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.countryPicker.CountryPicker;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.dialogs.FilterMatchesDialog;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.DateAxisFormatter;
import welnevio.footballcoach.utils.MatchDateComparator;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Details about a player
 */
public class PlayerDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Boxed id from the intent; compared with event player ids through Objects.equals.
     */
    private Long playerId;

    private Player player;
    /**
     * Size of matchesPlayed after the type and range filters; the divisor for every proportion in
     * loadStats.
     */
    private int numberOfMatchesPlayed;
    /**
     * Depending on the filters, this may be the very list built in loadData from the called
     * matches; loadLineChart later sorts it in place.
     */
    private ArrayList<Match> matchesPlayed;
    /**
     * First value of Utils.getMatchesData over the filtered team matches; decides whether the
     * charts are shown at all.
     */
    private int numberOfTotalMatches;
    /**
     * Running totals, reset at the start of each counting pass in loadData.
     */
    private int goals = 0;
    private int assists = 0;
    private int yellows = 0;
    private int reds = 0;
    private int conceded = 0;

    /**
     * Point lists built by loadLineChart and kept so the stat buttons can switch series without
     * querying events again.
     */
    private ArrayList<Entry> entriesGoals;
    private ArrayList<Entry> entriesAssists;
    private ArrayList<Entry> entriesYellows;
    private ArrayList<Entry> entriesReds;

    //Filters
    private boolean friendlyFilter = true;
    /**
     * All match types are included by default.
     */
    private boolean leagueFilter = true;
    private boolean tournamentFilter = true;
    /**
     * 1 keeps all team matches, 2 cuts them to 20 and 3 to 10, as applied in loadData.
     */
    private int rangeFilter = 1;

    private ImageView ivPlayer;
    private TextView tvName, tvSurname, tvAge, tvCountry;
    private ImageView ivFlag;
    private TextView tvGoals, tvGoalsProp, tvAssists, tvAssistsProp, tvYellows, tvYellowsProp, tvReds, tvRedsProp, tvConceded,
            tvConcededProp;

    private PieChart pieChartMatches;
    private LineChart lineChartInfluence;

    /**
     * The order matters: views are bound first, loadPlayer must run before loadUI and load()
     * because both read player, and load() needs the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_details);

        //Get player
        playerId = getIntent().getExtras().getLong("player-id");

        findViewById(R.id.btnGoBack).setOnClickListener(this);
        findViewById(R.id.btnDelete).setOnClickListener(this);
        findViewById(R.id.btnGoals).setOnClickListener(this);
        findViewById(R.id.btnAssists).setOnClickListener(this);
        findViewById(R.id.btnYellows).setOnClickListener(this);
        findViewById(R.id.btnReds).setOnClickListener(this);
        findViewById(R.id.btnFilter).setOnClickListener(this);

        ivPlayer = findViewById(R.id.ivPlayer);
        tvName = findViewById(R.id.tvName);
        tvSurname = findViewById(R.id.tvSurname);
        tvAge = findViewById(R.id.tvAge);
        ivFlag = findViewById(R.id.ivFlag);
        tvCountry = findViewById(R.id.tvCountry);

        tvGoals = findViewById(R.id.tvGoals);
        tvGoalsProp = findViewById(R.id.tvGoalsProp);
        tvAssists = findViewById(R.id.tvAssists);
        tvAssistsProp = findViewById(R.id.tvAssistsProp);
        tvYellows = findViewById(R.id.tvYellows);
        tvYellowsProp = findViewById(R.id.tvYellowsProp);
        tvReds = findViewById(R.id.tvReds);
        tvRedsProp = findViewById(R.id.tvRedsProp);
        tvConceded = findViewById(R.id.tvConceded);
        tvConcededProp = findViewById(R.id.tvConcededProp);

        pieChartMatches = findViewById(R.id.pieChartMatches);
        lineChartInfluence = findViewById(R.id.lineChartInfluence);

        loadPlayer();
        loadUI();
        load();

        // Walkthrough preference defaulting to true; the same key is passed to WalkthroughActivity
        // under "walkthrough".
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("walkthrough-player-details", true)) {
            Intent i = new Intent(this, WalkthroughActivity.class);
            Bundle b = new Bundle();
            b.putString("walkthrough", "walkthrough-player-details");
            i.putExtras(b);
            startActivity(i);
        }

        loadAd();
    }

    /**
     * Load the data, the statistics and the charts of the player
     */
    public void load() {

        // loadData must run first because loadStats and the charts read the counters and lists it
        // fills.
        loadData();
        loadStats();

        // Each branch sets both cards explicitly, so a later filter change can hide a chart shown
        // earlier or show it again. The influence card also needs at least one match played.
        if (numberOfTotalMatches > 0) {
            loadPieChart();
            findViewById(R.id.cardPlayerMatchesChart).setVisibility(View.VISIBLE);

            if (numberOfMatchesPlayed > 0) {
                loadLineChart();
                findViewById(R.id.cardPlayerInfluence).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.cardPlayerInfluence).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.cardPlayerMatchesChart).setVisibility(View.GONE);
            findViewById(R.id.cardPlayerInfluence).setVisibility(View.GONE);
        }
    }

    /**
     * Load the player from database
     */
    public void loadPlayer() {
        // Reads the player row for playerId through the application's DAO session.
        player = DatabaseUtils.getPlayer(getManagerApplication().getDaoSession(), playerId);
    }

    /*
     * Load all data of the player
     */
    public void loadData() {

        //Get all matches where the player is called and played
        ArrayList<Match> matchesCalled = Utils.getMatchesFromIds(getManagerApplication().getDaoSession(), player.getMatches());
        //Event type 5: substitutions
        ArrayList<Event> substitutions = DatabaseUtils.getAllEventsByPlayerIdAndEventType(getManagerApplication().getDaoSession(),
                player.getId(), 5);

        // A null result from getMatchesFromIds becomes an empty list so the loops below can run.
        if (matchesCalled == null) {
            matchesCalled = new ArrayList<>();
        }

        // Matches reached through a substitution event are added only if played and not already in
        // the list; contains relies on Match.equals.
        for (Event event : substitutions) {
            Match substitutionMatch = DatabaseUtils.getMatch(getManagerApplication().getDaoSession(), event.getMatchId());

            if (substitutionMatch.isPlayed() && !matchesCalled.contains(substitutionMatch)) {
                matchesCalled.add(substitutionMatch);
            }
        }

        matchesPlayed = new ArrayList<>();

        if (matchesCalled.size() > 0) {
            // With every type enabled, the called list itself is used, with no copy. Its entries
            // of any type stay, including types other than 1 to 3.
            if (friendlyFilter && leagueFilter && tournamentFilter) {
                matchesPlayed = matchesCalled;
            } else {
                //Match types: 1 friendly, 2 league, 3 tournament
                for (Match sMatch : matchesCalled) {
                    // When any filter is off, a match whose type is not 1, 2 or 3 matches no case
                    // and is left out.
                    switch (sMatch.getType()) {
                        case 1:
                            if (friendlyFilter) {
                                matchesPlayed.add(sMatch);
                            }
                            break;
                        case 2:
                            if (leagueFilter) {
                                matchesPlayed.add(sMatch);
                            }
                            break;
                        case 3:
                            if (tournamentFilter) {
                                matchesPlayed.add(sMatch);
                            }
                            break;
                    }
                }
            }
        }

        /*
         * Get all matches of the team
         */
        ArrayList<Match> matchesOfTeam = new ArrayList<>();

        // Team matches are collected per enabled type for the current squad; with no type enabled
        // the list stays empty.
        if (friendlyFilter)
            matchesOfTeam.addAll(DatabaseUtils.getAllMatchesByType(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this), 1));

        if (leagueFilter)
            matchesOfTeam.addAll(DatabaseUtils.getAllMatchesByType(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this), 2));

        if (tournamentFilter)
            matchesOfTeam.addAll(DatabaseUtils.getAllMatchesByType(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this), 3));

        // Example: 25 team matches with rangeFilter 2 are sorted and cut to 20. With 15 matches
        // nothing is cut, but retainAll below still runs.
        if (rangeFilter != 1) {
            if (rangeFilter == 2 && matchesOfTeam.size() >= 20) {
                // The matches are sorted by date before the cut, which keeps the first 20 by date.
                // Copying the subList detaches it from the larger list.
                Collections.sort(matchesOfTeam, new MatchDateComparator(false));
                matchesOfTeam = new ArrayList<>(matchesOfTeam.subList(0, 20));
            } else if (rangeFilter == 3 && matchesOfTeam.size() >= 10) {
                Collections.sort(matchesOfTeam, new MatchDateComparator(false));
                matchesOfTeam = new ArrayList<>(matchesOfTeam.subList(0, 10));
            }
            // Only the player's matches within the range count.
            matchesPlayed.retainAll(matchesOfTeam);
        }

        // Sizes after the type and range filters, so never more than numberOfTotalMatches.
        numberOfMatchesPlayed = matchesPlayed.size();

        // Taken from the filtered team list, so the pie chart compares against the same set the
        // player's matches were narrowed to.
        numberOfTotalMatches = Utils.getMatchesData(matchesOfTeam)[0];

        // Reset so that calling load() again after a filter change does not add onto the previous
        // totals.
        goals = 0;
        assists = 0;
        yellows = 0;
        reds = 0;
        conceded = 0;

        //Event types: 1 goal, 2 assist, 3 yellow card, 4 red card, 7 conceded
        for (Match match : matchesPlayed) {
            // All events of each match are fetched, then narrowed to this player. Quantities are
            // summed, so one goal event with quantity 2 adds 2 to goals.
            for (Event event : DatabaseUtils.getAllEventsByMatchId(getManagerApplication().getDaoSession(), match.getId())) {
                // Objects.equals compares the boxed ids by value and tolerates a null player id on
                // the event.
                if (Objects.equals(event.getPlayerId(), playerId)) {
                    // Event types outside the five listed are ignored.
                    switch (event.getType()) {
                        case 1:
                            goals = goals + event.getQuantity();
                            break;
                        case 2:
                            assists = assists + event.getQuantity();
                            break;
                        case 3:
                            yellows = yellows + event.getQuantity();
                            break;
                        case 4:
                            reds = reds + event.getQuantity();
                            break;
                        case 7:
                            conceded = conceded + event.getQuantity();
                            break;
                    }
                }
            }
        }
    }

    /*
     * Load user interface
     */
    public void loadUI() {

        //Set photo
        if (!player.getImage().isEmpty()) {
            // An empty image string falls back to default_profile; both paths are clipped by
            // Utils.getClip.
            ivPlayer.setImageBitmap(Utils.getClip(Utils.getBitmapFromString(player.getImage())));
        } else {
            ivPlayer.setImageBitmap(Utils.getClip(BitmapFactory.decodeResource(getResources(), R.drawable.default_profile)));
        }

        tvName.setText(player.getName());
        tvSurname.setText(player.getSurname());

        // An age of 0 or less shows "---"; otherwise the date_age format receives the birthday and
        // the age.
        if (player.getAge() > 0) {
            tvAge.setText(String.format(Locale.getDefault(), getString(R.string.date_age), player.getBirthday(), player.getAge()));
        } else {
            tvAge.setText("---");
        }

        // The flag drawable is looked up by the name CountryPicker returns; an empty nationality
        // leaves the flag and country views untouched.
        if (!player.getNationality().isEmpty()) {
            CountryPicker countryPicker = new CountryPicker();
            String flag = countryPicker.getDrawableName(player.getNationality(), this);
            ivFlag.setImageResource(getResources().getIdentifier(flag, "drawable", getPackageName()));
            tvCountry.setText(player.getNationality());
        }

        //Conceded goals are only shown for position 1 (goalkeeper)
        if (player.getPosition() != 1) {
            findViewById(R.id.ivConceded).setVisibility(View.GONE);
            findViewById(R.id.tvConcededLabel).setVisibility(View.GONE);
            findViewById(R.id.tvConceded).setVisibility(View.GONE);
            findViewById(R.id.tvConcededProp).setVisibility(View.GONE);
        }
    }

    /**
     * Load the data of the statistics
     */
    public void loadStats() {

        //Goals
        tvGoals.setText(String.valueOf(goals));
        // Each proportion divides a total by numberOfMatchesPlayed through
        // Utils.calculateProportion.
        tvGoalsProp.setText(Utils.calculateProportion(goals, numberOfMatchesPlayed));

        //Assists
        tvAssists.setText(String.valueOf(assists));
        tvAssistsProp.setText(Utils.calculateProportion(assists, numberOfMatchesPlayed));

        //Yellows
        tvYellows.setText(String.valueOf(yellows));
        tvYellowsProp.setText(Utils.calculateProportion(yellows, numberOfMatchesPlayed));

        //Reds
        tvReds.setText(String.valueOf(reds));
        tvRedsProp.setText(Utils.calculateProportion(reds, numberOfMatchesPlayed));

        //Conceded
        tvConceded.setText(String.valueOf(conceded));
        tvConcededProp.setText(Utils.calculateProportion(conceded, numberOfMatchesPlayed));
    }

    /*
     * Load the match chart
     */
    public void loadPieChart() {

        // Custom legend with two entries whose colours match the two slices set below.
        Legend legend = pieChartMatches.getLegend();
        legend.setCustom(new LegendEntry[]{
                new LegendEntry(getString(R.string.matches_played), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN, null, ContextCompat.getColor(this, R.color.colorPrimary)),
                new LegendEntry(getString(R.string.not_played_matches), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN, null, ContextCompat.getColor(this, R.color.grey_graph))
        });
        legend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);

        // Percent mode labels the slices as shares of the whole, which the "%" centre text stands
        // for.
        pieChartMatches.setUsePercentValues(true);
        pieChartMatches.setDescription(null);
        pieChartMatches.setCenterText("%");
        pieChartMatches.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
        pieChartMatches.setCenterTextSize(24f);
        pieChartMatches.animateY(2500);

        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Example: 12 team matches and 9 played give slices of 9 and 3, labelled 75% and 25%.
        pieEntries.add(new PieEntry(numberOfMatchesPlayed));
        pieEntries.add(new PieEntry(numberOfTotalMatches - numberOfMatchesPlayed));

        PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
        pieDataSet.setColors(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.grey_graph));

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextColor(ContextCompat.getColor(this, R.color.white));

        pieChartMatches.setData(pieData);
    }

    /*
     * Load the influence chart
     */
    public void loadLineChart() {

        // Fresh lists on each call, so the points from the previous filter are dropped.
        entriesGoals = new ArrayList<>();
        entriesAssists = new ArrayList<>();
        entriesYellows = new ArrayList<>();
        entriesReds = new ArrayList<>();

        // Sorting fixes the x order of the points; it reorders matchesPlayed itself.
        Collections.sort(matchesPlayed, new MatchDateComparator(false));

        // The counters live outside the match loop, so every point is a running total. Goals of 1,
        // 0 and 2 in three matches give points 1, 1 and 3.
        int dayGoals = 0;
        int dayAssists = 0;
        int dayYellows = 0;
        int dayReds = 0;

        for (Match match : matchesPlayed) {
            for (Event event : DatabaseUtils.getAllEventsByMatchId(getManagerApplication().getDaoSession(), match.getId())) {
                if (Objects.equals(event.getPlayerId(), playerId)) {
                    switch (event.getType()) {
                        case 1:
                            // Each event adds its quantity, as in loadData.
                            dayGoals = dayGoals + event.getQuantity();
                            break;
                        case 2:
                            dayAssists = dayAssists + event.getQuantity();
                            break;
                        case 3:
                            dayYellows = dayYellows + event.getQuantity();
                            break;
                        case 4:
                            dayReds = dayReds + event.getQuantity();
                            break;
                    }
                }
            }

            // The x value is the match date in epoch milliseconds; DateAxisFormatter turns it back
            // into axis labels.
            Date date = Utils.stringToDate(match.getDate());
            entriesGoals.add(new Entry(date.getTime(), dayGoals));
            entriesAssists.add(new Entry(date.getTime(), dayAssists));
            entriesYellows.add(new Entry(date.getTime(), dayYellows));
            entriesReds.add(new Entry(date.getTime(), dayReds));
        }

        lineChartInfluence.getLegend().setEnabled(false);
        lineChartInfluence.setDescription(null);
        lineChartInfluence.setScaleEnabled(false);
        lineChartInfluence.setClickable(false);
        lineChartInfluence.setTouchEnabled(true);
        lineChartInfluence.setPinchZoom(false);
        lineChartInfluence.setDoubleTapToZoomEnabled(false);

        lineChartInfluence.getAxisLeft().setTextColor(ContextCompat.getColor(this, android.R.color.white));
        lineChartInfluence.getAxisLeft().setDrawGridLines(false);
        // The left axis starts at 0, like the right one below.
        lineChartInfluence.getAxisLeft().setAxisMinimum(0f);

        lineChartInfluence.animateY(2000, Easing.EasingOption.EaseInOutCirc);

        XAxis xl = lineChartInfluence.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Asks the chart for six x-axis labels.
        xl.setLabelCount(6);
        xl.setValueFormatter(new DateAxisFormatter());

        YAxis yRight = lineChartInfluence.getAxisRight();
        yRight.setGranularity(1f);
        yRight.setAxisMinimum(0f);

        //Goals list is loaded by default
        lineChartInfluence.setData(new LineData(generateDataSet(entriesGoals)));
    }

    @Override
    public void onClick(View view) {
        // Dispatches every button registered in onCreate by view id.
        switch (view.getId()) {
            case R.id.btnGoBack: {
                finish();
                break;
            }

            case R.id.btnDelete: {
                // Asks for confirmation first. On confirm the player is deleted and RESULT_OK is
                // set before finish, so the caller receives the result.
                new AlertDialog.Builder(this).setTitle(R.string.delete).setMessage(R.string.confirm_delete_match)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deletePlayer();
                                setResult(RESULT_OK);
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null).show();

                break;
            }

            case R.id.btnFilter: {
                // Opens the filter dialog on the activity's fragment manager.
                FilterMatchesDialog filterMatchesDialog = new FilterMatchesDialog();
                filterMatchesDialog.show(getFragmentManager(), "");
                break;
            }

            case R.id.btnGoals: {
                // Each stat button swaps in a new data set built from its stored point list and
                // replays the animation.
                lineChartInfluence.invalidate();
                lineChartInfluence.setData(new LineData(generateDataSet(entriesGoals)));
                lineChartInfluence.animateY(2000, Easing.EasingOption.EaseInOutCirc);
                break;
            }

            case R.id.btnAssists: {
                lineChartInfluence.invalidate();
                lineChartInfluence.setData(new LineData(generateDataSet(entriesAssists)));
                lineChartInfluence.animateY(2000, Easing.EasingOption.EaseInOutCirc);
                break;
            }

            case R.id.btnYellows: {
                lineChartInfluence.invalidate();
                lineChartInfluence.setData(new LineData(generateDataSet(entriesYellows)));
                lineChartInfluence.animateY(2000, Easing.EasingOption.EaseInOutCirc);
                break;
            }
            case R.id.btnReds: {
                lineChartInfluence.invalidate();
                lineChartInfluence.setData(new LineData(generateDataSet(entriesReds)));
                lineChartInfluence.animateY(2000, Easing.EasingOption.EaseInOutCirc);
                break;
            }

            default:
                break;
        }
    }

    /*
     * Delete the chosen player along with its events, eleven and function references
     */
    public void deletePlayer() {
        // Removes every event of the player, then the player's references in the eleven and in
        // functions, and last the player row.
        for (Event event : DatabaseUtils.getAllEventsByPlayerId(getManagerApplication().getDaoSession(), player.getId())) {
            DatabaseUtils.deleteEvent(getManagerApplication().getDaoSession(), event);
        }

        //Remove the player from 11
        Utils.removeIdFromEleven(player.getId(), this, getManagerApplication().getDaoSession());

        //Remove from function
        Utils.removeIdFromFunction(player.getId(), this, getManagerApplication().getDaoSession());

        //Delete the player
        DatabaseUtils.deletePlayer(getManagerApplication().getDaoSession(), player);
    }

    /*
     * Generate line chart data set
     */
    public LineDataSet generateDataSet(ArrayList<Entry> entries) {
        //Create a data set without label
        LineDataSet dataSet = new LineDataSet(entries, null);

        // Builds a new styled data set each call, so the stored point lists are reused as they
        // are.
        dataSet.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        dataSet.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimary));
        dataSet.setCircleColorHole(ContextCompat.getColor(this, R.color.colorPrimary));
        dataSet.setCircleRadius(2f);
        dataSet.setHighlightEnabled(true);
        dataSet.setDrawValues(false);

        return dataSet;
    }

    /*
     * Get data from the filters, apply them and load all data
     */
    public void applyFilters(boolean filterFriendly, boolean filterLeague, boolean filterTournament, int filterRange) {
        // Replaces the four filters and reruns load(); loadPlayer and loadUI are not repeated, so
        // the profile fields stay as they were.
        friendlyFilter = filterFriendly;
        leagueFilter = filterLeague;
        tournamentFilter = filterTournament;
        rangeFilter = filterRange;

        load();
    }

    /*
     * Return the current filters
     */
    public Bundle getCurrentFilters() {
        // Exports the filters under the keys "filter-friendly", "filter-league",
        // "filter-tournament" and "filter-range".
        Bundle filters = new Bundle();

        filters.putBoolean("filter-friendly", friendlyFilter);
        filters.putBoolean("filter-league", leagueFilter);
        filters.putBoolean("filter-tournament", tournamentFilter);
        filters.putInt("filter-range", rangeFilter);

        return filters;
    }

}
