/*
 * Picks a help text from the preference key passed in the intent and, when the screen is left by
 * its button or by back, turns that key off in the default shared preferences. The key is read
 * once in onCreate and kept in a field so close can use it later. A missing or unknown key falls
 * back to the default text. Only a missing key skips the write.
 */
package welnevio.footballcoach.walkthrough;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;

/**
 * Explains the screen whose preference key arrives in the "walkthrough" extra. Closing it, by the
 * button or by back, stores false under that key, so the screen does not open it again until
 * Settings turns the walkthroughs back on.
 */
public class WalkthroughActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null when the intent carries no extra, which close treats as nothing to record.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);

        findViewById(R.id.btnClose).setOnClickListener(this);

        // Set before the text lookup and before any close can run, since both read it.
        key = getIntent().getStringExtra("walkthrough");
        ((TextView) findViewById(R.id.tvWalkthrough)).setText(getWalkthroughText(key));
    }

    /**
     * The null check must come first, because switching on a null String throws a
     * NullPointerException.
     */
    private int getWalkthroughText(String key) {
        if (key == null)
            return R.string.walkthrough_default;

        switch (key) {
            case "walkthrough-squads":
                return R.string.walkthrough_squads;
            case "walkthrough-home":
                return R.string.walkthrough_home;
            case "walkthrough-players":
                return R.string.walkthrough_players;
            case "walkthrough-player-details":
                return R.string.walkthrough_player_details;
            case "walkthrough-eleven":
                return R.string.walkthrough_eleven;
            case "walkthrough-training":
                return R.string.walkthrough_training;
            case "walkthrough-functions":
                return R.string.walkthrough_functions;
            case "walkthrough-calendar":
                return R.string.walkthrough_calendar;
            case "walkthrough-match-details":
                return R.string.walkthrough_match_details;
            case "walkthrough-results":
                return R.string.walkthrough_results;
            case "walkthrough-team-stats":
                return R.string.walkthrough_team_stats;
            case "walkthrough-individual-stats":
                return R.string.walkthrough_individual_stats;
            case "walkthrough-board":
                return R.string.walkthrough_board;
            default:
                return R.string.walkthrough_default;
        }
    }

    /**
     * Marks this walkthrough as seen, in the default preferences the screens read, and closes.
     */
    private void close() {
        // apply updates the in-memory preferences at once and writes to disk later, so a screen
        // started next already reads false.
        if (key != null)
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(key, false).apply();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so leaving by back records the key as well, instead
        // of only finishing.
        close();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                close();
                break;
        }
    }
}
