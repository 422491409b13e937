/*
 * Robolectric test of the match calendar and its two-step match form, run as one scenario on one
 * database. It seeds a squad whose eleven starts with two players and has two matches today,
 * checks the marked days and today's list, and selects another day of the same month. It adds a
 * match on that day through a separately built form activity, feeds the result back and checks
 * that the calendar refreshes, then edits the new match. Calendar days are found by walking the
 * view tree for DayView instances and reading their state through reflection.
 */
package welnevio.footballcoach.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Eleven;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.utils.Utils;

/**
 * Job 7: the match calendar marks match days, lists the chosen day's matches, adds a match through
 * the two-step form (starters from the eleven) and edits one.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    @Test
    public void marksDaysListsAddsAndEditsMatches() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Juvenil A");
        Player keeper = TestData.player(squad, "Iker", "Casas", 1);
        Player striker = TestData.player(squad, "Raul", "Gonzalez", 4);
        Eleven eleven = DatabaseUtils.getEleven(TestData.db(), squad.getId());
        // Empty places in the eleven hold -1. Replacing the first two puts the keeper and then the
        // striker in front, which is the order the new match's starters are expected in.
        eleven.setStarters(eleven.getStarters().replaceFirst("-1", String.valueOf(keeper.getId()))
                .replaceFirst("-1", String.valueOf(striker.getId())));
        DatabaseUtils.updateEleven(TestData.db(), eleven);
        PreferenceManager.getDefaultSharedPreferences(TestData.app()).edit()
                .putBoolean("walkthrough-calendar", false).commit();

        Calendar today = Calendar.getInstance();
        Calendar other = (Calendar) today.clone();
        // Another day of the same month, so it sits on the same calendar page: day 1, or day 2
        // when today is the 1st.
        other.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        // Both seeded matches fall on today, so today starts as the only marked day and the list
        // shows two rows.
        TestData.match(squad, "Betis", Utils.dateToString(today.getTime()), true, 1, null, null);
        TestData.match(squad, "Sevilla", Utils.dateToString(today.getTime()), false, 2, 1, 0);

        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class).setup();
        CalendarActivity activity = controller.get();

        // Today's two matches are listed, and only today is marked.
        assertEquals(2, previewMatches(activity).getAdapter().getItemCount());
        assertEquals(days(today), markedDays(activity));
        TextView rival = previewMatches(activity).getChildAt(0).findViewById(R.id.tvRival);
        assertEquals("Betis (H)", rival.getText().toString());

        // The other day has no match.
        dayView(activity, other).performClick();
        ShadowLooper.idleMainLooper();
        // getDate reports the selected day in the same text format as Utils.dateToString.
        assertEquals(Utils.dateToString(other.getTime()), activity.getDate());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoMatches).getVisibility());

        // Add a league match on that day; Next without a type keeps the type step.
        activity.findViewById(R.id.btnAddMatch).performClick();
        // The calendar starts the form for a result. The form is built by hand from that intent
        // while the calendar is paused, and the result is delivered back later.
        ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();
        controller.pause();
        MatchFormActivity formActivity = Robolectric.buildActivity(MatchFormActivity.class, form.intent).setup().get();
        // Next with no type selected only shows a toast, so the type step and its Next button
        // remain.
        formActivity.findViewById(R.id.btnNext).performClick();
        assertEquals(activity.getString(R.string.select_type), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, formActivity.findViewById(R.id.btnNext).getVisibility());
        // The league button gives type 2, which is what the stored match is checked for.
        formActivity.findViewById(R.id.btnLeague).performClick();
        formActivity.findViewById(R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();

        ((EditText) formActivity.findViewById(R.id.etRival)).setText("Malaga");
        formActivity.findViewById(R.id.etDate).performClick();
        // The date field opens a DatePickerDialog. The latest dialog is taken from the shadow and
        // set to the other day before OK is clicked.
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(other.get(Calendar.YEAR), other.get(Calendar.MONTH), other.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        formActivity.findViewById(R.id.etTime).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(19, 45);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        formActivity.findViewById(R.id.radioAway).performClick();
        ((EditText) formActivity.findViewById(R.id.etStadium)).setText("La Rosaleda");
        formActivity.findViewById(R.id.btnFinish).performClick();

        assertTrue(formActivity.isFinishing());
        ArrayList<Match> added = DatabaseUtils.getAllMatchesByDate(TestData.db(), squad.getId(),
                Utils.dateToString(other.getTime()));
        assertEquals(1, added.size());
        Match match = added.get(0);
        assertEquals("Malaga", match.getRival());
        assertEquals("19:45", match.getTime());
        assertFalse(match.isHome());
        assertEquals(2, match.getType());
        assertEquals("La Rosaleda", match.getStadium());
        // The new match takes the eleven's starters without the -1 places, so only the keeper and
        // the striker remain, in that order.
        assertEquals(keeper.getId() + "," + striker.getId(), match.getStarters());
        // Adding the match also writes its id into each starter's matches. The striker had none
        // before, so the list is exactly this id.
        assertEquals(String.valueOf(match.getId()), DatabaseUtils.getPlayer(TestData.db(), striker.getId()).getMatches());

        // Back on the calendar the new day is marked and its match listed.
        shadowOf(activity).receiveResult(form.intent, Activity.RESULT_OK, null);
        controller.resume();
        ShadowLooper.idleMainLooper();
        // Today and the other day are now both marked, and the still-selected other day lists its
        // one match.
        assertEquals(days(today, other), markedDays(activity));
        assertEquals(1, previewMatches(activity).getAdapter().getItemCount());

        // Edit it: the form opens on its type, Next keeps it, and Finish stores the new rival.
        previewMatches(activity).getChildAt(0).findViewById(R.id.btnEdit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        MatchFormActivity editActivity = Robolectric.buildActivity(MatchFormActivity.class, edit.intent).setup().get();
        editActivity.findViewById(R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        EditText etRival = editActivity.findViewById(R.id.etRival);
        assertEquals("Malaga", etRival.getText().toString());
        etRival.setText("Malaga CF");
        editActivity.findViewById(R.id.btnFinish).performClick();

        Match edited = DatabaseUtils.getMatch(TestData.db(), match.getId());
        assertEquals("Malaga CF", edited.getRival());
        assertEquals(2, edited.getType());
        // Two seeded matches plus one added makes three, so editing updated the row rather than
        // inserting another.
        assertEquals(3, DatabaseUtils.getAllMatchesBySquadId(TestData.db(), squad.getId()).size());
    }

    private static RecyclerView previewMatches(CalendarActivity activity) {
        return activity.findViewById(R.id.rvMatches);
    }

    /**
     * Builds the expected set of CalendarDay values to compare with markedDays.
     */
    private static Set<CalendarDay> days(Calendar... dates) {
        Set<CalendarDay> days = new HashSet<>();
        for (Calendar date : dates) {
            days.add(CalendarDay.from(date));
        }
        return days;
    }

    /** The shown days that carry the match decorator's background. */
    private static Set<CalendarDay> markedDays(CalendarActivity activity) {
        Set<CalendarDay> marked = new HashSet<>();
        for (View day : dayViews(activity.findViewById(R.id.calendarMatches), new ArrayList<View>())) {
            // customBackground and getDate are not reached through the public API here, so
            // reflection reads them; a non-null field marks the day.
            if (ReflectionHelpers.getField(day, "customBackground") != null) {
                marked.add((CalendarDay) ReflectionHelpers.callInstanceMethod(day, "getDate"));
            }
        }
        return marked;
    }

    private static View dayView(CalendarActivity activity, Calendar date) {
        for (View day : dayViews(activity.findViewById(R.id.calendarMatches), new ArrayList<View>())) {
            // Compares by CalendarDay equality. The AssertionError fails the test when the date is
            // not on the shown page.
            if (CalendarDay.from(date).equals(ReflectionHelpers.callInstanceMethod(day, "getDate"))) {
                return day;
            }
        }
        throw new AssertionError("day not shown");
    }

    private static ArrayList<View> dayViews(View view, ArrayList<View> found) {
        // Views are matched by simple class name rather than by type, and only views that isShown
        // reports are collected.
        if (view.getClass().getSimpleName().equals("DayView") && view.isShown()) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dayViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
