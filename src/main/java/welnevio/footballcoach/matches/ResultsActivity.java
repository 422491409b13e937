/*
 * Shows the current squad's matches in two lists, played and not yet played, and opens the details
 * screen for a tapped match. loadMatches reads the squad's matches from the database, splits them
 * by isPlayed, and sorts each group with MatchDateComparator. It then either fills each list or
 * shows that list's empty-state text. The played and notPlayed fields keep the sorted order, so a
 * tapped list position maps back to its Match. On creation it also starts a walkthrough screen
 * while the walkthrough-results preference is true.
 */
package welnevio.footballcoach.matches;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.adapters.ResultsAdapter;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.utils.MatchDateComparator;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

import java.util.ArrayList;
import java.util.Collections;

public class ResultsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView lvPlayed;
    private ListView lvNotPlayed;
    /**
     * Both lists are replaced on each loadMatches call and are indexed the same way as the
     * adapters built from them.
     */
    private ArrayList<Match> played;
    private ArrayList<Match> notPlayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

        lvPlayed = (ListView) findViewById(R.id.lvPlayed);
        lvPlayed.setOnItemClickListener(this);

        lvNotPlayed = (ListView) findViewById(R.id.lvNotPlayed);
        lvNotPlayed.setOnItemClickListener(this);

        findViewById(R.id.btnGoBack).setOnClickListener(this);

        loadMatches();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so the walkthrough opens until that preference is stored as false.
        // Nothing in this class writes it.
        boolean walkthrough = preferences.getBoolean("walkthrough-results", true);

        if (walkthrough) {
            Intent i = new Intent(this, WalkthroughActivity.class);
            Bundle bundle = new Bundle();

            // Tells WalkthroughActivity which preference key this walkthrough belongs to.
            bundle.putString("walkthrough", "walkthrough-results");

            i.putExtras(bundle);

            startActivity(i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after returning from the details screen so changes made there show. On first
        // start this repeats the load that onCreate just did.
        loadMatches();

    }

    public void loadMatches() {
        ArrayList<Match> matches = DatabaseUtils.getAllMatchesBySquadId(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this));
        played = new ArrayList<>();
        notPlayed = new ArrayList<>();

        if (matches.size() > 0) {
            for (Match match : matches) {
                if (match.isPlayed()) {
                    played.add(match);
                } else {
                    notPlayed.add(match);
                }
            }
        }

        // An empty group hides its ListView and shows its empty-state text instead.
        if (played.size() > 0) {
            // Both groups are sorted by the same comparator with the same false flag.
            Collections.sort(played, new MatchDateComparator(false));
            ResultsAdapter playedAdapter = new ResultsAdapter(this, played);

            lvPlayed.setAdapter(playedAdapter);
            lvPlayed.setVisibility(View.VISIBLE);
            findViewById(R.id.tvNoMatchesPlayed).setVisibility(View.GONE);
        } else {
            lvPlayed.setVisibility(View.GONE);
            findViewById(R.id.tvNoMatchesPlayed).setVisibility(View.VISIBLE);
        }

        if (notPlayed.size() > 0) {
            Collections.sort(notPlayed, new MatchDateComparator(false));
            ResultsAdapter notPlayedAdapter = new ResultsAdapter(this, notPlayed);

            lvNotPlayed.setAdapter(notPlayedAdapter);
            lvNotPlayed.setVisibility(View.VISIBLE);
            findViewById(R.id.tvNoNextMatches).setVisibility(View.GONE);
        } else {
            lvNotPlayed.setVisibility(View.GONE);
            findViewById(R.id.tvNoNextMatches).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's id tells which list was tapped, and position indexes that list's matching
        // field.
        switch (parent.getId()) {
            case R.id.lvPlayed:
                loadDetailsActivity(played.get(position));
                break;
            case R.id.lvNotPlayed:
                loadDetailsActivity(notPlayed.get(position));
                break;
            default:
                break;
        }
    }

    public void loadDetailsActivity(Match match) {
        Intent i = new Intent(this, MatchDetailsActivity.class);
        Bundle bundle = new Bundle();

        // The details screen receives only the match id, under the key "match".
        bundle.putLong("match", match.getId());

        i.putExtras(bundle);

        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGoBack:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
