/*
 * Drives the starting-eleven screen's drag and drop with Robolectric across three views: a player
 * list, a pitch grid of 30 slots and a bench grid of 15. drag starts a drag through the list's
 * long-click listener and reads back the drag's local state. drop delivers a start event and a
 * drop event carrying that state to the target view. Leaving the screen saves the starters and
 * substitutes as comma-separated strings, one entry per slot. The tests read these strings from
 * the database after the activity is destroyed.
 */
package welnevio.footballcoach.startingEleven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Eleven;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class StartingElevenActivityTest {

    @Test
    public void dragsPlayersAndSavesTheEleven() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Cadete A");
        Player keeper = TestData.player(squad, "Iker", "Casillas", 1);
        Player striker = TestData.player(squad, "Raul", "Gonzalez", 4);
        Player defender = TestData.player(squad, "Sergio", "Ramos", 2);
        Player midfielder = TestData.player(squad, "Xavi", "Hernandez", 3);
        Eleven eleven = DatabaseUtils.getEleven(TestData.db(), squad.getId());
        // The keeper is in slot 0 followed by 29 empty slots, 30 in all. The striker is in bench
        // slot 0 followed by 14 empty slots, 15 in all.
        eleven.setStarters(keeper.getId() + "," + Utils.generateEmptyString(29));
        eleven.setSubstitutes(striker.getId() + "," + Utils.generateEmptyString(14));
        DatabaseUtils.updateEleven(TestData.db(), eleven);
        ActivityController<StartingElevenActivity> controller = Robolectric.buildActivity(StartingElevenActivity.class).setup();
        StartingElevenActivity activity = controller.get();
        AbsListView list = activity.findViewById(R.id.lvPlayers);
        AbsListView field = activity.findViewById(R.id.gridField);
        AbsListView bench = activity.findViewById(R.id.gridBench);
        // Of the four players, the keeper is on the pitch and the striker is on the bench, so the
        // list shows the 2 others.
        assertEquals(2, list.getCount());
        assertEquals(30, field.getCount());
        assertEquals(15, bench.getCount());
        assertEquals(keeper.getId(), ((Player) field.getItemAtPosition(0)).getId());

        // List to an empty pitch slot; pitch to an occupied bench slot (swap); list onto an occupied slot (swap).
        drop(drag(list, 0), field.getChildAt(5));
        drop(drag(field, 0), bench.getChildAt(0));
        drop(drag(list, 0), field.getChildAt(5));
        // Trace: the first drop puts the defender, list row 0, into empty slot 5. The second swaps
        // the keeper in slot 0 with the striker on the bench. The third drops the midfielder on
        // slot 5 and swaps the defender back into the list.
        assertEquals(midfielder.getId(), ((Player) field.getItemAtPosition(5)).getId());
        assertEquals(striker.getId(), ((Player) field.getItemAtPosition(0)).getId());
        assertEquals(keeper.getId(), ((Player) bench.getItemAtPosition(0)).getId());
        assertEquals(defender.getId(), ((Player) list.getItemAtPosition(0)).getId());
        // Pitch to the list, dropped beside its rows.
        drop(drag(field, 0), activity.findViewById(R.id.linearPlayers));
        // The emptied pitch slot holds a player with id -1, and the striker is added after the
        // defender in the list.
        assertEquals(-1L, (long) ((Player) field.getItemAtPosition(0)).getId());
        assertEquals(striker.getId(), ((Player) list.getItemAtPosition(1)).getId());

        // The bubble of a tapped player.
        list.performItemClick(list.getChildAt(1), 1, 1);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertEquals("Raul Gonzalez", text(popup.getContentView(), R.id.tvBubbleName));
        assertEquals("Striker", text(popup.getContentView(), R.id.tvBubblePosition));
        // Tapping the bubble closes the popup.
        popup.getContentView().findViewById(R.id.popupBubble).performClick();
        assertFalse(popup.isShowing());

        // Bench and list toggles.
        activity.findViewById(R.id.btnBench).performClick();
        // The bench button toggles its label, and the expand button changes the players panel's
        // height percent.
        assertEquals("Hide bench", ((Button) activity.findViewById(R.id.btnBench)).getText().toString());
        activity.findViewById(R.id.btnExpand).performClick();
        assertEquals(.07f, ((PercentRelativeLayout.LayoutParams) activity.findViewById(R.id.linearPlayers)
                .getLayoutParams()).getPercentLayoutInfo().heightPercent, 0f);

        // Destroying the activity makes it save. Five empty slots, then the midfielder at index 5,
        // then 24 empty slots make the 30 starters. The keeper followed by 14 empty slots makes
        // the 15 substitutes.
        controller.pause().stop().destroy();
        eleven = DatabaseUtils.getEleven(TestData.db(), squad.getId());
        assertEquals(Utils.generateEmptyString(5) + "," + midfielder.getId() + "," + Utils.generateEmptyString(24),
                eleven.getStarters());
        assertEquals(keeper.getId() + "," + Utils.generateEmptyString(14), eleven.getSubstitutes());
    }

    /** Ids of players no longer in the squad keep their slots, empty, and the eleven is still saved on leaving. */
    @Test
    public void unknownPlayersLeaveEmptySlots() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Cadete A");
        Eleven eleven = DatabaseUtils.getEleven(TestData.db(), squad.getId());
        eleven.setStarters("998,999");
        eleven.setSubstitutes("997");
        DatabaseUtils.updateEleven(TestData.db(), eleven);
        Robolectric.buildActivity(StartingElevenActivity.class).setup().pause().stop().destroy();
        eleven = DatabaseUtils.getEleven(TestData.db(), squad.getId());
        // Ids 998, 999 and 997 match no player, so each becomes -1. The strings keep their 2 and 1
        // entries and are not padded to 30 or 15.
        assertEquals("-1,-1 -1", eleven.getStarters() + " " + eleven.getSubstitutes());
    }

    /** Long-presses the row as the user does; returns the drag's local state the activity started. */
    private static Object drag(AbsListView list, int position) {
        View row = list.getChildAt(position);
        // Calls the long-click listener directly, with the position also as the id, so the
        // activity starts a drag from the row.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        // The drag's local state is read from the row's view root, because the test has no other
        // handle on it.
        return ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(row, "getViewRootImpl"), "mLocalDragState");
    }

    /** Delivers the drag's start and its drop to the target view, then lets the lists lay out again. */
    private static void drop(Object state, View target) {
        // The start event comes before the drop, as during a real drag, and both events carry the
        // state that drag returned.
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(state).build());
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(state).build());
        // Lets the adapters' refresh lay out, so the next getChildAt or item check sees the moved
        // players.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
