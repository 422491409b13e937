/*
 * Unit tests of the Utils helpers, the comparators and PreferencesUtils, run under Robolectric for
 * the application context and database. Most tests build Match, Squad, Player, Event and Exercise
 * objects directly, with the match() helpers giving each match a new id. The id-string tests
 * instead store players and matches through TestData and read them back through the session. Each
 * assertion pins one input to its exact output, so a change to a format, a sort order or a
 * threshold shows up here.
 */
package welnevio.footballcoach.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import welnevio.footballcoach.ManagerApplication;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.DaoSession;
import welnevio.footballcoach.objects.Eleven;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Exercise;
import welnevio.footballcoach.objects.Function;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Squad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules the jobs rest on: stored dates, results and balances, id strings, sort orders and the
 * dialog counters.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Counter behind match(): each call takes the next value, so matches built in one run never
     * share an id.
     */
    private static long lastId;

    @Test
    public void datesAndTimesRoundTrip() throws Exception {
        // Dates round-trip as day/month/year with two-digit day and month, and the short form
        // keeps day/month.
        assertEquals("03/11/2019", Utils.dateToString(Utils.stringToDate("03/11/2019")));
        assertEquals("03/11", Utils.dateToShortString(Utils.stringToDate("03/11/2019")));
        // A string in another format gives null rather than throwing.
        assertNull(Utils.stringToDate("2019-11-03"));
        // Hours and minutes are zero-padded to two digits.
        assertEquals("09:05", Utils.getTimeString(9, 5));
        assertEquals("15/01/2019 21:45", Utils.getMatchDate(match(true, 0, 0, false, "15/01/2019", "21:45")));
        // DATE_TIME_FORMATTER reads the date and time joined by T. 21:45 is (21 × 60 + 45) × 60000
        // = 78,300,000 ms after the start of the day.
        assertEquals(Utils.stringToDate("15/01/2019").getTime() + (21 * 60 + 45) * 60000L,
                Constants.DATE_TIME_FORMATTER.parse("15/01/2019T21:45").getTime());
    }

    @Test
    public void resultSignFromHomeAndAway() {
        // Signs are 1 win, 2 draw and 3 defeat, seen from the squad's side. At home 2-1 is a win,
        // away the same 2-1 is a defeat, and away 0-3 is a win.
        assertEquals(1, Utils.getResultSign(match(true, 2, 1, true)));
        assertEquals(3, Utils.getResultSign(match(false, 2, 1, true)));
        assertEquals(1, Utils.getResultSign(match(false, 0, 3, true)));
        assertEquals(2, Utils.getResultSign(match(false, 1, 1, true)));
        // The result string puts home goals first, even when the squad played away.
        assertEquals("2 - 1", Utils.getResultString(match(false, 2, 1, true)));
    }

    @Test
    public void balancesCountPlayedMatchesOnly() {
        Match win = match(false, 0, 3, true);
        Match defeat = match(true, 1, 4, true);
        Match draw = match(true, 2, 2, true);
        // This match is unplayed, so its 9-0 is ignored in every count below.
        Match upcoming = match(true, 9, 0, false);
        List<Match> matches = Arrays.asList(upcoming, draw, win, defeat);

        // Counts are [played, wins, draws, defeats]. Goals are [scored, received]: 3 + 1 + 2 = 6
        // scored and 0 + 4 + 2 = 6 received.
        assertEquals("[3, 1, 1, 1]", Arrays.toString(Utils.getMatchesData(matches)));
        assertEquals("[6, 6]", Arrays.toString(Utils.getMatchGoals(matches)));
        assertSame(win, Utils.getBestMatch(matches));
        assertSame(defeat, Utils.getWorstMatch(matches));
        // With no played match there is no best match, and all counts are zero.
        assertNull(Utils.getBestMatch(Collections.singletonList(upcoming)));
        assertEquals("[0, 0, 0, 0]", Arrays.toString(Utils.getMatchesData(Collections.singletonList(upcoming))));
        // A zero total gives "-" instead of dividing; 3 of 4 gives 0.75.
        assertEquals("-", Utils.calculateProportion(0, 0));
        assertEquals("0.75", Utils.calculateProportion(3, 4));
    }

    @Test
    public void idStringsKeepOrderAndPlaceholders() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Juniors");
        Player p1 = TestData.player(squad, "Ana", "Ruiz", 4);
        Player p2 = TestData.player(squad, "Luis", "Gil", 1);
        DaoSession db = TestData.db();
        String id1 = String.valueOf(p1.getId());
        String id2 = String.valueOf(p2.getId());

        assertEquals("-1,-1,-1", Utils.generateEmptyString(3));
        // A placeholder Player with id -1 is written as -1, and the list's order is kept.
        String ids = Utils.generatePlayersString(Arrays.asList(p2, new Player(-1L), p1));
        assertEquals(id2 + ",-1," + id1, ids);
        // The unknown id 999 is dropped while -1 stays as a placeholder player, so three players
        // come back in string order.
        ArrayList<Player> players = Utils.getPlayersFromString(ids + ",999", TestData.app(), db);
        assertEquals(3, players.size());
        assertEquals("Gil", players.get(0).getSurname());
        assertEquals(-1L, (long) players.get(1).getId());
        assertEquals("Ruiz", players.get(2).getSurname());
        // An empty string gives an empty list.
        assertEquals(0, Utils.getPlayersFromString("", TestData.app(), db).size());
        // Starter ids skip the -1 slots and keep their order.
        assertEquals(id1 + "," + id2, Utils.getIdsMatchStarters(new Eleven(1, "-1," + id1 + ",-1," + id2, "")));

        Match played = TestData.match(squad, "Rivals", "01/09/2019", true, 2, 1, 0);
        Match upcoming = TestData.match(squad, "Others", "08/09/2019", true, 2, null, null);
        // Only played matches come back: the upcoming one and the unknown 999 are dropped.
        assertEquals(Collections.singletonList(played),
                Utils.getMatchesFromIds(db, upcoming.getId() + "," + played.getId() + ",999"));
        assertEquals(0, Utils.getMatchesFromIds(db, "").size());
    }

    @Test
    public void removedPlayerLeavesElevenAndFunction() {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Juniors");
        Player p1 = TestData.player(squad, "Ana", "Ruiz", 4);
        Player p2 = TestData.player(squad, "Luis", "Gil", 1);
        DaoSession db = TestData.db();
        String id1 = String.valueOf(p1.getId());
        String id2 = String.valueOf(p2.getId());
        Eleven eleven = DatabaseUtils.getEleven(db, squad.getId());
        // The third starter is id1 with "1" appended, which is a different id. It must survive the
        // removal, so ids are matched whole, not as substrings.
        eleven.setStarters(id1 + "," + id2 + "," + id1 + "1");
        eleven.setSubstitutes("-1," + id1);
        DatabaseUtils.updateEleven(db, eleven);
        Function function = DatabaseUtils.getFunction(db, squad.getId());
        function.setPlayers(id2 + "," + id1 + ",-1");
        DatabaseUtils.updateFunction(db, function);

        Utils.removeIdFromEleven(p1.getId(), TestData.app(), db);
        Utils.removeIdFromFunction(p1.getId(), TestData.app(), db);
        // Clears the DAO session's entity cache, so the reads below come from the stored rows.
        db.clear();

        eleven = DatabaseUtils.getEleven(db, squad.getId());
        // Each slot that held p1's id becomes -1, and the number of slots stays the same.
        assertEquals("-1," + id2 + "," + id1 + "1", eleven.getStarters());
        assertEquals("-1,-1", eleven.getSubstitutes());
        assertEquals(id2 + ",-1,-1", DatabaseUtils.getFunction(db, squad.getId()).getPlayers());
    }

    @Test
    public void comparatorsOrder() {
        Match a = match(true, 0, 0, false, "01/03/2019", "18:00");
        Match b = match(true, 0, 0, false, "15/01/2019", "20:00");
        Match c = match(true, 0, 0, false, "15/01/2019", "09:30");
        List<Match> matches = new ArrayList<>(Arrays.asList(a, b, c));
        // With false, matches sort oldest first by date and then time: c (15/01 09:30), b (15/01
        // 20:00), a (01/03). Dates are compared as dates; as plain text, "01/03" would sort first.
        Collections.sort(matches, new MatchDateComparator(false));
        assertEquals(Arrays.asList(c, b, a), matches);
        // With true, the order is reversed.
        Collections.sort(matches, new MatchDateComparator(true));
        assertEquals(Arrays.asList(a, b, c), matches);

        Squad s1 = new Squad(1L, "", "beta", "Senior", "2018/2019", "", "");
        Squad s2 = new Squad(1L, "", "Alpha", "cadet", "2019/2020", "", "");
        Squad s3 = new Squad(1L, "", "Gamma", "Junior", "2017/2018", "", "");
        List<Squad> squads = new ArrayList<>(Arrays.asList(s1, s2, s3));
        // Mode 0 orders by name ignoring case, so "beta" falls between "Alpha" and "Gamma". Mode 1
        // orders "cadet", "Junior" and "Senior" the same way, and mode 2 orders by the season
        // strings, ascending.
        Collections.sort(squads, new SquadsComparator(0));
        assertEquals(Arrays.asList(s2, s1, s3), squads);
        Collections.sort(squads, new SquadsComparator(1));
        assertEquals(Arrays.asList(s2, s3, s1), squads);
        Collections.sort(squads, new SquadsComparator(2));
        assertEquals(Arrays.asList(s3, s1, s2), squads);

        Player striker = new Player(1L, "", "A", "A", 4, "", "");
        striker.setGoals(2);
        striker.setReds(1);
        Player keeper = new Player(1L, "", "B", "B", 1, "", "");
        keeper.setGoals(5);
        List<Player> players = new ArrayList<>(Arrays.asList(striker, keeper));
        // Mode 1 puts more goals first (5 before 2) and mode 4 more reds first, the same numbers
        // the event types use for goal and red.
        Collections.sort(players, new StatsComparator(1));
        assertEquals(Arrays.asList(keeper, striker), players);
        Collections.sort(players, new StatsComparator(4));
        assertEquals(Arrays.asList(striker, keeper), players);
        // PositionComparator puts the lower value first, 1 before 4.
        Collections.sort(players, new PositionComparator());
        assertEquals(Arrays.asList(keeper, striker), players);

        Event late = new Event(1L, 1, 1L, 1, 80);
        Event early = new Event(1L, 1, 1L, 1, 5);
        List<Event> events = new ArrayList<>(Arrays.asList(late, early));
        // Events sort by their last constructor value, ascending, 5 before 80.
        Collections.sort(events, new EventMinuteComparator());
        assertEquals(Arrays.asList(early, late), events);

        Exercise second = new Exercise(1L, 2, 0, "B", "", "", 10, 1);
        Exercise first = new Exercise(1L, 1, 0, "A", "", "", 10, 1);
        List<Exercise> exercises = new ArrayList<>(Arrays.asList(second, first));
        // Exercises sort by order, ascending, 1 before 2.
        Collections.sort(exercises, new ExerciseOrderComparator());
        assertEquals(Arrays.asList(first, second), exercises);
    }

    @Test
    public void rateAndAdsDialogCounters() {
        ManagerApplication app = TestData.app();
        // The rate dialog becomes due at the tenth count: after each of the first nine it is not
        // due, after the tenth it is.
        for (int i = 1; i < 10; i++) {
            PreferencesUtils.addRateCount(app);
            assertFalse(PreferencesUtils.shouldShowRateDialog(app));
        }
        PreferencesUtils.addRateCount(app);
        assertTrue(PreferencesUtils.shouldShowRateDialog(app));
        // Resetting the count clears the due state; after ten more counts, neverShowRateDialog
        // keeps it off.
        PreferencesUtils.resetRateCount(app);
        assertFalse(PreferencesUtils.shouldShowRateDialog(app));
        for (int i = 0; i < 10; i++) {
            PreferencesUtils.addRateCount(app);
        }
        PreferencesUtils.neverShowRateDialog(app);
        assertFalse(PreferencesUtils.shouldShowRateDialog(app));

        // The ads dialog works the same way, but with a threshold of five.
        for (int i = 1; i < 5; i++) {
            PreferencesUtils.addAdsCount(app);
            assertFalse(PreferencesUtils.shouldShowAdsDialog(app));
        }
        PreferencesUtils.addAdsCount(app);
        assertTrue(PreferencesUtils.shouldShowAdsDialog(app));
        PreferencesUtils.resetAdsCount(app);
        assertFalse(PreferencesUtils.shouldShowAdsDialog(app));
        for (int i = 0; i < 5; i++) {
            PreferencesUtils.addAdsCount(app);
        }
        PreferencesUtils.neverShowAdsDialog(app);
        assertFalse(PreferencesUtils.shouldShowAdsDialog(app));
    }

    private static Match match(boolean home, int homeGoals, int awayGoals, boolean played) {
        // A fixed default date and time for tests that do not compare them.
        return match(home, homeGoals, awayGoals, played, "01/01/2020", "18:00");
    }

    private static Match match(boolean home, int homeGoals, int awayGoals, boolean played, String date,
                               String time) {
        Match match = new Match(1L, "Rivals", time, home, date, "", 2, "");
        match.setHomeGoals(homeGoals);
        match.setAwayGoals(awayGoals);
        match.setPlayed(played);
        // Pre-increment, so the first match built gets id 1.
        match.setId(++lastId);
        return match;
    }
}
