/*
 * Shows one match, loaded by the id in the "match" extra, as a scoreboard that places the squad
 * and the rival by home or away, with a two-tab pager of events and players below. The events
 * fragment reads the loaded match back through getMatch, so the match must be set in onCreate
 * before the pager is built. Tapping the result card opens ModifyResultDialog, and updateResult
 * applies the new goals and played flag, redraws the scoreboard and writes the match back.
 * Deleting removes the match's events and player stats first, then the match itself, and closes
 * the screen.
 */
package welnevio.footballcoach.matches;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.dialogs.ModifyResultDialog;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.Constants;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MatchDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loaded once in onCreate and changed in place by updateResult; the fragments get this same
     * instance through getMatch.
     */
    private Match match;

    private ViewPager pager;
    private MatchStartersFragment startersFragment;
    private MatchEventsFragment eventsFragment;

    private ModifyResultDialog resultDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details);

        Bundle extras = getIntent().getExtras();
        // Without extras there is no match id, so the screen closes before any view is bound or
        // the database is read.
        if (extras == null) {
            finish();
            return;
        }
        // A missing "match" key gives -1, which is passed to the lookup unchanged.
        long matchId = extras.getLong("match", -1L);
        match = DatabaseUtils.getMatch(getManagerApplication().getDaoSession(), matchId);

        findViewById(R.id.cardResult).setOnClickListener(this);
        findViewById(R.id.btnGoBack).setOnClickListener(this);
        findViewById(R.id.btnDelete).setOnClickListener(this);
        findViewById(R.id.btnAddToCalendar).setOnClickListener(this);

        // Created once and shown again on each tap of the result card.
        this.resultDialog = new ModifyResultDialog();

        // The goal counters use a font bundled in assets; createFromAsset throws if the file can't
        // be found.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/digitalism.ttf");
        ((TextView) findViewById(R.id.tvHomeGoals)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvAwayGoals)).setTypeface(typeface);

        // Order matters: setupUI needs the match, and setupTabs needs the adapter that setupPager
        // sets on the pager before it can build its tabs.
        setupUI();
        setupPager();
        setupTabs();

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("walkthrough-match-details", true)) {
            Intent intent = new Intent(this, WalkthroughActivity.class);
            Bundle walkthroughExtras = new Bundle();
            walkthroughExtras.putString("walkthrough", "walkthrough-match-details");
            intent.putExtras(walkthroughExtras);
            startActivity(intent);
        }

        loadAd();
    }

    public void setupUI() {
        // Team names swap sides with isHome, but the counters always put getHomeGoals on the left
        // and getAwayGoals on the right. The goal fields therefore follow the fixture's home side,
        // not the squad: for an away match the rival's name sits above getHomeGoals.
        if (match.isHome()) {
            ((TextView) findViewById(R.id.tvHomeTeam)).setText(PreferencesUtils.getSquadName(this));
            ((TextView) findViewById(R.id.tvAwayTeam)).setText(match.getRival());
            if (match.isPlayed()) {
                ((TextView) findViewById(R.id.tvHomeGoals)).setText(String.valueOf(match.getHomeGoals()));
                ((TextView) findViewById(R.id.tvAwayGoals)).setText(String.valueOf(match.getAwayGoals()));
            } else {
                ((TextView) findViewById(R.id.tvHomeGoals)).setText(" - ");
                ((TextView) findViewById(R.id.tvAwayGoals)).setText(" - ");
            }
        } else {
            ((TextView) findViewById(R.id.tvHomeTeam)).setText(match.getRival());
            ((TextView) findViewById(R.id.tvAwayTeam)).setText(PreferencesUtils.getSquadName(this));
            if (match.isPlayed()) {
                ((TextView) findViewById(R.id.tvHomeGoals)).setText(String.valueOf(match.getHomeGoals()));
                ((TextView) findViewById(R.id.tvAwayGoals)).setText(String.valueOf(match.getAwayGoals()));
            } else {
                ((TextView) findViewById(R.id.tvHomeGoals)).setText(" - ");
                ((TextView) findViewById(R.id.tvAwayGoals)).setText(" - ");
            }
        }
        // Unplayed matches show the scheduled date and time through R.string.date_time and hide
        // the separator; played ones show the finished label and the separator.
        if (!match.isPlayed()) {
            ((TextView) findViewById(R.id.tvDate)).setText(String.format(getString(R.string.date_time), match.getDate(), match.getTime()));
            findViewById(R.id.tvSeparator).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tvDate)).setText(getString(R.string.finished));
            findViewById(R.id.tvSeparator).setVisibility(View.VISIBLE);
        }
    }

    public void setupPager() {
        this.pager = (ViewPager) findViewById(R.id.viewPager);
        // With two pages, a limit of 2 keeps both alive while off screen, so eventsFragment keeps
        // its view and listener while the players tab is showing.
        pager.setOffscreenPageLimit(2);

        eventsFragment = new MatchEventsFragment();
        startersFragment = new MatchStartersFragment();

        pager.setAdapter(new MatchDetailsPagerAdapter(getFragmentManager(), eventsFragment, startersFragment));
    }

    private void setupTabs() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(this.pager);

        // Tab 0 is labelled events and tab 1 players. getTabAt returns null for a tab that doesn't
        // exist, so this needs the adapter to supply at least two pages.
        tabLayout.getTabAt(0).setText(getString(R.string.events).toUpperCase());
        tabLayout.getTabAt(1).setText(getString(R.string.players).toUpperCase());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardResult:
                this.resultDialog.show(getFragmentManager(), "");
                break;
            case R.id.btnGoBack:
                onBackPressed();
                break;
            case R.id.btnDelete:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.delete)
                        .setMessage(R.string.confirm_delete_match)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The match is deleted before finish, so it is already gone from
                                // the database when the previous screen resumes.
                                deleteMatch();
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            case R.id.btnAddToCalendar:
                showNativeCalendarDialog(match);
                break;
        }
    }

    public void showNativeCalendarDialog(final Match match) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.calendar)
                .setMessage(R.string.add_match_to_calendar)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Calendar calendar = Calendar.getInstance();
                        // Date and time are joined with a "T" into the single string that
                        // Constants.DATE_TIME_FORMATTER parses. If parsing fails, the trace is
                        // printed and no calendar app opens.
                        String dateAndTime = match.getDate() + "T" + match.getTime();
                        try {
                            calendar.setTime(Constants.DATE_TIME_FORMATTER.parse(dateAndTime));
                            // ACTION_EDIT with the event item type asks the device's calendar app
                            // to open a new event, filled in with the start time, home or away as
                            // the location, and a title naming the rival.
                            Intent intent = new Intent(Intent.ACTION_EDIT);
                            intent.setType("vnd.android.cursor.item/event");
                            intent.putExtra("beginTime", calendar.getTimeInMillis());
                            intent.putExtra("eventLocation", (match.isHome()) ? getString(R.string.home) : getString(R.string.away));
                            intent.putExtra("title", String.format(Locale.getDefault(), getString(R.string.match_against), match.getRival()));
                            startActivity(intent);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reaches into eventsFragment, whose eventListener is set only once that fragment's view
     * exists, so this must run after the events page is built.
     */
    public void refreshEvents(Event event) {
        // The new event's stat goes to its player before the list is reloaded.
        this.eventsFragment.eventListener.onEventAdded(event);
        this.eventsFragment.refreshEvents();
    }

    public void deleteMatch() {
        // Events are read by match id while the match row still exists. Each one is deleted and
        // its stat is taken off the player it names, so player totals lose this match's events.
        List<Event> events = DatabaseUtils.getAllEventsByMatchId(getManagerApplication().getDaoSession(), match.getId());
        for (Event e : events) {
            DatabaseUtils.deleteEvent(getManagerApplication().getDaoSession(), e);
            Player player = DatabaseUtils.getPlayer(getManagerApplication().getDaoSession(), e.getPlayerId());
            player.removeStat(e, getManagerApplication().getDaoSession());
        }

        // Starters are stored as a string on the match; each player resolved from it drops this
        // match id from its own record.
        for (Player player : Utils.getPlayersFromString(match.getStarters(), this, getManagerApplication().getDaoSession())) {
            player.removeMatch(
                    match.getId(),
                    getManagerApplication().getDaoSession()
            );
        }

        // The match row goes last, after everything that refers to it has been cleaned up.
        DatabaseUtils.deleteMatch(getManagerApplication().getDaoSession(), match);
    }

    public void updateResult(int homeGoals, int awayGoals, boolean isPlayed) {
        // The fields change in memory first, the scoreboard redraws from them, and then saveResult
        // writes the whole match row.
        match.setHomeGoals(homeGoals);
        match.setAwayGoals(awayGoals);
        match.setPlayed(isPlayed);
        setupUI();
        saveResult();
    }

    public void saveResult() {
        DatabaseUtils.updateMatch(getManagerApplication().getDaoSession(), match);
    }

    public long getMatchId() {
        return match.getId();
    }

    public Match getMatch() {
        return match;
    }

}
