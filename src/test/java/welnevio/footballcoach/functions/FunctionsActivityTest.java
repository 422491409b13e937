/*
 * Robolectric test of the functions screen. It stores a squad's function string with the keeper in
 * the first slot, the striker in the last and blanks in between, and checks that the spinners load
 * that selection. It then sets all eighteen spinners and checks that the back button finishes the
 * activity, shows a toast and writes the picks back as one comma-separated string.
 */
package welnevio.footballcoach.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.Function;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class FunctionsActivityTest {

    /**
     * Three slots for each of six roles. The test treats array index i as position i in the stored
     * comma-separated players string, so this order has to match the order the activity writes.
     */
    private static final int[] SPINNERS = {R.id.spnCaptain1, R.id.spnCaptain2, R.id.spnCaptain3,
            R.id.spnLeftCorner1, R.id.spnLeftCorner2, R.id.spnLeftCorner3,
            R.id.spnRightCorner1, R.id.spnRightCorner2, R.id.spnRightCorner3,
            R.id.spnFreeKick1, R.id.spnFreeKick2, R.id.spnFreeKick3,
            R.id.spnSideFreeKick1, R.id.spnSideFreeKick2, R.id.spnSideFreeKick3,
            R.id.spnPenalty1, R.id.spnPenalty2, R.id.spnPenalty3};

    @Test
    public void choosesThreePlayersPerRoleAndSavesOnLeaving() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Cadete A");
        Player keeper = TestData.player(squad, "Iker", "Casillas", 1);
        Player defender = TestData.player(squad, "Sergio", "Ramos", 2);
        Player striker = TestData.player(squad, "Raul", "Gonzalez", 4);
        Function function = DatabaseUtils.getFunction(TestData.db(), squad.getId());
        // The filler between the two ids has to cover the sixteen middle slots, so that the
        // striker lands in the last slot, index 17, where the test later reads it.
        function.setPlayers(keeper.getId() + "," + Utils.generateEmptyString(16) + "," + striker.getId());
        DatabaseUtils.updateFunction(TestData.db(), function);

        FunctionsActivity activity = Robolectric.buildActivity(FunctionsActivity.class).setup().get();
        assertEquals("Iker Casillas", spinner(activity, 0).getSelectedItem().toString());
        assertEquals("Raul Gonzalez", spinner(activity, 17).getSelectedItem().toString());
        // An empty slot is not shown as null. It is a placeholder Player whose id is -1.
        assertEquals(-1L, (long) ((Player) spinner(activity, 1).getSelectedItem()).getId());

        // Every role gets the three players in turn; the last penalty taker is cleared.
        Player[] players = {keeper, defender, striker};
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            // Adapter position 0 is the empty placeholder and positions 1 to 3 hold the players in
            // the order they were created. So i % 3 + 1 cycles through keeper, defender and
            // striker: slot 4 selects position 2, the defender.
            spinner(activity, i).setSelection(i == 17 ? 0 : i % 3 + 1);
            // The cleared last slot is expected to be stored as -1, in the same place as its
            // spinner.
            expected.add(i == 17 ? "-1" : String.valueOf(players[i % 3].getId()));
        }
        // Saving happens when the screen is left, not when a spinner changes, so the database is
        // only read after this click.
        activity.findViewById(R.id.btnGoBack).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("Information saved", ShadowToast.getTextOfLatestToast());
        assertEquals(String.join(",", expected), DatabaseUtils.getFunction(TestData.db(), squad.getId()).getPlayers());
    }

    private static Spinner spinner(FunctionsActivity activity, int slot) {
        return activity.findViewById(SPINNERS[slot]);
    }
}
