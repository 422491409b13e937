/*
 * Shows the squad's team statistics, filtered by match type: match totals, win rate, goal
 * difference, best and worst result, up to six played matches in date order, and two charts. load
 * is the single refresh path. loadData fills the matches list and the count fields. When there is
 * at least one match, the cards are shown and filled by loadUI, loadLastMatches, loadPieChart and
 * loadBarChart; otherwise a no-data card replaces them. load runs on every resume and again each
 * time one of the three filter buttons is toggled, and taps on the result cards open
 * MatchDetailsActivity with the chosen match's id.
 */
package welnevio.footballcoach.stats;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.matches.MatchDetailsActivity;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.utils.MatchDateComparator;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class TeamsStatsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filter flags for match types 1, 2 and 3. All start true, so the first load covers every
     * match of the squad, and onClick toggles each one independently.
     */
    private boolean showFriendly = true;
    private boolean showLeague = true;
    private boolean showTournament = true;

    /**
     * Counts set by loadData for the current filter and read by loadUI and the charts;
     * totalMatches also decides in load whether any card is shown.
     */
    private int totalMatches;
    private int wins;
    private int draws;
    private int defeats;

    private int scored;
    private int received;

    private ArrayList<Match> matches;
    /**
     * Set in loadUI and read when the best or worst result card is tapped.
     */
    private Match bestMatch;
    private Match worstMatch;
    /**
     * Filled slot views in slot order, so entry k is the view layoutMatch(k+1); onClick relies on
     * this to find the tapped match.
     */
    private ArrayList<View> lastMatches;

    private PieChart pieChartMatches;
    private HorizontalBarChart barChartGoals;

    private Button btnFriendly, btnLeague, btnTournament;
    private TextView tvTotalMatches, tvWins, tvDraws, tvDefeats, tvPercent;
    private TextView tvDifference, tvScored, tvReceived;
    private TextView tvBestResult, tvWorstResult, tvBestDate, tvWorstDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_stats);

        btnFriendly = findViewById(R.id.btnFriendly);
        btnFriendly.setOnClickListener(this);
        btnLeague = findViewById(R.id.btnLeague);
        btnLeague.setOnClickListener(this);
        btnTournament = findViewById(R.id.btnTournament);
        btnTournament.setOnClickListener(this);

        tvTotalMatches = findViewById(R.id.tvTotalMatches);
        tvWins = findViewById(R.id.tvWins);
        tvDraws = findViewById(R.id.tvDraws);
        tvDefeats = findViewById(R.id.tvDefeats);
        tvPercent = findViewById(R.id.tvPercent);

        tvDifference = findViewById(R.id.tvDifference);
        tvScored = findViewById(R.id.tvScored);
        tvReceived = findViewById(R.id.tvReceived);

        tvBestResult = findViewById(R.id.tvBestResult);
        tvWorstResult = findViewById(R.id.tvWorstResult);
        tvBestDate = findViewById(R.id.tvBestDate);
        tvWorstDate = findViewById(R.id.tvWorstDate);

        findViewById(R.id.btnGoBack).setOnClickListener(this);
        findViewById(R.id.cardBestResult).setOnClickListener(this);
        findViewById(R.id.cardWorstResults).setOnClickListener(this);

        pieChartMatches = findViewById(R.id.chartMatches);
        barChartGoals = findViewById(R.id.chartGoals);

        // The walkthrough opens on top of this screen while its preference flag is true; an absent
        // flag counts as true.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("walkthrough-team-stats", true)) {
            Intent intent = new Intent(this, WalkthroughActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("walkthrough", "walkthrough-team-stats");
            intent.putExtras(bundle);
            startActivity(intent);
        }

        loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume recomputes the figures from the database whenever the screen
        // comes back to the front.
        load();
    }

    public void load() {
        // The display steps run only when totalMatches is positive, because loadUI divides by it
        // and reads fields of the best and worst match, which an empty selection cannot supply.
        loadData();
        if (totalMatches > 0) {
            showUI();
            loadUI();
            loadLastMatches();
            loadPieChart();
            loadBarChart();
        } else
            hideUI();
    }

    public void loadLastMatches() {
        // Sorting happens in place, so the shared matches list is reordered too; the comparator
        // decides which played matches take the six slots.
        Collections.sort(matches, new MatchDateComparator(true));
        lastMatches = new ArrayList<>(6);

        // All six slots are hidden first, so a slot filled by an earlier load with more matches
        // does not stay visible after a filter change. Each slot view is found by building the id
        // name layoutMatch1 to layoutMatch6 and resolving it with getIdentifier.
        for (int i = 1; i <= 6; i++) {
            findViewById(getResources().getIdentifier("layoutMatch" + i, "id", getPackageName())).setVisibility(View.GONE);
        }

        int index = 1;
        for (Match m : matches) {
            // Unplayed matches take no slot, so index only advances for played ones.
            if (!m.isPlayed())
                continue;

            View lastMatch = findViewById(getResources().getIdentifier("layoutMatch" + index, "id", getPackageName()));
            // The tag links the slot to its match so that onClick can read the id back.
            lastMatch.setTag(m);
            lastMatch.setOnClickListener(this);
            lastMatch.setVisibility(View.VISIBLE);

            LinearLayout linearLastResult = lastMatch.findViewById(R.id.linearLastResult);
            TextView tvLastCaps = lastMatch.findViewById(R.id.tvLastCaps);
            TextView tvLastResult = lastMatch.findViewById(R.id.tvLastResult);
            TextView tvLastDate = lastMatch.findViewById(R.id.tvLastDate);

            // For example, home goals 2, away goals 1 and rival X give "2-1 vs X".
            tvLastResult.setText(m.getHomeGoals() + "-" + m.getAwayGoals() + " vs " + m.getRival());
            tvLastDate.setText(Utils.dateToShortString(Utils.stringToDate(m.getDate())));
            // Result sign 1, 2 or 3 selects the win, draw or defeat background and abbreviation;
            // any other value leaves whatever style the slot already had.
            switch (Utils.getResultSign(m)) {
                case 1:
                    linearLastResult.setBackground(ContextCompat.getDrawable(this, R.drawable.background_result_win));
                    tvLastCaps.setText(R.string.abrv_win);
                    break;
                case 2:
                    linearLastResult.setBackground(ContextCompat.getDrawable(this, R.drawable.background_result_draw));
                    tvLastCaps.setText(R.string.abrv_draw);
                    break;
                case 3:
                    linearLastResult.setBackground(ContextCompat.getDrawable(this, R.drawable.background_result_lost));
                    tvLastCaps.setText(R.string.abrv_defeat);
                    break;
            }
            lastMatches.add(lastMatch);

            // Stops once the sixth slot is filled, since only six slot views exist; the check
            // comes before the increment, so index never passes 6.
            if (index >= 6)
                break;

            index++;
        }
    }

    public void showUI() {
        findViewById(R.id.cardNoData).setVisibility(View.GONE);
        findViewById(R.id.cardMatches).setVisibility(View.VISIBLE);
        findViewById(R.id.cardMatchesGraph).setVisibility(View.VISIBLE);
        findViewById(R.id.cardGoals).setVisibility(View.VISIBLE);
        findViewById(R.id.cardGoalsGraph).setVisibility(View.VISIBLE);
        findViewById(R.id.cardBestResult).setVisibility(View.VISIBLE);
        findViewById(R.id.cardWorstResults).setVisibility(View.VISIBLE);
        findViewById(R.id.cardLastMatches).setVisibility(View.VISIBLE);
    }

    public void hideUI() {
        findViewById(R.id.cardNoData).setVisibility(View.VISIBLE);
        findViewById(R.id.cardMatches).setVisibility(View.GONE);
        findViewById(R.id.cardMatchesGraph).setVisibility(View.GONE);
        findViewById(R.id.cardGoals).setVisibility(View.GONE);
        findViewById(R.id.cardGoalsGraph).setVisibility(View.GONE);
        findViewById(R.id.cardBestResult).setVisibility(View.GONE);
        findViewById(R.id.cardWorstResults).setVisibility(View.GONE);
        findViewById(R.id.cardLastMatches).setVisibility(View.GONE);
    }

    public void loadData() {
        // With all three filters on, one query fetches every squad match. Otherwise each enabled
        // type is queried and appended, so with none enabled the list stays empty.
        if (showFriendly && showLeague && showTournament)
            matches = DatabaseUtils.getAllMatchesBySquadId(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this));
        else {
            // Match types: 1 friendly, 2 league, 3 tournament
            matches = new ArrayList<>();
            if (showFriendly)
                matches.addAll(DatabaseUtils.getAllMatchesByType(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this), 1));
            if (showLeague)
                matches.addAll(DatabaseUtils.getAllMatchesByType(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this), 2));
            if (showTournament)
                matches.addAll(DatabaseUtils.getAllMatchesByType(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this), 3));
        }

        // The results are read by position: total, wins, draws and defeats here, then scored and
        // received below.
        int[] matchData = Utils.getMatchesData(matches);
        totalMatches = matchData[0];
        wins = matchData[1];
        draws = matchData[2];
        defeats = matchData[3];

        int[] matchGoals = Utils.getMatchGoals(matches);
        scored = matchGoals[0];
        received = matchGoals[1];
    }

    public void loadUI() {
        tvTotalMatches.setText(String.valueOf(totalMatches));
        tvWins.setText(String.valueOf(wins));
        tvDraws.setText(String.valueOf(draws));
        tvDefeats.setText(String.valueOf(defeats));
        // Float division gives the win rate, so 7 wins of 10 matches show "70.00%". Locale.ENGLISH
        // keeps a dot as the decimal separator on any device locale.
        tvPercent.setText(String.format(Locale.ENGLISH, "%.2f", (float) wins / totalMatches * 100f) + "%");

        // For example, 12 scored and 15 received show -3.
        int diff = scored - received;
        tvDifference.setText(String.valueOf(diff));
        tvScored.setText(String.valueOf(scored));
        tvReceived.setText(String.valueOf(received));

        bestMatch = Utils.getBestMatch(matches);
        // The match_teams string is formatted with the result text and the rival's name.
        tvBestResult.setText(String.format(getString(R.string.match_teams), Utils.getResultString(bestMatch), bestMatch.getRival()));
        worstMatch = Utils.getWorstMatch(matches);
        tvWorstResult.setText(String.format(getString(R.string.match_teams), Utils.getResultString(worstMatch), worstMatch.getRival()));
        // Dates appear here as stored, while the last-match slots pass them through
        // dateToShortString.
        tvBestDate.setText(bestMatch.getDate());
        tvWorstDate.setText(worstMatch.getDate());
    }

    public void loadPieChart() {
        // A custom legend is used because the slices carry no labels and the data set label is
        // empty. Its colours must match the slice colours set below, in the same order.
        LegendEntry[] legendEntries = new LegendEntry[3];
        legendEntries[0] = new LegendEntry(getString(R.string.wins), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN, null, ContextCompat.getColor(this, R.color.green_graph));
        legendEntries[1] = new LegendEntry(getString(R.string.draws), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN, null, ContextCompat.getColor(this, R.color.yellow_graph));
        legendEntries[2] = new LegendEntry(getString(R.string.losses), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN, null, ContextCompat.getColor(this, R.color.red_graph));
        pieChartMatches.getLegend().setCustom(legendEntries);
        pieChartMatches.getLegend().setPosition(Legend.LegendPosition.RIGHT_OF_CHART);

        // Slice values are shown as shares of wins plus draws plus defeats, so 5, 3 and 2 show as
        // 50, 30 and 20; the centre text marks the unit.
        pieChartMatches.setUsePercentValues(true);
        pieChartMatches.setDescription(null);
        pieChartMatches.setCenterText("%");
        pieChartMatches.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
        pieChartMatches.setCenterTextSize(24f);
        pieChartMatches.animateY(2500);

        ArrayList<PieEntry> data = new ArrayList<>();
        // Entry order wins, draws, defeats has to match the order of the colours on the data set.
        data.add(new PieEntry(wins));
        data.add(new PieEntry(draws));
        data.add(new PieEntry(defeats));

        PieDataSet dataSet = new PieDataSet(data, "");
        dataSet.setColors(ContextCompat.getColor(this, R.color.green_graph),
                ContextCompat.getColor(this, R.color.yellow_graph),
                ContextCompat.getColor(this, R.color.red_graph));

        PieData currentData = new PieData(dataSet);
        pieChartMatches.setData(currentData);
    }

    public void loadBarChart() {
        LegendEntry[] legendEntries = new LegendEntry[2];
        legendEntries[0] = new LegendEntry(getString(R.string.goals_scored), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN, null, ContextCompat.getColor(this, R.color.green_graph));
        legendEntries[1] = new LegendEntry(getString(R.string.goals_received), Legend.LegendForm.SQUARE, Float.NaN, Float.NaN, null, ContextCompat.getColor(this, R.color.red_graph));
        barChartGoals.getLegend().setCustom(legendEntries);
        barChartGoals.getLegend().setPosition(Legend.LegendPosition.RIGHT_OF_CHART);

        barChartGoals.setDescription(null);
        barChartGoals.animateY(2500);

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        // Scored sits at x 1 and received at x 0, giving each bar its own row. Colours are taken
        // in entry order, so scored gets green and received red, as in the legend.
        barEntries.add(new BarEntry(1, new float[]{scored}));
        barEntries.add(new BarEntry(0, new float[]{received}));

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawValues(true);
        barDataSet.setValueTextColor(Color.BLACK);
        barDataSet.setColors(ContextCompat.getColor(this, R.color.green_graph), ContextCompat.getColor(this, R.color.red_graph));

        BarData barData = new BarData(barDataSet);
        // With bars one x unit apart, a width of 0.9 leaves a small gap between them.
        barData.setBarWidth(0.90f);
        barData.setHighlightEnabled(false);
        barChartGoals.setData(barData);

        YAxis leftAxis = barChartGoals.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        // Both value axes start at zero, so bar lengths stay proportional to the goal counts.
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = barChartGoals.getAxisRight();
        rightAxis.setAxisMinValue(0f);
        // Granularity 1 keeps the right-axis steps at whole goals.
        rightAxis.setGranularity(1f);

        XAxis xAxis = barChartGoals.getXAxis();
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        barChartGoals.setScaleEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // One bundle is made per click and only the last-match cases fill it.
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.btnGoBack:
                onBackPressed();
                break;
            case R.id.btnFriendly:
                showFriendly = !showFriendly;
                // MULTIPLY tinting shows the primary colour while the filter is on and white when
                // off, and the text colour is the inverse. load then reruns the whole refresh with
                // the new filter.
                btnFriendly.getBackground().setColorFilter(showFriendly ? ContextCompat.getColor(this, R.color.colorPrimary) : ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                btnFriendly.setTextColor(showFriendly ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.colorPrimary));
                load();
                break;
            case R.id.btnLeague:
                showLeague = !showLeague;
                btnLeague.getBackground().setColorFilter(showLeague ? ContextCompat.getColor(this, R.color.colorPrimary) : ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                btnLeague.setTextColor(showLeague ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.colorPrimary));
                load();
                break;
            case R.id.btnTournament:
                showTournament = !showTournament;
                btnTournament.getBackground().setColorFilter(showTournament ? ContextCompat.getColor(this, R.color.colorPrimary) : ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                btnTournament.setTextColor(showTournament ? ContextCompat.getColor(this, R.color.white) : ContextCompat.getColor(this, R.color.colorPrimary));
                load();
                break;
            case R.id.cardBestResult:
                // The card is only visible after a load with matches, and such a load always sets
                // bestMatch in loadUI.
                openDetailsActivity(bestMatch);
                break;
            case R.id.cardWorstResults:
                openDetailsActivity(worstMatch);
                break;
            // Slot N reads entry N-1 of lastMatches, whose tag holds the match. Only filled slots
            // are visible, so the entry exists when the tap arrives.
            case R.id.layoutMatch1:
                Intent intentMatch1 = new Intent(this, MatchDetailsActivity.class);
                // The id is passed as a long under the key "match", the same extra that
                // openDetailsActivity sets.
                bundle.putLong("match", ((Match) lastMatches.get(0).getTag()).getId());
                intentMatch1.putExtras(bundle);
                startActivity(intentMatch1);
                break;
            case R.id.layoutMatch2:
                Intent intentMatch2 = new Intent(this, MatchDetailsActivity.class);
                bundle.putLong("match", ((Match) lastMatches.get(1).getTag()).getId());
                intentMatch2.putExtras(bundle);
                startActivity(intentMatch2);
                break;
            case R.id.layoutMatch3:
                Intent intentMatch3 = new Intent(this, MatchDetailsActivity.class);
                bundle.putLong("match", ((Match) lastMatches.get(2).getTag()).getId());
                intentMatch3.putExtras(bundle);
                startActivity(intentMatch3);
                break;
            case R.id.layoutMatch4:
                Intent intentMatch4 = new Intent(this, MatchDetailsActivity.class);
                bundle.putLong("match", ((Match) lastMatches.get(3).getTag()).getId());
                intentMatch4.putExtras(bundle);
                startActivity(intentMatch4);
                break;
            case R.id.layoutMatch5:
                Intent intentMatch5 = new Intent(this, MatchDetailsActivity.class);
                bundle.putLong("match", ((Match) lastMatches.get(4).getTag()).getId());
                intentMatch5.putExtras(bundle);
                startActivity(intentMatch5);
                break;
            case R.id.layoutMatch6:
                Intent intentMatch6 = new Intent(this, MatchDetailsActivity.class);
                bundle.putLong("match", ((Match) lastMatches.get(5).getTag()).getId());
                intentMatch6.putExtras(bundle);
                startActivity(intentMatch6);
                break;
        }
    }

    public void openDetailsActivity(Match match) {
        // Only the match id is passed, as a long under the key "match".
        Intent intent = new Intent(this, MatchDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("match", match.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
