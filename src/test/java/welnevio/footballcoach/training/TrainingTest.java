/*
 * Robolectric tests for the training calendar, the training screen and the exercise editor. Each
 * test seeds a signed-in squad through TestData and DatabaseUtils, drives the screens by clicking
 * views and dialogs, and checks both the shown views and the stored rows. The calendar test checks
 * day marks and the day's list. The training test walks one training through adding, editing,
 * reordering and deleting exercises, then saving and deleting it. The last test checks that ticks
 * made after recreate() are still saved. Dialog clicks are followed by idling the main looper, and
 * helpers lay out lists and read calendar cells by reflection.
 */
package welnevio.footballcoach.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Exercise;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.objects.Training;
import welnevio.footballcoach.utils.ExerciseOrderComparator;
import welnevio.footballcoach.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    /** Job 10: the calendar marks training days, lists a day's trainings, adds one and opens one. */
    @Test
    public void trainingCalendar() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Juniors");
        Player ana = TestData.player(squad, "Ana", "Ruiz", 2);
        Player bea = TestData.player(squad, "Bea", "Gil", 3);
        Calendar other = Calendar.getInstance();
        // Picks day 1 of the current month, or day 2 when today is the 1st. The seeded training is
        // then never on today, yet it stays in the month the calendar opens on.
        other.set(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        // The returned row id is the value the card must later pass as "training-id".
        long finishing = DatabaseUtils.insertTraining(TestData.db(), new Training(squad.getId(), Utils.dateToString(other.getTime()), "Finishing", 50, ""));
        // The walkthrough-training preference is stored as false before the activity is built, so
        // it is in place when the screen starts.
        PreferenceManager.getDefaultSharedPreferences(TestData.app()).edit().putBoolean("walkthrough-training", false).commit();

        TrainingCalendarActivity activity = Robolectric.buildActivity(TrainingCalendarActivity.class).setup().get();
        RecyclerView rvTrainings = activity.findViewById(R.id.rvTrainings);
        // Today has no training yet, so the error view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvError).getVisibility());
        assertNotNull(background(dayView(activity, other.get(Calendar.DAY_OF_MONTH))));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Only a day with a training carries a decorator background; today has none so far.
        assertNull(background(dayView(activity, today)));

        // Adding creates a training for today named "Training" plus the short date, listing every
        // squad player, Ana then Bea, as comma-separated assistant ids.
        activity.findViewById(R.id.btnAddTraining).performClick();
        String todayString = Utils.dateToString(Calendar.getInstance().getTime());
        Training added = DatabaseUtils.getAllTrainingsByDate(TestData.db(), squad.getId(), todayString).get(0);
        assertEquals("Training " + Utils.dateToShortString(Calendar.getInstance().getTime()) + " " + ana.getId() + "," + bea.getId(),
                added.getName() + " " + added.getAssistants());
        assertEquals(View.VISIBLE, rvTrainings.getVisibility());
        // The new training now marks today's cell too.
        assertNotNull(background(dayView(activity, today)));

        // Selecting the other day loads its single training, and the list is laid out so the card
        // view exists.
        dayView(activity, other.get(Calendar.DAY_OF_MONTH)).performClick();
        layout(rvTrainings);
        assertEquals(1, rvTrainings.getAdapter().getItemCount());
        View card = rvTrainings.getChildAt(0);
        assertEquals("Finishing", ((TextView) card.findViewById(R.id.tvName)).getText().toString());
        // Duration shows as minutes followed by an apostrophe.
        assertEquals("50'", ((TextView) card.findViewById(R.id.tvDuration)).getText().toString());
        card.findViewById(R.id.cardTraining).performClick();

        // The card opens TrainingActivity, carrying the id that insertTraining returned.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(finishing, started.getLongExtra("training-id", -1));
    }

    /** Job 11: exercises added, edited, reordered and deleted; renamed, dated, assistants ticked, saved, deleted. */
    @Test
    public void training() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Juniors");
        Player ana = TestData.player(squad, "Ana", "Ruiz", 2);
        Player bea = TestData.player(squad, "Bea", "Gil", 3);
        // The stored duration is 0 and Ana is the only assistant. The time the screen shows is
        // summed from the exercises, not taken from this value.
        long trainingId = DatabaseUtils.insertTraining(TestData.db(), new Training(squad.getId(), "03/03/2020", "Training 03/03", 0, String.valueOf(ana.getId())));
        // Rondo has order 0 and time 10, so the screen starts at 10'.
        DatabaseUtils.insertExercise(TestData.db(), new Exercise(trainingId, 0, R.drawable.ic_warmup, "Rondo", "", "", 10, 1));
        Intent intent = new Intent(TestData.app(), TrainingActivity.class).putExtra("training-id", trainingId);
        ActivityController<TrainingActivity> controller = Robolectric.buildActivity(TrainingActivity.class, intent).setup();
        TrainingActivity activity = controller.get();
        assertEquals("10'", text(activity, R.id.tvTime));

        // Add a trail exercise with material; a missing name is refused first.
        activity.findViewById(R.id.btnAddExercise).performClick();
        // The add button starts CreateExerciseActivity, which is built from that intent and given
        // the trail type; that type is stored as 3.
        CreateExerciseActivity create = createExercise(shadowOf(activity).getNextStartedActivity(), R.id.btnTrail);
        // Confirming with an empty name sets an error on the name field and leaves the editor
        // open.
        create.findViewById(R.id.btnConfirm).performClick();
        assertNotNull(((EditText) create.findViewById(R.id.etName)).getError());
        ((EditText) create.findViewById(R.id.etName)).setText("Cone slalom");
        ((EditText) create.findViewById(R.id.etDuration)).setText("20");
        ((EditText) create.findViewById(R.id.etDescription)).setText("Between cones");
        create.findViewById(R.id.etMaterial).performClick();
        AlertDialog materials = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticking list items 0 and 2 and confirming gives "Balls, Bibs", joined with ", ".
        materials.getListView().performItemClick(null, 0, 0);
        materials.getListView().performItemClick(null, 2, 2);
        materials.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work the dialog button posted, before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Balls, Bibs", text(create, R.id.etMaterial));
        // Cancelling the material dialog keeps the material.
        create.findViewById(R.id.etMaterial).performClick();
        materials.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Balls, Bibs", text(create, R.id.etMaterial));
        // Once it has a name, the editor saves and finishes.
        create.findViewById(R.id.btnConfirm).performClick();
        assertTrue(create.isFinishing());
        // Pausing and resuming the training screen lets it show the stored exercise, so the total
        // becomes 10 + 20 = 30'.
        controller.pause().resume();
        assertEquals("30'", text(activity, R.id.tvTime));
        // Sorted by order, the new exercise comes second with order 1, after Rondo's 0.
        Exercise slalom = exercises(trainingId).get(1);
        assertEquals("Cone slalom 1 3 20 Balls, Bibs", slalom.getName() + " " + slalom.getOrder() + " " + slalom.getType() + " "
                + slalom.getTime() + " " + slalom.getMaterial());

        // Edit the first one from its card's menu.
        RecyclerView list = ((DragListView) activity.findViewById(R.id.lvExercises)).getRecyclerView();
        // Menu item 0 opens the editor filled with Rondo's values; choosing the plain exercise
        // type changes its stored type to 2.
        menuItem(list, 0, 0);
        create = createExercise(shadowOf(activity).getNextStartedActivity(), R.id.btnExercise);
        assertEquals("Rondo", text(create, R.id.etName));
        ((EditText) create.findViewById(R.id.etDuration)).setText("15");
        create.findViewById(R.id.btnConfirm).performClick();
        controller.pause().resume();
        // Rondo's new 15 plus the slalom's 20 gives 35'.
        assertEquals("35'", text(activity, R.id.tvTime));
        assertEquals(2, exercises(trainingId).get(0).getType());
        // A row that showed Rondo (no material, no description), recycled for the slalom, shows both.
        RecyclerView.Adapter adapter = list.getAdapter();
        // createViewHolder and bindViewHolder are called directly, without layout, so the same
        // holder serves position 0 and then position 1.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tvMaterial).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tvDescription).getVisibility());

        // Drag the second exercise to the top, as the list does on a drop.
        DragListView lvExercises = activity.findViewById(R.id.lvExercises);
        // Moves the item in the adapter, then calls the listener held in the private
        // mDragListListener field with the same positions, as a drop would. The check that follows
        // shows that the drop handler rewrote the stored order.
        lvExercises.getAdapter().changeItemPosition(1, 0);
        ((DragListView.DragListListener) ReflectionHelpers.getField(lvExercises, "mDragListListener")).onItemDragEnded(1, 0);
        assertEquals("Cone slalom", exercises(trainingId).get(0).getName());

        // Delete Rondo, now second.
        menuItem(list, 1, 1);
        // Rondo is now at position 1. Its menu item 1 asks for deletion, which the positive button
        // confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, exercises(trainingId).size());
        // Only the slalom's 20 minutes remain.
        assertEquals("20'", text(activity, R.id.tvTime));

        // Rename, change the date, swap the assistant, then go back to save.
        activity.findViewById(R.id.btnEdit).performClick();
        // The first EditText in the name dialog's view tree takes the new name.
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(nameDialog.getWindow().getDecorView(), EditText.class, 0)).setText("Speed day");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        activity.findViewById(R.id.tvDate).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and the field shows 17/05/2030.
        datePicker.updateDate(2030, 4, 17);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("17/05/2030", text(activity, R.id.tvDate));
        // The assistants text is tapped before the list is laid out and its rows are read.
        activity.findViewById(R.id.tvAssistants).performClick();
        RecyclerView rvAssistants = activity.findViewById(R.id.rvAssistants);
        layout(rvAssistants);
        CheckBox anaBox = (CheckBox) find(rvAssistants.getChildAt(0), CheckBox.class, 0);
        // Ana's box starts ticked because her id is in the stored assistants string.
        assertTrue(anaBox.isChecked());
        anaBox.performClick();
        // Ana is unticked and Bea ticked, so only Bea's id should be saved.
        find(rvAssistants.getChildAt(1), CheckBox.class, 0).performClick();
        // Going back stores name, date, duration and assistants, then finishes. The saved
        // duration, 20, is the remaining exercise's time.
        activity.findViewById(R.id.btnGoBack).performClick();
        assertTrue(activity.isFinishing());
        Training saved = DatabaseUtils.getTraining(TestData.db(), trainingId);
        assertEquals("Speed day 17/05/2030 20 " + bea.getId(), saved.getName() + " " + saved.getDate() + " " + saved.getDuration()
                + " " + saved.getAssistants());

        // Delete the training with its exercises.
        TrainingActivity again = Robolectric.buildActivity(TrainingActivity.class, intent).setup().get();
        // A new screen built from the same intent deletes the training. After confirming, the
        // training and its exercises are gone and the screen finishes.
        again.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DatabaseUtils.getTraining(TestData.db(), trainingId));
        assertEquals(0, exercises(trainingId).size());
        assertTrue(again.isFinishing());
    }

    /** Job 11 after the screen is recreated (rotation): the ticks still reach the training on going back. */
    @Test
    public void trainingSavedAfterRecreation() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Juniors");
        Player ana = TestData.player(squad, "Ana", "Ruiz", 2);
        // Starts with null assistants. recreate() destroys and rebuilds the activity, and get()
        // then returns the new instance, so the tick is made on the rebuilt screen.
        long trainingId = DatabaseUtils.insertTraining(TestData.db(), new Training(squad.getId(), "03/03/2020", "Training 03/03", 0, null));
        Intent intent = new Intent(TestData.app(), TrainingActivity.class).putExtra("training-id", trainingId);
        TrainingActivity activity = Robolectric.buildActivity(TrainingActivity.class, intent).setup().recreate().get();

        RecyclerView rvAssistants = activity.findViewById(R.id.rvAssistants);
        layout(rvAssistants);
        // Ticking the first row, Ana, must reach the stored training as her id alone.
        find(rvAssistants.getChildAt(0), CheckBox.class, 0).performClick();
        activity.findViewById(R.id.btnGoBack).performClick();
        assertEquals(String.valueOf(ana.getId()), DatabaseUtils.getTraining(TestData.db(), trainingId).getAssistants());
    }

    /** Opens the exercise screen with the intent the training screen started and picks a type. */
    private static CreateExerciseActivity createExercise(Intent intent, int typeButton) {
        // Fails at once if the started intent targets another screen.
        assertEquals(CreateExerciseActivity.class.getName(), intent.getComponent().getClassName());
        CreateExerciseActivity create = Robolectric.buildActivity(CreateExerciseActivity.class, intent).setup().get();
        create.findViewById(typeButton).performClick();
        // Applies pending framework-fragment transactions, so views brought in by the type button
        // can be found straight away.
        create.getFragmentManager().executePendingTransactions();
        return create;
    }

    /** Taps the exercise card at the position and chooses the item of its menu (0 edit, 1 delete). */
    private static void menuItem(RecyclerView list, int position, int item) {
        layout(list);
        // Taps the card view inside the row, picks the entry on the latest alert dialog, then
        // idles the looper so the choice is handled.
        list.getChildAt(position).findViewById(R.id.card).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ArrayList<Exercise> exercises(long trainingId) {
        ArrayList<Exercise> exercises = DatabaseUtils.getAllExercisesByTrainingId(TestData.db(), trainingId);
        // Sorted by order, so positions in the assertions do not depend on query order.
        Collections.sort(exercises, new ExerciseOrderComparator());
        return exercises;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layout(View view) {
        // Uses a fixed 1000 by 2000 size; only rows that fit are created as children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    /** The index-th view of the type under root, depth first. */
    private static View find(View root, Class<?> type, int index) {
        List<View> found = new ArrayList<>();
        collect(root, type, found);
        // Throws IndexOutOfBoundsException when fewer than index + 1 matches exist.
        return found.get(index);
    }

    /** The calendar's cell for the day of the shown month. */
    private static View dayView(TrainingCalendarActivity activity, int day) {
        List<View> cells = new ArrayList<>();
        // Day cells are the CheckedTextView descendants of the calendar.
        collect(activity.findViewById(R.id.calendarTraining), CheckedTextView.class, cells);
        for (View cell : cells) {
            // getDate is invoked on the cell by reflection.
            CalendarDay date = ReflectionHelpers.callInstanceMethod(cell, "getDate");
            // A cell is taken only if it is visible and its day and month match, with the month
            // compared against the current month, so a cell with the same day number from another
            // month is skipped.
            if (cell.getVisibility() == View.VISIBLE && date.getDay() == day && date.getMonth() == Calendar.getInstance().get(Calendar.MONTH)) {
                return cell;
            }
        }
        // If no cell matches, the test fails with the day in the message.
        throw new AssertionError("no day " + day);
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        // A matching view is added and not descended into, so matches nested inside it are not
        // collected; traversal is depth first, children in index order.
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The mark a decorator gave the day cell, null when none. */
    private static Object background(View dayView) {
        // Reads the private customBackground field by reflection, so the name must match the
        // calendar's cell class.
        return ReflectionHelpers.getField(dayView, "customBackground");
    }
}
