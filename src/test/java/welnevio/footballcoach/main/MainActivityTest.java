/*
 * Robolectric tests of the home screen, each starting from setUp's signed-in coach and fresh squad
 * with the home walkthrough flag off. One test seeds players, matches and events, then checks the
 * cards' texts, the top-player pager's wrapping arrows and what each card starts. One checks the
 * messages for a squad with no data and that the match cards then start nothing. One opens the
 * drawer and clicks every menu item, matching each against the activity or intent it starts, and
 * finally checks the logout flag.
 */
package welnevio.footballcoach.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.about.AboutActivity;
import welnevio.footballcoach.adapters.TopPlayerAdapter;
import welnevio.footballcoach.board.BoardActivity;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.faq.FaqActivity;
import welnevio.footballcoach.federations.FederationsActivity;
import welnevio.footballcoach.functions.FunctionsActivity;
import welnevio.footballcoach.matches.CalendarActivity;
import welnevio.footballcoach.matches.MatchDetailsActivity;
import welnevio.footballcoach.matches.ResultsActivity;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.players.PlayersActivity;
import welnevio.footballcoach.settings.SettingsActivity;
import welnevio.footballcoach.startUp.SignInActivity;
import welnevio.footballcoach.startingEleven.StartingElevenActivity;
import welnevio.footballcoach.stats.IndividualStatsActivity;
import welnevio.footballcoach.stats.TeamsStatsActivity;
import welnevio.footballcoach.training.TrainingCalendarActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Job 4: the main screen's cards, the top-player pager and the drawer (its rate and social
 * dialogs are in SmallScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Created fresh in setUp for each test and used only for seeding data.
     */
    private Squad squad;

    @Before
    public void setUp() {
        TestData.signIn("coach@mail.example");
        squad = TestData.squad("Juvenil A");
        // The walkthrough flag is written before any activity is built, so the home screen starts
        // without it.
        PreferenceManager.getDefaultSharedPreferences(TestData.app()).edit()
                .putBoolean("walkthrough-home", false).commit();
    }

    @Test
    public void cardsShowSquadMatchesAndTopPlayers() {
        Player ana = TestData.player(squad, "Ana", "Ruiz", 4);
        Player eva = TestData.player(squad, "Eva", "Gil", 3);
        // Two earlier matches carry scores and two later ones have nulls. The screen is expected
        // to pick the later scored one as the last match and the nearer of the two unscored ones
        // as the next match.
        TestData.match(squad, "Rival Old", "01/09/2019", true, 2, 0, 1);
        Match last = TestData.match(squad, "Rival Last", "08/09/2019", true, 2, 2, 1);
        Match next = TestData.match(squad, "Rival Next", "15/09/2019", false, 2, null, null);
        TestData.match(squad, "Rival Later", "22/09/2019", false, 2, null, null);
        ana.addMatch(last.getId(), TestData.db());
        eva.addMatch(last.getId(), TestData.db());
        // Ana gets two events of kind 1 and Eva one of kind 2. The pager shows Ana with "2 scored"
        // on its first page and Eva on the second.
        DatabaseUtils.insertEvent(TestData.db(), new Event(last.getId(), 1, ana.getId(), 1, 10));
        DatabaseUtils.insertEvent(TestData.db(), new Event(last.getId(), 1, ana.getId(), 1, 60));
        DatabaseUtils.insertEvent(TestData.db(), new Event(last.getId(), 2, eva.getId(), 1, 60));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Juvenil A", text(activity, R.id.tvSquadName));
        assertEquals("Rival Next", text(activity, R.id.tvNextRival));
        assertEquals("15/09/2019", text(activity, R.id.tvNextDate));
        assertEquals("Rival Last", text(activity, R.id.tvLastRival));
        // The last-match card shows the score in the date field.
        assertEquals("2 - 1", text(activity, R.id.tvLastDate));
        // With played matches the chart shows and the no-data message is hidden; the empty-squad
        // test checks the reverse.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chartMatches).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvErrorData).getVisibility());

        // The pager: goals first, the left arrow wraps round to reds, the right one back to goals.
        ViewPager pager = activity.findViewById(R.id.vpPlayer);
        assertEquals("Ana Ruiz", text(pager.getChildAt(0), R.id.tvName));
        assertEquals("2 scored", text(pager.getChildAt(0), R.id.tvQuantity));
        // Idling the main looper lets the page change settle before the current item is read.
        activity.findViewById(R.id.ivArrowRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // The second page's view is fetched through the adapter's item rather than by child index.
        assertEquals("Eva Gil", text(((TopPlayerAdapter) pager.getAdapter()).getItem(1).getView(), R.id.tvName));
        activity.findViewById(R.id.ivArrowLeft).performClick();
        // From page 1 the first left click goes to page 0 and the second wraps to page 3, the last
        // of four pages. One right click from page 3 wraps back to page 0.
        activity.findViewById(R.id.ivArrowLeft).performClick();
        assertEquals(3, pager.getCurrentItem());
        activity.findViewById(R.id.ivArrowRight).performClick();
        assertEquals(0, pager.getCurrentItem());

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.cardNextMatch).performClick();
        // getNextStartedActivity pops started intents in order, so each card click is checked
        // right after it happens.
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The match id travels as a long extra named "match"; the default -1 makes a missing extra
        // fail.
        assertEquals((long) next.getId(), intent.getLongExtra("match", -1));
        activity.findViewById(R.id.cardLastMatch).performClick();
        assertEquals((long) last.getId(), shadow.getNextStartedActivity().getLongExtra("match", -1));
        activity.findViewById(R.id.cardSquad).performClick();
        assertEquals(PlayersActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.cardMatchBalance).performClick();
        assertEquals(TeamsStatsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptySquadShowsNoMatchesAndNoPlayers() {
        // Only setUp's squad exists, with no players or matches.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(activity.getString(R.string.no_next_match), text(activity, R.id.tvNextRival));
        assertEquals(activity.getString(R.string.no_matches_played), text(activity, R.id.tvLastRival));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvErrorData).getVisibility());
        ViewPager pager = activity.findViewById(R.id.vpPlayer);
        assertEquals(activity.getString(R.string.no_players), text(pager.getChildAt(0), R.id.tvName));

        // No match: the match cards open nothing.
        activity.findViewById(R.id.cardNextMatch).performClick();
        activity.findViewById(R.id.cardLastMatch).performClick();
        // Null means neither match card started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void drawerOpensEveryScreen() {
        // Maps menu ids to the activities they should start. The support and squads items are
        // checked separately below, and any other item is only clicked.
        Map<Integer, Class<? extends Activity>> screens = new HashMap<>();
        screens.put(R.id.nav_players, PlayersActivity.class);
        screens.put(R.id.nav_eleven, StartingElevenActivity.class);
        screens.put(R.id.nav_functions, FunctionsActivity.class);
        screens.put(R.id.nav_calendar, CalendarActivity.class);
        screens.put(R.id.nav_results, ResultsActivity.class);
        screens.put(R.id.nav_training, TrainingCalendarActivity.class);
        screens.put(R.id.nav_stats_players, IndividualStatsActivity.class);
        screens.put(R.id.nav_stats_team, TeamsStatsActivity.class);
        screens.put(R.id.nav_board, BoardActivity.class);
        screens.put(R.id.nav_federations, FederationsActivity.class);
        screens.put(R.id.nav_faq, FaqActivity.class);
        screens.put(R.id.nav_settings, SettingsActivity.class);
        screens.put(R.id.nav_about, AboutActivity.class);
        screens.put(R.id.nav_logout, SignInActivity.class);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        // Idling for a second runs the drawer's scheduled slide steps.
        activity.findViewById(R.id.ivBurguer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Nothing draws here, so the frame that ends the slide is run by hand.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // All items are clicked in menu order on the same activity, so effects such as logout are
        // checked only after the loop.
        for (int i = 0; i < menu.size(); i++) {
            int id = menu.getItem(i).getItemId();
            menu.performIdentifierAction(id, 0);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadow.getNextStartedActivity();
            if (screens.containsKey(id)) {
                // The item's title is the failure message, so a wrong mapping names the menu
                // entry.
                assertEquals(menu.getItem(i).getTitle().toString(), screens.get(id).getName(),
                        started.getComponent().getClassName());
            } else if (id == R.id.nav_support) {
                // Support wraps a send-email intent in a chooser, and the inner intent is read
                // from EXTRA_INTENT.
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
                Intent mail = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, mail.getAction());
                assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            } else if (id == R.id.nav_squads) {
                // The squads item is checked by the home screen finishing, not by the intent it
                // may start.
                assertTrue(activity.isFinishing());
            }
        }
        // The default true makes a missing key fail, so logout must have written false to the
        // logged flag.
        assertEquals(false, TestData.app().getSharedPreferences().getBoolean("logged", true));
    }

    /**
     * The two overloads look up a TextView either in the activity or inside a given view, such as
     * a pager page.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
