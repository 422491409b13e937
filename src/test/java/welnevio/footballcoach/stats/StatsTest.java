/*
 * Robolectric tests for the two stats screens. Each test seeds a signed-in squad with players,
 * matches and events through TestData and DatabaseUtils, builds the activity, and reads back what
 * its views and charts were given. The player test ranks four players on each of the pager's four
 * pages and follows a row tap to the player screen. The team test reads totals, goal balance, best
 * and worst results and the last-match slots, then toggles the type buttons and follows taps to
 * the match screen. Helpers lay out lists before reading rows and reach chart data by reflection;
 * each check of an opened screen consumes one started intent, in click order.
 */
package welnevio.footballcoach.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.matches.MatchDetailsActivity;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.players.PlayerDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs under Robolectric, so activities, views, shared preferences and started intents work on the
 * JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /** Job 14: players ranked by goals, assists, yellows and reds; top three charted; a player opened. */
    @Test
    public void playerStats() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Juniors");
        Player ana = TestData.player(squad, "Ana", "Ruiz", 2);
        Player bea = TestData.player(squad, "Bea", "Gil", 3);
        Player cris = TestData.player(squad, "Cris", "Paz", 4);
        Player dani = TestData.player(squad, "Dani", "Sanz", 1);
        // As the team test's totals bear out, the boolean says whether the squad played at home
        // and the last two numbers are home and away goals. Here first is a 3-1 home win and
        // second a 2-1 away defeat.
        Match first = TestData.match(squad, "Rivals", "01/03/2020", true, 2, 3, 1);
        Match second = TestData.match(squad, "United", "08/03/2020", false, 2, 1, 2);
        // Null goals leave this match unplayed, so Dani's goal in it is not counted and Dani ranks
        // with 0 goals.
        Match next = TestData.match(squad, "City", "08/03/2030", true, 2, null, null);
        ana.addMatch(first.getId(), TestData.db());
        ana.addMatch(second.getId(), TestData.db());
        bea.addMatch(first.getId(), TestData.db());
        dani.addMatch(next.getId(), TestData.db());
        events(first, ana, 1, 1);
        events(first, bea, 1, 2, 3);
        events(second, ana, 1, 4);
        // Cris is never given a match through addMatch yet ranks second on goals, so the ranking
        // is read from the events: one type 5, two goals and an assist.
        events(second, cris, 5, 1, 1, 2);
        events(next, dani, 1);
        // The walkthrough-individual-stats preference is stored as false before the activity is
        // built, so the flag is already in place when the screen starts.
        PreferenceManager.getDefaultSharedPreferences(TestData.app()).edit().putBoolean("walkthrough-individual-stats", false).commit();

        IndividualStatsActivity activity = Robolectric.buildActivity(IndividualStatsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The four tabs match pages 0 to 3 below: goals, assists, yellows and reds.
        assertEquals(4, tabs.getTabCount());
        assertNotNull(tabs.getTabAt(3).getCustomView());

        View goals = page(pager, 0);
        // Goals: Ana has 2 in the first match and 1 in the second, so 3; Cris has 2, Bea 1, and
        // Dani 0 because the only goal was in the unplayed match.
        assertEquals("Ana Ruiz 3, Cris Paz 2, Bea Gil 1, Dani Sanz 0", ranking(goals));
        assertEquals("Ana Ruiz", ((TextView) goals.findViewById(R.id.tvTop1)).getText().toString());
        assertEquals("Bea Gil", ((TextView) goals.findViewById(R.id.tvTop3)).getText().toString());
        // The bar chart holds only the top three counts, so Dani's zero is left out.
        assertEquals("[3.0, 2.0, 1.0]", chartValues(goals.findViewById(R.id.barChartTop)).toString());
        // Selecting a tab moves the pager to the same index.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        // Bea and Cris tie on one assist each; the expected string fixes the order the screen
        // shows for that tie.
        assertEquals("Bea Gil 1, Cris Paz 1, Ana Ruiz 0, Dani Sanz 0", ranking(page(pager, 1)));
        // Only Bea has a type-3 event and only Ana a type-4 event, so each leads one page and the
        // rest show 0.
        assertEquals("Bea Gil 1, Ana Ruiz 0, Cris Paz 0, Dani Sanz 0", ranking(page(pager, 2)));
        assertEquals("Ana Ruiz 1, Bea Gil 0, Cris Paz 0, Dani Sanz 0", ranking(page(pager, 3)));

        ((RecyclerView) goals.findViewById(R.id.rvIndividualStats)).getChildAt(1).performClick();
        // The goals list was laid out by ranking() above, so its second child is Cris's row. The
        // tap must start the player screen with Cris's id under "player-id".
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals((long) cris.getId(), started.getLongExtra("player-id", -1));
    }

    /** Job 15: totals, goals, best and worst, last results and charts, filtered by type; a match opened. */
    @Test
    public void teamStats() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Juniors");
        Match friendly = TestData.match(squad, "Rivals", "01/03/2020", true, 1, 3, 0);
        Match league = TestData.match(squad, "United", "08/03/2020", false, 2, 2, 1);
        Match tournament = TestData.match(squad, "City", "15/03/2020", true, 3, 1, 1);
        TestData.match(squad, "Town", "22/03/2030", true, 2, null, null);
        PreferenceManager.getDefaultSharedPreferences(TestData.app()).edit().putBoolean("walkthrough-team-stats", false).commit();

        TeamsStatsActivity activity = Robolectric.buildActivity(TeamsStatsActivity.class).setup().get();
        // Three matches count: the 2030 one has no goals. There is one win, one draw and one
        // defeat, so 1 of 3 shows as 33.33%.
        assertEquals("3 1 1 1 33.33%", texts(activity, R.id.tvTotalMatches, R.id.tvWins, R.id.tvDraws, R.id.tvDefeats, R.id.tvPercent));
        // Scored 3 + 1 + 1 = 5 (Rivals at home, United away, City at home) and received 0 + 2 + 1
        // = 3, so the difference is 2.
        assertEquals("5 3 2", texts(activity, R.id.tvScored, R.id.tvReceived, R.id.tvDifference));
        // Results are written home goals first, so the away defeat at United reads 2 - 1.
        assertEquals("3 - 0 vs Rivals 01/03/2020 2 - 1 vs United 08/03/2020",
                texts(activity, R.id.tvBestResult, R.id.tvBestDate, R.id.tvWorstResult, R.id.tvWorstDate));
        // Slot 1 holds the most recent played match; captions are W, D and L, and dates are cut to
        // day/month.
        assertEquals("D 1-1 vs City 15/03", lastMatch(activity, 1));
        assertEquals("L 2-1 vs United 08/03", lastMatch(activity, 2));
        assertEquals("W 3-0 vs Rivals 01/03", lastMatch(activity, 3));
        // Only three matches were played, so slot four is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutMatch4).getVisibility());
        assertEquals("[1.0, 1.0, 1.0]", chartValues(activity.findViewById(R.id.chartMatches)).toString());
        assertEquals("[5.0, 3.0]", chartValues(activity.findViewById(R.id.chartGoals)).toString());

        // Each type button toggles its type. Pressing Friendly drops the 3-0 win, leaving the
        // league defeat and the tournament draw, so wins are 0%.
        activity.findViewById(R.id.btnFriendly).performClick();
        assertEquals("2 0 1 1 0.00%", texts(activity, R.id.tvTotalMatches, R.id.tvWins, R.id.tvDraws, R.id.tvDefeats, R.id.tvPercent));
        // With the win gone, the 1-1 draw is the best result.
        assertEquals("1 - 1 vs City", texts(activity, R.id.tvBestResult));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutMatch3).getVisibility());
        activity.findViewById(R.id.btnLeague).performClick();
        activity.findViewById(R.id.btnTournament).performClick();
        // With all three types off there is nothing to show, so the no-data card replaces the
        // matches card.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardNoData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cardMatches).getVisibility());
        // Turning league back on shows only the away defeat.
        activity.findViewById(R.id.btnLeague).performClick();
        assertEquals("1 0 0 1", texts(activity, R.id.tvTotalMatches, R.id.tvWins, R.id.tvDraws, R.id.tvDefeats));

        // Slot 1 now holds the only shown match, the league one.
        activity.findViewById(R.id.layoutMatch1).performClick();
        assertOpened(activity, league);
        // Turning tournament back on makes the 1-1 draw the best result, while the league defeat
        // stays the worst.
        activity.findViewById(R.id.btnTournament).performClick();
        activity.findViewById(R.id.cardBestResult).performClick();
        assertOpened(activity, tournament);
        activity.findViewById(R.id.cardWorstResults).performClick();
        assertOpened(activity, league);
    }

    /** One event of each type for the player (1 goal, 2 assist, 3 yellow, 4 red, 5 came on). */
    private static void events(Match match, Player player, int... types) {
        // Each listed type adds its own event, so repeating a type, as in events(first, ana, 1,
        // 1), counts it twice.
        for (int type : types) {
            DatabaseUtils.insertEvent(TestData.db(), new Event(match.getId(), type, player.getId(), 1, 10));
        }
    }

    /** The view of the pager's page. */
    private static View page(ViewPager pager, int position) {
        // The cast requires the adapter to return framework android.app.Fragment items, and
        // getView gives null until that fragment has created its view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** "name count" of each row of a stats page, in order. */
    private static String ranking(View page) {
        RecyclerView list = page.findViewById(R.id.rvIndividualStats);
        // A RecyclerView only adds row views during layout, so the list is measured and laid out
        // at a fixed 1000 by 3000 first. Rows that do not fit that height would be missing from
        // the string.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes "name count", and rows are joined with ", ".
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tvQuantity)).getText());
        }
        return String.join(", ", rows);
    }

    /** The y values a chart was given, in order. */
    private static List<Float> chartValues(View chart) {
        List<Float> values = new ArrayList<>();
        // Reads the chart's private data, dataSets, entries and y fields by reflection, so these
        // names must match the chart class. Values of all data sets are flattened in order.
        List<?> dataSets = ReflectionHelpers.getField(ReflectionHelpers.getField(chart, "data"), "dataSets");
        for (Object dataSet : dataSets) {
            for (Object entry : (List<?>) ReflectionHelpers.getField(dataSet, "entries")) {
                values.add(ReflectionHelpers.<Float>getField(entry, "y"));
            }
        }
        return values;
    }

    /**
     * Joins the texts of the given views with single spaces, in id order; an id whose view is not
     * a TextView fails the cast.
     */
    private static String texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return String.join(" ", texts);
    }

    /** "caption result date" of the numbered last-match slot. */
    private static String lastMatch(Activity activity, int slot) {
        // Slot ids are looked up by name as layoutMatch1, layoutMatch2 and so on. An unknown name
        // gives id 0, findViewById then returns null and the next call throws.
        View view = activity.findViewById(activity.getResources().getIdentifier("layoutMatch" + slot, "id", activity.getPackageName()));
        return ((TextView) view.findViewById(R.id.tvLastCaps)).getText() + " " + ((TextView) view.findViewById(R.id.tvLastResult)).getText()
                + " " + ((TextView) view.findViewById(R.id.tvLastDate)).getText();
    }

    private static void assertOpened(Activity activity, Match match) {
        // getNextStartedActivity removes the intent it returns, so these calls must follow the
        // order of the clicks. The match id is read from the "match" extra.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals((long) match.getId(), started.getLongExtra("match", -1));
    }
}
