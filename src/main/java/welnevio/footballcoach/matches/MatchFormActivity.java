/*
 * Collects a match's rival, date, time, home flag, stadium and type across two screens, then
 * inserts or updates the match in the database. The activity owns every form value. The type
 * fragment is shown first; its Next button stores the type and swaps to the main fragment, whose
 * Finish button pushes the text fields back through saveMain and then calls saveMatch. Both
 * fragments read the current values from the getters when their views are built, so switching
 * screens or rotating keeps what was entered. Opening with any intent extras puts the form in edit
 * mode for the match id under "match".
 */
package welnevio.footballcoach.matches;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.analytics.HitBuilders;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.notifications.NotificationMatchService;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;

/**
 * Activity for the form for creating or editing a match.
 * The form data is kept in the activity, so it doesn't matter the fragment that is shown. If you change the screen orientation
 * you don't have to fill all the form.
 * It shows two fragments:
 * - MatchFormMainFragment
 * - MatchFormTypeFragment
 */

public class MatchFormActivity extends BaseActivity {

    /* Match */
    private String rival = "", date = "", time = "";
    private boolean home = true;
    private String stadium = "";
    /**
     * 0 means no type picked yet; the type screen will not advance until it holds 1, 2 or 3.
     */
    private int type = 0;

    /**
     * Set only in edit mode or after saving a new match; onSaveInstanceState stores its id, or -1
     * when it is null.
     */
    private Match match;

    /* Fragments vars */
    private Fragment currentFragment;
    /**
     * Created lazily and reused while this instance lives; after recreation both are null again,
     * so a later switch builds a fresh fragment.
     */
    private MatchFormMainFragment mainFragment;
    private MatchFormTypeFragment typeFragment;

    /* Functionality vars */
    private boolean edit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_match);

        if (savedInstanceState != null) {
            /* Recovering vars */
            edit = savedInstanceState.getBoolean("edit");

            // -1 was written when no match existed; any id of zero or more reloads the match from
            // the database instead of carrying the object over.
            if (savedInstanceState.getLong("match") >= 0) {
                match = DatabaseUtils.getMatch(getManagerApplication().getDaoSession(),
                        savedInstanceState.getLong("match"));
            }

            rival = savedInstanceState.getString("rival");
            date = savedInstanceState.getString("date");
            time = savedInstanceState.getString("time");
            home = savedInstanceState.getBoolean("home");
            stadium = savedInstanceState.getString("stadium");
            type = savedInstanceState.getInt("type");

            // The fragment shown before recreation is found through the reference saved under
            // "fragment" and shown again, so the user stays on the same screen.
            currentFragment = getFragmentManager().getFragment(savedInstanceState, "fragment");
            showFragment(currentFragment);
        } else {
            // Any extras mean edit mode; the id is read from "match", and the fields are seeded
            // from the stored match so both fragments open filled in.
            if (getIntent().getExtras() != null) {
                edit = true;

                match = DatabaseUtils.getMatch(getManagerApplication().getDaoSession(),
                        getIntent().getExtras().getLong("match"));

                /* We pass here data used in MatchFormMainFragment and MatchFormTypeFragment */
                rival = match.getRival();
                date = match.getDate();
                time = match.getTime();
                home = match.getHome();
                stadium = match.getStadium();
                type = match.getType();
            }

            // New and edited matches both start on the type screen.
            showTypeFragment();
        }

        loadAd();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super runs first because it saves the fragments; the type fragment's onSaveInstanceState
        // calls saveType there, so a type that was tapped but not confirmed with Next is already
        // in the type field when it is written below.
        super.onSaveInstanceState(outState);

        getFragmentManager().putFragment(outState, "fragment", currentFragment);

        outState.putBoolean("edit", edit);

        if (match != null) {
            outState.putLong("match", match.getId());
        } else {
            outState.putLong("match", -1);
        }

        outState.putString("rival", rival);
        outState.putString("date", date);
        outState.putString("time", time);
        outState.putBoolean("home", home);
        outState.putString("stadium", stadium);
        outState.putInt("type", type);
    }

    public void showMainFragment() {
        if (mainFragment == null) {
            mainFragment = new MatchFormMainFragment();
        }

        currentFragment = mainFragment;
        showFragment(currentFragment);
    }

    public void showTypeFragment() {
        if (typeFragment == null) {
            typeFragment = new MatchFormTypeFragment();
        }

        currentFragment = typeFragment;
        showFragment(currentFragment);
    }

    public void saveType(int type) {
        this.type = type;
    }

    public void saveMain(String rival, String date, String time, boolean home, String stadium) {
        this.rival = rival;
        this.date = date;
        this.time = time;
        this.home = home;
        this.stadium = stadium;
    }

    /**
     * A new match is built from the squad id in preferences, the form values and the ids of the
     * squad's current eleven as starters; each starter is then linked to the new id so they count
     * as available for it. An edit changes only the form fields and keeps the starters. Either way
     * notifications are refreshed, an analytics event is sent and the activity finishes with
     * RESULT_OK.
     */
    public void saveMatch() {
        if (!edit) {
            match = new Match(PreferencesUtils.getSquadId(this), rival, time, home, date,
                    Utils.getIdsMatchStarters(DatabaseUtils.getEleven(getManagerApplication().getDaoSession(),
                            PreferencesUtils.getSquadId(this))), type, stadium);

            /* We store the match with the current starters, and we link the match with those
             * players saying those can play that match */

            Long id = DatabaseUtils.insertMatch(getManagerApplication().getDaoSession(), match);

            // An empty starters string means no eleven was set, so no player is linked to the
            // match.
            if (!match.getStarters().equals("")) {
                for (Player p : Utils.getPlayersFromString(match.getStarters(), this,
                        getManagerApplication().getDaoSession())) {
                    p.addMatch(id, getManagerApplication().getDaoSession());
                }
            }

            updateNotifications();

            getManagerApplication().getAnalyticsManager().getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Create")
                    .setAction("Match")
                    .build());
        } else {
            match.setRival(rival);
            match.setHome(home);
            match.setDate(date);
            match.setTime(time);
            match.setType(type);
            match.setStadium(stadium);

            DatabaseUtils.updateMatch(getManagerApplication().getDaoSession(), match);
            updateNotifications();

            getManagerApplication().getAnalyticsManager().getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Edit")
                    .setAction("Match")
                    .build());
        }

        finishActivityWithResult();
    }

    private void updateNotifications() {
        // The notification service is started only below Android 8.0 (API 26); from that level on
        // nothing is started here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent i = new Intent(this, NotificationMatchService.class);
            startService(i);
        }
    }

    private void finishActivityWithResult() {
        // RESULT_OK tells a caller that used startActivityForResult that a match was saved.
        setResult(RESULT_OK);
        finish();
    }

    /* On Back pressed */

    @Override
    public void onBackPressed() {
        // The main screen's goBack stores its fields and returns to the type screen; the type
        // screen's goBack closes the activity without saving.
        if (currentFragment instanceof MatchFormMainFragment) {
            ((MatchFormMainFragment) currentFragment).goBack();
        } else if (currentFragment instanceof MatchFormTypeFragment) {
            ((MatchFormTypeFragment) currentFragment).goBack();
        } else {
            finish();
        }
    }

    /* GETTERS */

    public String getRival() {
        // These getters are read by the fragments when their views are built, so they always show
        // the values held here.
        return rival;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public boolean isHome() {
        return home;
    }

    public String getStadium() {
        return stadium;
    }

    public int getType() {
        return type;
    }
}
