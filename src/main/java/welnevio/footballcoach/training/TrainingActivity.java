/*
 * Screen for one training, named by the "training-id" extra. loadData reads the training and its
 * exercises from the database, sorts the exercises by order, and sets the training's duration to
 * the sum of their times. The pager's fragments read these through getTraining and getExercises,
 * so loadData must run before the pager is built and again whenever the database changes. Header
 * buttons add an exercise, rename or delete the training, and switch pages. Going back copies the
 * assistants from page 1 onto the training and writes it.
 */
package welnevio.footballcoach.training;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.adapters.TrainingPagerAdapter;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Exercise;
import welnevio.footballcoach.objects.Training;
import welnevio.footballcoach.utils.ExerciseOrderComparator;

import java.util.ArrayList;
import java.util.Collections;

public class TrainingActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<Exercise> exercises;
    private Training training;
    private ViewPager vpTraining;
    private TrainingPagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_training);

        findViewById(R.id.btnAddExercise).setOnClickListener(this);
        findViewById(R.id.btnEdit).setOnClickListener(this);
        findViewById(R.id.btnDelete).setOnClickListener(this);
        findViewById(R.id.btnGoBack).setOnClickListener(this);
        findViewById(R.id.tvExercises).setOnClickListener(this);
        findViewById(R.id.tvAssistants).setOnClickListener(this);

        // Must come before the pager is built, because its fragments call getTraining and
        // getExercises when their views are made.
        loadData();

        vpTraining = (ViewPager) findViewById(R.id.vpTraining);
        adapter = new TrainingPagerAdapter(getFragmentManager());
        vpTraining.setAdapter(adapter);

        loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads after returning from CreateExerciseActivity, so new or edited exercises and the
        // new total time appear. Page 0 is cast to ExercisesFragment, just as page 1 is cast to
        // AssistantsFragment below.
        if(vpTraining.getAdapter() != null){
            loadData();
            ((ExercisesFragment) adapter.getItem(0)).loadUi();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnAddExercise:
                Bundle bundle = new Bundle();
                bundle.putLong("training-id", training.getId());
                // The new exercise's order is the current count, so with orders 0, 1 and 2 it gets
                // 3 and sorts last.
                bundle.putInt("order", exercises.size());
                bundle.putInt("mode", 1);
                Intent intent = new Intent(this, CreateExerciseActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.btnEdit:
                buildNameDialog();
                break;

            case R.id.btnDelete:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.delete)
                        .setMessage(R.string.confirm_delete_training)
                        .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // deleteTraining removes each exercise row before the training
                                // row, then the screen closes.
                                deleteTraining();
                                getManagerApplication().getAnalyticsManager().getTracker().send(new HitBuilders.EventBuilder()
                                        .setCategory("Delete")
                                        .setAction("Training")
                                        .build());
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null).show();
                break;

            case R.id.btnGoBack:
                // Name, date and assistants changed on this screen live only on the in-memory
                // training until this update writes them.
                training.setAssistants(((AssistantsFragment) adapter.getItem(1)).getAssistants());
                DatabaseUtils.updateTraining(getManagerApplication().getDaoSession(), training);
                finish();
                break;

            case R.id.tvAssistants:
                vpTraining.setCurrentItem(1);
                break;

            case R.id.tvExercises:
                vpTraining.setCurrentItem(0);
                break;
        }
    }

    private void deleteTraining() {

        for(Exercise exercise: exercises){
            DatabaseUtils.deleteExercise(getManagerApplication().getDaoSession(), exercise);
        }

        DatabaseUtils.deleteTraining(getManagerApplication().getDaoSession(), training);
    }

    public void buildNameDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins are in pixels and inset the text field inside the dialog.
        lp.setMarginStart(100);
        lp.setMarginEnd(100);

        final EditText etName = new EditText(this);
        etName.setText(training.getName());
        ll.addView(etName, lp);

        builder.setTitle(getString(R.string.name));
        builder.setView(ll);
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The new name is set only in memory and is saved by the back button.
                training.setName(etName.getText().toString());
            }
        });

        builder.setNegativeButton(getString(android.R.string.cancel), null);


        builder.show();
    }

    public void loadData() {

        // A missing extra gives -1, which is passed straight to the lookups.
        long trainingId = getIntent().getExtras().getLong("training-id", -1);
        training = DatabaseUtils.getTraining(getManagerApplication().getDaoSession(), trainingId);
        exercises = DatabaseUtils.getAllExercisesByTrainingId(getManagerApplication().getDaoSession(), trainingId);
        // Sorting by order makes list indexes follow the stored order, which ExercisesFragment
        // depends on when it renumbers after a drag.
        Collections.sort(exercises, new ExerciseOrderComparator());

        // Total minutes in an int; exercises of 10, 20 and 15 give 45.
        int duration = 0;
        for (Exercise exercise : exercises) {
            duration += exercise.getTime();
        }

        // The duration is set only in memory; it reaches the database when the back button writes
        // the training.
        training.setDuration(duration);
    }

    public Training getTraining() {
        return training;
    }

    public ArrayList<Exercise> getExercises() {
        return exercises;
    }
}
