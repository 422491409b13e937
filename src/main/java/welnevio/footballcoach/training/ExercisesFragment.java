/*
 * First page of the training pager, which shows the training's date, total minutes and exercises.
 * It reads all of them from TrainingActivity's training and exercise list. Tapping the date opens
 * a picker that writes the new date onto the training in memory. Dropping a dragged item writes
 * the new order of the affected exercises to the database. Edit opens CreateExerciseActivity in
 * mode 2. Delete asks first, then removes the row, reloads the activity's data and redraws. loadUi
 * is public so the activity can redraw this page after it reloads.
 */
package welnevio.footballcoach.training;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.analytics.HitBuilders;
import com.woxthebox.draglistview.DragListView;

import welnevio.footballcoach.BaseFragment;
import welnevio.footballcoach.R;
import welnevio.footballcoach.adapters.ExercisesAdapter;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Exercise;
import welnevio.footballcoach.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

public class ExercisesFragment extends BaseFragment implements View.OnClickListener, DragListView.DragListListener, ExercisesAdapter.OnMenuItemClick {

    private DragListView lvExercises;
    /**
     * The exercise last picked for edit or delete; onDeleteClick sets it before its dialog opens,
     * and deleteExercise relies on that.
     */
    private Exercise exercise;

    private DatePickerDialog datePickerDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercises, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.tvDate).setOnClickListener(this);
        lvExercises = (DragListView) view.findViewById(R.id.lvExercises);
        lvExercises.setOnLongClickListener(null);
        lvExercises.setDragListListener(this);
        createDatePickerDialog();
        loadListView();
        loadUi();


    }

    public void loadUi(){
        View view = getView();
        // Does nothing before the view exists or after it is gone. The time is shown in minutes
        // with a trailing apostrophe, so a duration of 45 reads 45'.
        if(view != null) {
            ((TextView) view.findViewById(R.id.tvDate)).setText(((TrainingActivity) getActivity()).getTraining().getDate());
            ((TextView) view.findViewById(R.id.tvTime)).setText(String.format(Locale.getDefault(), "%d'", ((TrainingActivity) getActivity()).getTraining().getDuration()));
            // Builds a new adapter so the list matches the activity's current exercises.
            loadListView();
        }
    }

    private void createDatePickerDialog(){
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The chosen date is shown and stored on the training
        datePickerDialog = new DatePickerDialog(new ContextThemeWrapper(getActivity(), R.style.date_picker_dialog), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month,
                                  int day) {

                // Only the date fields are replaced, so the current time of day stays; month is
                // zero-based, as the picker delivers it. The date goes only onto the in-memory
                // training, which TrainingActivity writes to the database when its back button is
                // pressed.
                Calendar d = Calendar.getInstance();
                d.set(year, month, day);

                ((TextView) getView().findViewById(R.id.tvDate)).setText(Utils.dateToString(d.getTime()));
                ((TrainingActivity) getActivity()).getTraining().setDate(Utils.dateToString(d.getTime()));
            }
        }, year, month, day);
    }

    private void loadListView(){

        // With no exercises the list is hidden and tvError is shown in its place.
        if(((TrainingActivity) getActivity()).getExercises().size()>0) {
            lvExercises.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.tvError).setVisibility(View.GONE);
            // A new layout manager and adapter are set on each call, over the activity's list.
            lvExercises.setLayoutManager(new LinearLayoutManager(getActivity()));
            ExercisesAdapter exercisesAdapter = new ExercisesAdapter(((TrainingActivity) getActivity()).getExercises(), this);
            lvExercises.setAdapter(exercisesAdapter, true);
            lvExercises.setCanDragHorizontally(false);
            lvExercises.setDragEnabled(true);
        }else{
            lvExercises.setVisibility(View.GONE);
            getView().findViewById(R.id.tvError).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.tvDate:
                datePickerDialog.show();
                break;
        }

    }

    private void deleteExercise(){

        DatabaseUtils.deleteExercise(getManagerApplication().getDaoSession(), exercise);
    }

    @Override
    public void onItemDragStarted(int position) {

    }

    @Override
    public void onItemDragging(int itemPosition, float x, float y) {

    }

    @Override
    public void onItemDragEnded(int fromPosition, int toPosition) {

        // Renumbering starts at the lower of the two positions, because only items from there to
        // the end can have moved. Dragging from 4 to 1 and dragging from 1 to 4 both give the
        // orders 1, 2, 3… for positions 1 to the end. Positions before that keep their stored
        // order. Each item's order is set to its index in the activity's list, the one handed to
        // the adapter, and each is saved.
        if (toPosition < fromPosition) {
            fromPosition = toPosition;
        }

        for (int i = fromPosition; i < ((TrainingActivity) getActivity()).getExercises().size(); i++) {
            ((TrainingActivity) getActivity()).getExercises().get(i).setOrder(i);
            DatabaseUtils.updateExercise(getManagerApplication().getDaoSession(), ((TrainingActivity) getActivity()).getExercises().get(i));
        }

    }

    @Override
    public void onEditClick(int position) {
        // Opens the editor in mode 2 with this exercise's id and its current order.
        exercise = ((TrainingActivity) getActivity()).getExercises().get(position);

        Bundle bundle = new Bundle();
        bundle.putLong("training-id", ((TrainingActivity) getActivity()).getTraining().getId());
        bundle.putLong("exercise-id", exercise.getId());
        bundle.putInt("order", exercise.getOrder());
        bundle.putInt("mode", 2);
        Intent intent = new Intent(getActivity(), CreateExerciseActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDeleteClick(int position) {
        exercise = ((TrainingActivity) getActivity()).getExercises().get(position);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete)
                .setMessage(R.string.confirm_delete_exercise)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button is wired to this listener; the check still
                        // guards against any other button value.
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            // After the row is deleted, loadData re-reads the training and
                            // exercises from the database, and loadUi redraws the date, time and
                            // list from them.
                            deleteExercise();
                            getManagerApplication().getAnalyticsManager().getTracker().send(new HitBuilders.EventBuilder()
                                    .setCategory("Delete")
                                    .setAction("Exercise")
                                    .build());

                            ((TrainingActivity) getActivity()).loadData();
                            loadUi();
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();

    }
}
