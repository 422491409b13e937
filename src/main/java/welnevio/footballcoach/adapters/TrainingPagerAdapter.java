package welnevio.footballcoach.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.view.ViewGroup;

import androidx.legacy.app.FragmentPagerAdapter;

import welnevio.footballcoach.training.AssistantsFragment;
import welnevio.footballcoach.training.ExercisesFragment;

/**
 * Two pages built once in the constructor: 0 the exercises, 1 the assistants. TrainingActivity
 * calls into both through getItem, so the same instances are always returned.
 */
public class TrainingPagerAdapter extends FragmentPagerAdapter {

    private ExercisesFragment exercisesFragment;
    private AssistantsFragment assistantsFragment;

    public TrainingPagerAdapter(FragmentManager fm) {
        super(fm);
        exercisesFragment = new ExercisesFragment();
        assistantsFragment = new AssistantsFragment();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return exercisesFragment;
        return assistantsFragment;
    }

    /**
     * After the activity is recreated the pager shows the fragments the manager restored, so
     * those are kept for getItem instead of the ones built in the constructor.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position == 0)
            exercisesFragment = (ExercisesFragment) fragment;
        else
            assistantsFragment = (AssistantsFragment) fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
