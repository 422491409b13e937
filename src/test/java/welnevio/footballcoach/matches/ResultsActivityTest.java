/*
 * Checks the results screen against matches stored through TestData for a signed-in coach. Matches
 * with null trailing values must appear in the upcoming list and the rest in the played list,
 * oldest first, with each result coloured. A tap on an upcoming row must start
 * MatchDetailsActivity with that match's id in the "match" extra.
 */
package welnevio.footballcoach.matches;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Squad;

/**
 * Job 9: played and upcoming matches in two lists sorted by date, results coloured from the squad's
 * side, a tap opening the match.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {

    @Test
    public void listsSortedColouredMatchesAndOpensOne() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Juvenil A");
        // Dates are given out of order as dd/MM/yyyy strings, so a plain string sort would put
        // Betis (02/03) first; the expected rows need a sort by real date.
        TestData.match(squad, "Betis", "02/03/2019", true, 2, 0, 1);
        TestData.match(squad, "Sevilla", "10/02/2019", false, 2, 0, 2);
        TestData.match(squad, "Cadiz", "17/02/2019", true, 1, 1, 1);
        // Null trailing values make this match and Granada upcoming; Granada's earlier date puts
        // Malaga at position 1, which the tap below relies on.
        Match next = TestData.match(squad, "Malaga", "05/01/2030", true, 2, null, null);
        TestData.match(squad, "Granada", "20/12/2029", false, 3, null, null);
        // commit writes the flag synchronously, so it is stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(TestData.app()).edit()
                .putBoolean("walkthrough-results", false).commit();

        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        ListView played = activity.findViewById(R.id.lvPlayed);
        ListView upcoming = activity.findViewById(R.id.lvNotPlayed);
        // Once any played match exists, the no-matches message must stay GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoMatchesPlayed).getVisibility());

        // Oldest first; a win away, a draw, a defeat at home.
        assertRow(played, 0, "Sevilla " + activity.getString(R.string.abrv_away), "0 - 2", R.color.green);
        assertRow(played, 1, "Cadiz " + activity.getString(R.string.abrv_home), "1 - 1", R.color.orange);
        assertRow(played, 2, "Betis " + activity.getString(R.string.abrv_home), "0 - 1", R.color.red);
        assertEquals(2, upcoming.getCount());
        assertEquals("20/12/2029 18:30", date(upcoming, 0));
        // Upcoming rows hide the result view, since those matches have no score.
        assertEquals(View.GONE, row(upcoming, 0).findViewById(R.id.tvInfo).getVisibility());

        // Position 1 of the upcoming list is Malaga, the match kept in next.
        shadowOf(upcoming).performItemClick(1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The default of -1 makes a missing extra fail, and the cast makes both sides compare as
        // long values.
        assertEquals((long) next.getId(), details.getLongExtra("match", -1));
    }

    private static void assertRow(ListView list, int position, String rival, String result, int color) {
        View row = row(list, position);
        TextView info = row.findViewById(R.id.tvInfo);
        assertEquals(rival, ((TextView) row.findViewById(R.id.tvRival)).getText().toString());
        assertEquals(result, info.getText().toString());
        // getColor turns the resource id into the ARGB int that the view reports.
        assertEquals(ContextCompat.getColor(list.getContext(), color), info.getCurrentTextColor());
    }

    private static String date(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvDate)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, so rows can be read without
        // laying out the ListView and without reusing views.
        return list.getAdapter().getView(position, null, list);
    }
}
