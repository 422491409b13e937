/*
 * Supplies a pager with four statistics pages, each an IndividualStatsFragment built once in the
 * constructor and told which statistic to show through its "type" argument. getItem hands back
 * those same instances by position, and getCount is the list size, so the page order is the order
 * of the adds below.
 */
package welnevio.footballcoach.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import androidx.legacy.app.FragmentPagerAdapter;

import welnevio.footballcoach.players.IndividualStatsFragment;

import java.util.ArrayList;

public class StatsPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public StatsPagerAdapter(FragmentManager fm) {
        super(fm);

        // The type codes 1 to 4 follow the goals, assists, yellows and reds order that
        // StatsRecyclerAdapter switches on when choosing which count to show.
        Fragment fragGoals = new IndividualStatsFragment();
        Bundle bundleGoals = new Bundle();
        bundleGoals.putInt("type", 1);
        fragGoals.setArguments(bundleGoals);
        fragments.add(fragGoals);

        Fragment fragAssists = new IndividualStatsFragment();
        Bundle bundleAssists = new Bundle();
        bundleAssists.putInt("type", 2);
        fragAssists.setArguments(bundleAssists);
        fragments.add(fragAssists);

        Fragment fragYellows = new IndividualStatsFragment();
        Bundle bundleYellows = new Bundle();
        bundleYellows.putInt("type", 3);
        fragYellows.setArguments(bundleYellows);
        fragments.add(fragYellows);

        Fragment fragReds = new IndividualStatsFragment();
        Bundle bundleReds = new Bundle();
        bundleReds.putInt("type", 4);
        fragReds.setArguments(bundleReds);
        fragments.add(fragReds);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
