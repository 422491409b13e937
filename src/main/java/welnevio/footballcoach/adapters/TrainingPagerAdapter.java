package welnevio.footballcoach.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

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

    @Override
    public int getCount() {
        return 2;
    }
}
