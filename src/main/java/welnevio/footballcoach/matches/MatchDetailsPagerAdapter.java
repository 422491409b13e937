/*
 * Serves two fragments that the caller creates and hands in, and returns those same instances for
 * their pages.
 */
package welnevio.footballcoach.matches;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentPagerAdapter;

/**
 * Two pages given by MatchDetailsActivity: 0 the events, 1 the starters, the order its tab titles
 * follow.
 */
public class MatchDetailsPagerAdapter extends FragmentPagerAdapter {

    private MatchEventsFragment eventsFragment;
    private MatchStartersFragment startersFragment;

    public MatchDetailsPagerAdapter(FragmentManager fm, MatchEventsFragment eventsFragment, MatchStartersFragment startersFragment) {
        super(fm);
        this.eventsFragment = eventsFragment;
        this.startersFragment = startersFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the starters page; getCount of 2 keeps the pager to
        // positions 0 and 1.
        if (position == 0)
            return eventsFragment;
        return startersFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
