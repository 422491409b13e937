/*
 * Adds an exercise to a training or edits an existing one, in two steps. Intent extras give the
 * training id, the order and the mode: 1 inserts, 2 edits the exercise named by "exercise-id".
 * PickExerciseFragment is shown first. Its choice calls setType, which stores type and icon and
 * swaps in FormExerciseFragment, whose confirm button calls createExercise to write the row and
 * close the screen. Type, icon and the current fragment are saved so that recreation returns to
 * the same step.
 */
package welnevio.footballcoach.training;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Exercise;

public class CreateExerciseActivity extends BaseActivity implements View.OnClickListener{

    private long trainingId;
    private long exerciseId;

    private int mode;
    private int type;
    private int icon;
    private int order;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_exercise);

        trainingId = getIntent().getExtras().getLong("training-id");
        mode = getIntent().getExtras().getInt("mode");
        order = getIntent().getExtras().getInt("order");

        // Only edit mode carries an exercise id; otherwise exerciseId stays 0 and is never read.
        if(mode == 2){
            exerciseId = getIntent().getExtras().getLong("exercise-id");
        }

        findViewById(R.id.btnGoBack).setOnClickListener(this);

        // On recreation the saved fragment is shown again, and type and icon are restored first
        // because FormExerciseFragment reads getType and createExercise uses both.
        if(savedInstanceState != null){
            type = savedInstanceState.getInt("type");
            icon = savedInstanceState.getInt("icon");
            Fragment fragment = getFragmentManager().getFragment(savedInstanceState, "fragment");
            showFragment(fragment);
        }else {
            showFragment(new PickExerciseFragment());
        }

        loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
        getFragmentManager().putFragment(outState, "fragment", fragment);
        outState.putInt("type", type);
        outState.putInt("icon", icon);
    }

    public void setType(int type, int icon){
        this.type = type;
        this.icon = icon;

        FormExerciseFragment formExerciseFragment = new FormExerciseFragment();
        Bundle args = new Bundle();
        // In add mode the key is left out, so FormExerciseFragment reads its default of -1 and
        // shows empty fields.
        if(mode == 2){
            args.putLong("exercise-id", exerciseId);
        }
        formExerciseFragment.setArguments(args);
        showFragment(formExerciseFragment);
    }

    public int getType(){
        return type;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btnGoBack:

                Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
                // From the form, back returns to the type picker and keeps the activity open; from
                // the picker it closes the activity.
                if(fragment instanceof  FormExerciseFragment){
                    showFragment(new PickExerciseFragment());
                }else{
                    finish();
                }
                break;
        }
    }

    public void createExercise(String name, int duration, String description, String material){

        // Mode 1 builds a new row with the order passed in by the caller. Any other mode loads the
        // stored exercise and overwrites name, type, icon, time, description and material, leaving
        // its training and order as they were.
        if(mode == 1) {
            Exercise exercise = new Exercise(trainingId, order, icon, name, description, material, duration, type);
            DatabaseUtils.insertExercise(getManagerApplication().getDaoSession(), exercise);
        }else{
            Exercise exercise = DatabaseUtils.getExercise(getManagerApplication().getDaoSession(), exerciseId);
            exercise.setName(name);
            exercise.setType(type);
            exercise.setIcon(icon);
            exercise.setTime(duration);
            exercise.setDescription(description);
            exercise.setMaterial(material);
            DatabaseUtils.updateExercise(getManagerApplication().getDaoSession(), exercise);
        }

        finish();
    }
}
