package welnevio.footballcoach.utils;

import welnevio.footballcoach.objects.Exercise;

import java.util.Comparator;

/**
 * Orders exercises by their order in the training.
 */
public class ExerciseOrderComparator implements Comparator<Exercise> {

    @Override
    public int compare(Exercise e1, Exercise e2) {
        return Integer.compare(e1.getOrder(), e2.getOrder());
    }
}
