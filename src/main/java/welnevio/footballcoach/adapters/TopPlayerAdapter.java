/*
 * Builds four top-player pages for the current squad, one per statistic. The constructor first has
 * loadPlayers fetch the squad's players and tally each player's goals, assists, yellows and reds
 * from match events. Then, for each category from 1 to 4, it sorts the shared player list with a
 * StatsComparator for that category and passes the first player's id to a TopPlayerFragment.
 * getItem returns those prebuilt fragments and getCount returns the fixed page count.
 */
package welnevio.footballcoach.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import androidx.legacy.app.FragmentStatePagerAdapter;

import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.DaoSession;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.players.TopPlayerFragment;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.StatsComparator;
import welnevio.footballcoach.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class TopPlayerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must equal the number of fragments the constructor adds, since getCount returns it and
     * getItem indexes the fragment list.
     */
    public static final int NUM_PAGES = 4;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Filled by loadPlayers and then reordered in place by each sort in the constructor.
     */
    private ArrayList<Player> players;

    public TopPlayerAdapter(FragmentManager fm, DaoSession daoSession, Context context) {
        super(fm);

        loadPlayers(daoSession, context);

        // Each sort reorders the same list, so each id has to be read right after its own sort.
        // Moving a sort would give a page the top player of a different category.
        Collections.sort(players, new StatsComparator(1));
        Fragment fragGoals = new TopPlayerFragment();
        Bundle bundleGoals = new Bundle();
        bundleGoals.putInt("category", 1);
        // When the squad has no players, no "player" key is put and the fragment receives only its
        // category.
        if (players.size() > 0) {
            bundleGoals.putLong("player", players.get(0).getId());
        }
        fragGoals.setArguments(bundleGoals);
        fragments.add(fragGoals);

        Collections.sort(players, new StatsComparator(2));
        Fragment fragAssists = new TopPlayerFragment();
        Bundle bundleAssists = new Bundle();
        bundleAssists.putInt("category", 2);
        if (players.size() > 0) {
            bundleAssists.putLong("player", players.get(0).getId());
        }
        fragAssists.setArguments(bundleAssists);
        fragments.add(fragAssists);

        Collections.sort(players, new StatsComparator(3));
        Fragment fragYellows = new TopPlayerFragment();
        Bundle bundleYellows = new Bundle();
        bundleYellows.putInt("category", 3);
        if (players.size() > 0) {
            bundleYellows.putLong("player", players.get(0).getId());
        }
        fragYellows.setArguments(bundleYellows);
        fragments.add(fragYellows);

        Collections.sort(players, new StatsComparator(4));
        Fragment fragReds = new TopPlayerFragment();
        Bundle bundleReds = new Bundle();
        bundleReds.putInt("category", 4);
        if (players.size() > 0) {
            bundleReds.putLong("player", players.get(0).getId());
        }
        fragReds.setArguments(bundleReds);
        fragments.add(fragReds);
    }

    private void loadPlayers(DaoSession daoSession, Context context) {
        // The squad id is read from preferences, so the pages reflect whichever squad is currently
        // selected.
        players = DatabaseUtils.getAllPlayersBySquadId(daoSession, PreferencesUtils.getSquadId(context));
        for (Player player : players) {
            int goals = 0, assists = 0, yellows = 0, reds = 0;
            // Starts from the matches listed on the player. It then adds each played match in
            // which the player has an event of type 5, skipping any match that Match.equals finds
            // already in the list.
            ArrayList<Match> matches = Utils.getMatchesFromIds(daoSession, player.getMatches());

            ArrayList<Event> events = DatabaseUtils.getAllEventsByPlayerIdAndEventType(daoSession, player.getId(), 5);
            for (Event event : events) {
                Match pastMatch = DatabaseUtils.getMatch(daoSession, event.getMatchId());
                if (pastMatch.isPlayed() && !matches.contains(pastMatch)) {
                    matches.add(pastMatch);
                }
            }
            if (matches != null) {
                // Every event of each collected match is scanned, and only events whose player id
                // equals this player's id are counted. Objects.equals compares the ids by value
                // and accepts null.
                for (Match match : matches) {
                    ArrayList<Event> matchEvents = DatabaseUtils.getAllEventsByMatchId(daoSession, match.getId());
                    for (Event event : matchEvents) {
                        if (Objects.equals(event.getPlayerId(), player.getId())) {
                            // Types 1 to 4 add to goals, assists, yellows and reds, and other
                            // types are ignored. For instance, two type-1 events and one type-3
                            // event in a match give 2 goals and 1 yellow.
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
            player.setGoals(goals);
            player.setAssists(assists);
            player.setYellows(yellows);
            player.setReds(reds);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }
}
