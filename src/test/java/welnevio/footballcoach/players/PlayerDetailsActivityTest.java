/*
 * Drives PlayerDetailsActivity for one keeper across matches he was called for, one where he only
 * has events, and many he missed, then checks the shown stats, the chart data, the match filter
 * and deletion. The player id goes in through the "player-id" extra. Stats are read as one joined
 * string of value and per-match ratio pairs, chart values are read through reflection, and the
 * filter is driven through FilterMatchesDialog's view. Deleting must remove the player and his
 * events but leave other players' events.
 */
package welnevio.footballcoach.players;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.dialogs.FilterMatchesDialog;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Squad;

@RunWith(RobolectricTestRunner.class)
public class PlayerDetailsActivityTest {

    @Test
    public void showsStatsChartsFiltersAndDeletes() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Cadete A");
        Player keeper = TestData.player(squad, "Iker", "Casillas", 1);
        Player striker = TestData.player(squad, "Raul", "Gonzalez", 4);
        Match friendly = TestData.match(squad, "Alfa", "01/03/2020", true, 1, 2, 1);
        Match league = TestData.match(squad, "Beta", "08/03/2020", true, 2, 1, 1);
        Match subbedIn = TestData.match(squad, "Gamma", "22/02/2020", false, 2, 2, 0);
        // i runs from 1 to 9, so "0" + i gives 01/01/2019 to 09/01/2019: nine played matches, all
        // dated before Gamma.
        for (int i = 1; i <= 9; i++) {
            TestData.match(squad, "Other " + i, "0" + i + "/01/2019", true, 2, 1, 0);
        }
        // No result values, so this match is upcoming and stays out of every count below.
        TestData.match(squad, "Upcoming", "01/06/2030", true, 2, null, null);
        // Match ids joined by commas mark the matches he was called for; Gamma is left out even
        // though he has events there.
        keeper.setMatches(friendly.getId() + "," + league.getId());
        DatabaseUtils.updatePlayer(TestData.db(), keeper);
        event(friendly, 2, keeper, 1);
        event(friendly, 7, keeper, 1);
        // The striker's event in the same match checks that stats are counted per player.
        event(friendly, 1, striker, 2);
        event(league, 3, keeper, 1);
        event(league, 7, keeper, 1);
        event(league, 5, keeper, 1);
        event(subbedIn, 5, keeper, 1);
        event(subbedIn, 7, keeper, 2);

        Intent intent = new Intent().putExtra("player-id", keeper.getId());
        PlayerDetailsActivity activity = Robolectric.buildActivity(PlayerDetailsActivity.class, intent).setup().get();

        assertEquals("01/02/2000 (" + keeper.getAge() + " years)", text(activity, R.id.tvAge));
        assertEquals("Spain", text(activity, R.id.tvCountry));
        // Called for two matches (subbed in during one of them) and subbed in for a third; the striker's
        // goals are not his. Goals, assists, yellows, reds, conceded: each with its ratio per match.
        assertEquals("0 0.00 1 0.33 1 0.33 0 0.00 4 1.33", stats(activity));
        // Worked: there are 12 played matches (Alfa, Beta, Gamma and nine others), 3 with the
        // keeper and 9 without; the ratios above divide by 3, so 4 conceded gives 1.33.
        assertArrayEquals(new float[]{3, 9}, values(activity, R.id.pieChartMatches), 0f);
        assertArrayEquals(new float[]{0, 0, 0}, values(activity, R.id.lineChartInfluence), 0f);
        // Switching the line chart to assists changes its three points from all zero to 0, 1, 1.
        activity.findViewById(R.id.btnAssists).performClick();
        assertArrayEquals(new float[]{0, 1, 1}, values(activity, R.id.lineChartInfluence), 0f);

        // Friendlies only, then all types again but 10 matches of the team: the first 10 by date, where the
        // keeper only came on in the last one.
        View dialog = openFilter(activity);
        // The checkbox toggles; this click leaves only Alfa, so the pie shows 1 and 0 and the
        // ratios divide by one match.
        dialog.findViewById(R.id.cbLeague).performClick();
        dialog.findViewById(R.id.btnFilter).performClick();
        assertEquals("0 0.00 1 1.00 0 0.00 0 0.00 1 1.00", stats(activity));
        assertArrayEquals(new float[]{1, 0}, values(activity, R.id.pieChartMatches), 0f);
        // This is a fresh dialog; clicking cbLeague again turns league matches back on before the
        // last-10 option is chosen.
        dialog = openFilter(activity);
        dialog.findViewById(R.id.cbLeague).performClick();
        dialog.findViewById(R.id.rbLast10).performClick();
        dialog.findViewById(R.id.btnFilter).performClick();
        // The ten earliest played matches are the nine January 2019 ones and Gamma, so the keeper
        // counts in one of ten (pie 1 and 9) and only Gamma's events remain, giving 2 and 2.00.
        assertEquals("0 0.00 0 0.00 0 0.00 0 0.00 2 2.00", stats(activity));
        assertArrayEquals(new float[]{1, 9}, values(activity, R.id.pieChartMatches), 0f);

        activity.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the confirm button queued on the main looper before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(DatabaseUtils.getPlayer(TestData.db(), keeper.getId()));
        assertTrue(DatabaseUtils.getAllEventsByPlayerId(TestData.db(), keeper.getId()).isEmpty());
        // The striker's one event survives, so deletion is keyed on the keeper's id only.
        assertEquals(1, DatabaseUtils.getAllEventsByPlayerId(TestData.db(), striker.getId()).size());
    }

    private static void event(Match match, int type, Player player, int quantity) {
        DatabaseUtils.insertEvent(TestData.db(), new Event(match.getId(), type, player.getId(), quantity, 10));
    }

    private static String text(PlayerDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String stats(PlayerDetailsActivity activity) {
        int[] ids = {R.id.tvGoals, R.id.tvGoalsProp, R.id.tvAssists, R.id.tvAssistsProp, R.id.tvYellows,
                R.id.tvYellowsProp, R.id.tvReds, R.id.tvRedsProp, R.id.tvConceded, R.id.tvConcededProp};
        // Each value gets a leading space and trim drops the first one, giving ten space-separated
        // fields in the order of ids.
        String stats = "";
        for (int id : ids) {
            stats += " " + text(activity, id);
        }
        return stats.trim();
    }

    private static View openFilter(PlayerDetailsActivity activity) {
        activity.findViewById(R.id.btnFilter).performClick();
        // The click only queues the dialog fragment; executing pending transactions adds it, so
        // findFragmentByTag can return it.
        activity.getFragmentManager().executePendingTransactions();
        return ((FilterMatchesDialog) activity.getFragmentManager().findFragmentByTag("")).getView();
    }

    /** The y values of the chart's first data set; the chart stand-in keeps them without getters. */
    private static float[] values(PlayerDetailsActivity activity, int chart) {
        // Fields are read by name, so renaming data, dataSets, entries or y in the chart classes
        // breaks this helper.
        Object data = ReflectionHelpers.getField(activity.findViewById(chart), "data");
        List<?> dataSets = ReflectionHelpers.getField(data, "dataSets");
        List<?> entries = ReflectionHelpers.getField(dataSets.get(0), "entries");
        float[] values = new float[entries.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = ReflectionHelpers.getField(entries.get(i), "y");
        }
        return values;
    }
}
