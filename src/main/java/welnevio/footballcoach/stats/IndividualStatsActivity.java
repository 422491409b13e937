/*
 * Computes each squad player's goal, assist, yellow-card and red-card totals from stored match
 * events and shows them in a tabbed pager. Each onResume recounts the totals onto the Player
 * objects, sets a fresh StatsPagerAdapter, links the tab bar to the pager and puts an icon on each
 * of the first four tabs. getPlayers hands out the counted list and loads it first if onResume has
 * not run yet. On creation a walkthrough screen is started while its preference flag is true or
 * absent.
 */
package welnevio.footballcoach.stats;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.adapters.StatsPagerAdapter;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;
import welnevio.footballcoach.walkthrough.WalkthroughActivity;

import java.util.ArrayList;
import java.util.Objects;

public class IndividualStatsActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager pager;
    private TabLayout tabLayout;
    /**
     * Icons in tab order; goal, assist, yellow, red follows the same order as event types 1 to 4
     * counted in loadPlayers.
     */
    private int[] tabDrawables = new int[]{R.mipmap.goal, R.mipmap.assist, R.mipmap.yellow, R.mipmap.red};
    private ArrayList<Player> players;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_stats);

        pager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);

        findViewById(R.id.btnGoBack).setOnClickListener(this);

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("walkthrough-individual-stats", true)) {
            Intent intent = new Intent(this, WalkthroughActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("walkthrough", "walkthrough-individual-stats");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (pager != null) {
            loadPlayers();
            pager.setOffscreenPageLimit(3);
            pager.setAdapter(new StatsPagerAdapter(getFragmentManager()));
            tabLayout.setupWithViewPager(pager);

            // setupWithViewPager rebuilds the tabs from the adapter and drops any custom views, so
            // the icons have to be added after it.
            createTabs();
        }
    }

    private void loadPlayers() {
        // The list is replaced on every call, and each player's counters start at zero below, so
        // totals from an earlier load are never carried over.
        players = DatabaseUtils.getAllPlayersBySquadId(getManagerApplication().getDaoSession(), PreferencesUtils.getSquadId(this));
        for (Player player : players) {
            ArrayList<Match> playerMatches = Utils.getMatchesFromIds(getManagerApplication().getDaoSession(), player.getMatches());

            // Also count played matches the player joined through events of type 5
            ArrayList<Event> subsIns = DatabaseUtils.getAllEventsByPlayerIdAndEventType(getManagerApplication().getDaoSession(), player.getId(), 5);
            // Events of type 5 add further matches that are not in the player's own match list.
            // Only played ones count, and the contains check keeps an already listed match from
            // having its events counted twice.
            for (Event sub : subsIns) {
                Match match = DatabaseUtils.getMatch(getManagerApplication().getDaoSession(), sub.getMatchId());
                if (match.isPlayed()) {
                    if (!playerMatches.contains(match))
                        playerMatches.add(match);
                }
            }

            int goals = 0, assists = 0, yellows = 0, reds = 0;
            if (playerMatches.size() > 0) {
                for (Match match : playerMatches) {
                    ArrayList<Event> events = DatabaseUtils.getAllEventsByMatchId(getManagerApplication().getDaoSession(), match.getId());
                    for (Event event : events) {
                        // A match's events cover all players, so only those whose player id equals
                        // this player's are counted; types other than 1 to 4 fall through the
                        // switch uncounted. For example, two goals and a yellow in one match plus
                        // an assist in another give goals 2, assists 1, yellows 1, reds 0.
                        if (Objects.equals(event.getPlayerId(), player.getId())) {

                            // Event types: 1 goal, 2 assist, 3 yellow card, 4 red card
                            switch (event.getType()) {
                                case 1:
                                    goals++;
                                    break;
                                case 2:
                                    assists++;
                                    break;
                                case 3:
                                    yellows++;
                                    break;
                                case 4:
                                    reds++;
                                    break;
                            }
                        }
                    }
                }
            }

            // Totals are written onto the Player objects held in players, which is the list
            // getPlayers later copies.
            player.setGoals(goals);
            player.setAssists(assists);
            player.setYellows(yellows);
            player.setReds(reds);
        }
    }

    private void createTabs() {
        for (int i = 0; i < 4; i++) {
            // Inflated without a parent because the view becomes the tab's custom view rather than
            // a child of a layout.
            LinearLayout tab = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            ((ImageView) tab.findViewById(R.id.ivTab)).setImageDrawable(ContextCompat.getDrawable(this, tabDrawables[i]));
            // getTabAt works on the tabs that setupWithViewPager just created from the adapter.
            tabLayout.getTabAt(i).setCustomView(tab);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGoBack:
                onBackPressed();
                break;
        }
    }

    public ArrayList<Player> getPlayers() {
        // Loads on demand when this is called before onResume has filled the list. The returned
        // copy can be reordered or trimmed without changing this list, but the Player objects
        // inside it are shared.
        if (players == null)
            loadPlayers();

        return new ArrayList<>(players);
    }
}
