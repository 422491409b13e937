/*
 * First step of CreateExerciseActivity: six buttons, each of which picks an exercise type code
 * from 1 to 6 and its icon drawable. The pick goes to setType, which stores both and moves on to
 * the form. The code is saved as the exercise's type, and FormExerciseFragment shows the material
 * field only for code 3.
 */
package welnevio.footballcoach.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;

public class PickExerciseFragment extends BaseFragment implements View.OnClickListener{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pick_exercise, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btnWarmUp).setOnClickListener(this);
        view.findViewById(R.id.btnExercise).setOnClickListener(this);
        view.findViewById(R.id.btnTrail).setOnClickListener(this);
        view.findViewById(R.id.btnWeights).setOnClickListener(this);
        view.findViewById(R.id.btnTalk).setOnClickListener(this);
        view.findViewById(R.id.btnMatch).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each button maps to one type code and a matching drawable: warm-up 1, exercise 2, trail
        // 3, weights 4, talk 5, match 6. Codes must stay stable because they are stored on saved
        // exercises and compared by FormExerciseFragment.
        switch (v.getId()){
            case R.id.btnWarmUp:
                ((CreateExerciseActivity) getActivity()).setType(1, R.drawable.ic_warmup);
                break;

            case R.id.btnExercise:
                ((CreateExerciseActivity) getActivity()).setType(2, R.drawable.ic_exercise);
                break;

            case R.id.btnTrail:
                ((CreateExerciseActivity) getActivity()).setType(3, R.drawable.ic_trail);
                break;

            case R.id.btnWeights:
                ((CreateExerciseActivity) getActivity()).setType(4, R.drawable.ic_weights);
                break;

            case R.id.btnTalk:
                ((CreateExerciseActivity) getActivity()).setType(5, R.drawable.ic_talk);
                break;

            case R.id.btnMatch:
                ((CreateExerciseActivity) getActivity()).setType(6, R.drawable.ic_match);
                break;
        }

    }
}
