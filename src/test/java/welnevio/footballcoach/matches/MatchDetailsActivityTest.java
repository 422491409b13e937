/*
 * Robolectric test of a match's details screen, run as one long scenario on a squad of three
 * players and one match with no result whose starters are the keeper and the striker. It enters a
 * result, adds events of each kind through the add-event menu, checks that blank values are
 * refused, deletes an event, edits the starters, exports the match to the device calendar and
 * finally deletes it. After each step it checks both the views and the database, including the
 * players' counters and match lists. The helpers read the shared activity field, so they only work
 * once it is built.
 */
package welnevio.footballcoach.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Squad;

/**
 * Job 8: a match's details: the result dialog, the events tab (each kind of event, the players'
 * stats, deleting one), the starters tab, adding the match to the device calendar and deleting it.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsActivityTest {

    /**
     * Set when the activity is built and read by addEvent, openEventDialog and text.
     */
    private MatchDetailsActivity activity;

    @Test
    public void editsResultEventsAndStartersThenDeletesTheMatch() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Juvenil A");
        Player keeper = TestData.player(squad, "Iker", "Casas", 1);
        Player striker = TestData.player(squad, "Raul", "Gonzalez", 4);
        Player midfielder = TestData.player(squad, "Guti", "Hernandez", 3);
        Match match = TestData.match(squad, "Betis", "24/05/2030", true, 2, null, null);
        // Starters are stored as comma-separated player ids, and each starter also lists the match
        // in its own matches; both are set by hand here.
        match.setStarters(keeper.getId() + "," + striker.getId());
        DatabaseUtils.updateMatch(TestData.db(), match);
        keeper.addMatch(match.getId(), TestData.db());
        striker.addMatch(match.getId(), TestData.db());
        PreferenceManager.getDefaultSharedPreferences(TestData.app()).edit()
                .putBoolean("walkthrough-match-details", false).commit();

        // The screen reads the match id from the long extra named "match".
        Intent intent = new Intent(TestData.app(), MatchDetailsActivity.class).putExtra("match", match.getId());
        activity = Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup().get();
        assertEquals("Juvenil A", text(R.id.tvHomeTeam));
        assertEquals("Betis", text(R.id.tvAwayTeam));
        // With no result yet, the home goals show a dash placeholder and the date line shows date
        // and time.
        assertEquals(" - ", text(R.id.tvHomeGoals));
        assertEquals("24/05/2030 at 18:30", text(R.id.tvDate));

        // Result 2 - 1, played.
        activity.findViewById(R.id.cardResult).performClick();
        // The result dialog goes through the framework fragment manager, so pending transactions
        // are run before the dialog is read.
        activity.getFragmentManager().executePendingTransactions();
        Dialog result = ShadowDialog.getLatestDialog();
        // Two home clicks and one away click make 2 - 1, and ticking cbPlayed marks the match as
        // played.
        result.findViewById(R.id.btnAddHome).performClick();
        result.findViewById(R.id.btnAddHome).performClick();
        result.findViewById(R.id.btnAddAway).performClick();
        result.findViewById(R.id.cbPlayed).performClick();
        result.findViewById(R.id.btnSave).performClick();
        Match stored = DatabaseUtils.getMatch(TestData.db(), match.getId());
        assertEquals("2 - 1", stored.getResult());
        assertTrue(stored.isPlayed());
        assertEquals("2", text(R.id.tvHomeGoals));
        // Once the match is played, the date line reads "finished" instead of a date.
        assertEquals(activity.getString(R.string.finished), text(R.id.tvDate));

        // Events: goal with assist, substitution, yellow, red and conceded goals.
        addEvent(R.id.goal, "10", R.id.spnGoal, striker, R.id.spnAssist, midfielder);
        addEvent(R.id.sub, "60", R.id.spnSubIn, midfielder, R.id.spnSubOut, striker);
        addEvent(R.id.yellow, "30", R.id.spnYellow, keeper, 0, null);
        addEvent(R.id.red, "80", R.id.spnRed, keeper, 0, null);
        // A null minute makes addEvent fill the quantity field with 2 instead.
        addEvent(R.id.concededGoals, null, R.id.spnConcededGoal, keeper, 0, null);
        assertEquals(7, DatabaseUtils.getAllEventsByMatchId(TestData.db(), match.getId()).size());
        // A blank minute, or a blank quantity of conceded goals, is refused and the dialog stays open.
        for (int[] blank : new int[][]{{R.id.yellow, R.id.etMinute, R.id.spnYellow}, {R.id.concededGoals, R.id.etQuantity, R.id.spnConcededGoal}}) {
            Dialog dialog = openEventDialog(blank[0]);
            ((EditText) dialog.findViewById(blank[1])).setText("");
            select(dialog, blank[2], keeper);
            dialog.findViewById(R.id.btnSave).performClick();
            // The dialog keeps showing and the field carries the error text. Cancel then closes it
            // without saving.
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.insert_valid_value), ((EditText) dialog.findViewById(blank[1])).getError().toString());
            dialog.findViewById(R.id.btnCancel).performClick();
        }
        // Still seven, so the refused dialogs stored nothing.
        assertEquals(7, DatabaseUtils.getAllEventsByMatchId(TestData.db(), match.getId()).size());
        assertEquals(1, player(striker).getGoals());
        assertEquals(1, player(midfielder).getAssists());
        assertEquals(1, player(keeper).getYellows());
        assertEquals(1, player(keeper).getReds());
        RecyclerView events = activity.findViewById(R.id.rvEvents);
        assertEquals(7, events.getAdapter().getItemCount());
        // The conceded goals sort first at minute 0 and show their quantity of 2.
        assertEquals("Iker Casas: 2 conceded goals", ((TextView) events.getChildAt(0).findViewById(R.id.tvPlayer)).getText().toString());
        assertEquals("10", ((TextView) events.getChildAt(1).findViewById(R.id.tvMinute)).getText().toString());

        // Delete the goal (events are listed by minute: conceded 0, goal 10, assist 10, ...).
        events.getChildAt(1).performClick();
        // Confirming the delete drops only the goal, from seven events to six, and takes one off
        // the striker's goals.
        clickPositive();
        assertEquals(6, DatabaseUtils.getAllEventsByMatchId(TestData.db(), match.getId()).size());
        assertEquals(0, player(striker).getGoals());

        // Starters: add the midfielder, remove the keeper.
        RecyclerView starters = activity.findViewById(R.id.rvStarters);
        // Two starters plus one more row, the one clicked below to add a player.
        assertEquals(3, starters.getAdapter().getItemCount());
        starters.getChildAt(2).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lstSimple);
        // Only the midfielder is not yet a starter, so the choice list has one entry.
        assertEquals(1, choices.getCount());
        shadowOf(choices).performItemClick(0);
        ShadowLooper.idleMainLooper();
        // Row 0 is the keeper, and confirming removes him from the starters and from his own
        // matches.
        starters.getChildAt(0).performClick();
        clickPositive();
        // The removed keeper is gone and the added midfielder follows the striker.
        assertEquals(striker.getId() + "," + midfielder.getId(), DatabaseUtils.getMatch(TestData.db(), match.getId()).getStarters());
        assertEquals(String.valueOf(match.getId()), player(midfielder).getMatches());
        assertEquals("", player(keeper).getMatches());

        // Add to the device calendar.
        activity.findViewById(R.id.btnAddToCalendar).performClick();
        clickPositive();
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        // The export is an ACTION_EDIT intent for a calendar event item with title and location
        // extras. For this match the location is the home string.
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("vnd.android.cursor.item/event", calendar.getType());
        assertEquals("Match against Betis", calendar.getStringExtra("title"));
        assertEquals(activity.getString(R.string.home), calendar.getStringExtra("eventLocation"));

        // Delete the match: its events go and the players' stats and matches are reverted.
        activity.findViewById(R.id.btnDelete).performClick();
        clickPositive();
        assertTrue(activity.isFinishing());
        assertNull(DatabaseUtils.getMatch(TestData.db(), match.getId()));
        assertEquals(0, DatabaseUtils.getAllEventsByMatchId(TestData.db(), match.getId()).size());
        assertEquals(0, player(midfielder).getAssists());
        // Yellows and reds are summed, so both must be back to zero.
        assertEquals(0, player(keeper).getYellows() + player(keeper).getReds());
        // The two lists are concatenated, so both must be empty.
        assertEquals("", player(midfielder).getMatches() + player(striker).getMatches());
    }

    /** Opens the add-event menu, picks the item and saves the dialog with the given players. */
    private void addEvent(int item, String minute, int spinner, Player player, int secondSpinner, Player second) {
        Dialog dialog = openEventDialog(item);
        // A null minute marks the conceded-goals dialog, which takes a quantity instead.
        if (minute != null) {
            ((EditText) dialog.findViewById(R.id.etMinute)).setText(minute);
        } else {
            ((EditText) dialog.findViewById(R.id.etQuantity)).setText("2");
        }
        select(dialog, spinner, player);
        // secondSpinner is read only when second is given, which is why callers pass 0 for it
        // otherwise.
        if (second != null) {
            select(dialog, secondSpinner, second);
        }
        dialog.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the add-event menu, picks the item and returns the event dialog it opens. */
    private Dialog openEventDialog(int item) {
        activity.findViewById(R.id.btnAddEvent).performClick();
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = ((AlertDialog) menu).getListView();
        // Scans every row for the MenuItem with the wanted id and clicks that row.
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == item) {
                shadowOf(items).performItemClick(i);
            }
        }
        ShadowLooper.idleMainLooper();
        // The event dialog is opened through fragments, so pending transactions are flushed before
        // the latest dialog is taken.
        activity.getFragmentManager().executePendingTransactions();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Selects the entry whose Player id equals the given one. If no entry matches, the selection
     * is left as it was.
     */
    private static void select(Dialog dialog, int spinnerId, Player player) {
        Spinner spinner = dialog.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // getId returns an object, so equals compares the ids by value.
            if (((Player) spinner.getItemAtPosition(i)).getId().equals(player.getId())) {
                spinner.setSelection(i);
            }
        }
    }

    /**
     * Clicks OK on the latest AlertDialog and idles so its handler runs before the test reads the
     * database.
     */
    private static void clickPositive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reloads the player from the database, so counters and matches reflect stored changes rather
     * than the seeded object.
     */
    private static Player player(Player player) {
        return DatabaseUtils.getPlayer(TestData.db(), player.getId());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
