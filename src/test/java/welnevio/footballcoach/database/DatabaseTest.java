/*
 * Robolectric tests that write rows through DatabaseUtils and the app's DaoSession, clear the
 * session cache, and read the rows back so answers come from the tables rather than from cached
 * entities. One test fills two squads of one coach and checks that each query filters by squad,
 * user, match type, date, player and event type. Another checks that preferences are replaced per
 * user and key. The last builds a version 1 schema by hand, opens it through CustomOpenHelper, and
 * checks that the upgrade keeps old rows and adds new columns that can be written.
 */
package welnevio.footballcoach.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import welnevio.footballcoach.TestData;
import welnevio.footballcoach.objects.DaoMaster;
import welnevio.footballcoach.objects.DaoSession;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Preference;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.objects.Training;

/**
 * The stored rows the jobs rest on, through the app's DaoSession, and the schema upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void squadPlayersMatchesAndEventsRoundTrip() {
        long userId = TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Juniors");
        // A second squad with its own player and match gives each per-squad query something to
        // leave out.
        Squad other = TestData.squad("Seniors");
        Player p1 = TestData.player(squad, "Ana", "Ruiz", 4);
        TestData.player(squad, "Luis", "Gil", 1);
        TestData.player(other, "Eva", "Sanz", 2);
        // A played home league match won 2-1; the friendly passes null goals, so it stays
        // unplayed.
        Match league = TestData.match(squad, "Rivals", "24/05/2019", true, 2, 2, 1);
        Match friendly = TestData.match(squad, "Others", "25/05/2019", false, 1, null, null);
        TestData.match(other, "Rivals", "24/05/2019", true, 2, 0, 0);
        DaoSession db = TestData.db();
        // The checks below read the second argument as the event type and the last as the minute:
        // p1 gets two type-1 events and one type-3 event, two of them in the league match.
        DatabaseUtils.insertEvent(db, new Event(league.getId(), 1, p1.getId(), 1, 10));
        DatabaseUtils.insertEvent(db, new Event(league.getId(), 3, p1.getId(), 1, 30));
        DatabaseUtils.insertEvent(db, new Event(friendly.getId(), 1, p1.getId(), 1, 5));
        // clear empties the session's identity scope, so each read below queries the tables
        // instead of returning the objects just inserted.
        db.clear();

        // Counted by the user id the sign-in stored in preferences, which covers both squads.
        assertEquals(2, DatabaseUtils.getAllSquadsByUserId(TestData.app(), db).size());
        assertEquals("Juniors", DatabaseUtils.getSquad(db, squad.getId()).getName());
        assertEquals(userId, (long) DatabaseUtils.getSquad(db, squad.getId()).getUserId());
        assertEquals(2, DatabaseUtils.getAllPlayersBySquadId(db, squad.getId()).size());
        assertEquals("Ruiz", DatabaseUtils.getPlayer(db, p1.getId()).getSurname());
        assertEquals(2, DatabaseUtils.getAllMatchesBySquadId(db, squad.getId()).size());
        // By user, the other squad's match counts too, giving 3.
        assertEquals(3, DatabaseUtils.getAllMatchesByUserId(TestData.app(), db).size());
        assertEquals(friendly, DatabaseUtils.getAllMatchesByType(db, squad.getId(), 1).get(0));
        assertEquals(1, DatabaseUtils.getAllMatchesByType(db, squad.getId(), 2).size());
        assertEquals(league, DatabaseUtils.getAllMatchesByDate(db, squad.getId(), "24/05/2019").get(0));
        assertEquals(1, DatabaseUtils.getAllMatchesByDate(db, squad.getId(), "24/05/2019").size());
        Match stored = DatabaseUtils.getMatch(db, league.getId());
        // getResult joins home and away goals, giving 2 - 1 for the stored 2 and 1.
        assertEquals("2 - 1", stored.getResult());
        assertTrue(stored.isPlayed() && stored.isHome());
        assertEquals(2, DatabaseUtils.getAllEventsByMatchId(db, league.getId()).size());
        // All three of p1's events across both matches; filtering to type 1 leaves two.
        assertEquals(3, DatabaseUtils.getAllEventsByPlayerId(db, p1.getId()).size());
        assertEquals(2, DatabaseUtils.getAllEventsByPlayerIdAndEventType(db, p1.getId(), 1).size());
        assertEquals(30, DatabaseUtils.getAllEventsByPlayerIdAndEventType(db, p1.getId(), 3).get(0).getMinute());
    }

    @Test
    public void insertPreferenceReplacesTheSameUserAndKey() {
        DaoSession db = TestData.db();
        // A null id leaves the row id to the database; this first insert for user 1 returns it.
        long first = DatabaseUtils.insertPreference(db, new Preference(null, 1L, "squad-id", "3"));
        DatabaseUtils.insertPreference(db, new Preference(null, 2L, "squad-id", "8"));
        // Same user and key as the first insert, so it is expected to replace that row and return
        // its id; user 2's row under the same key stays separate.
        long again = DatabaseUtils.insertPreference(db, new Preference(null, 1L, "squad-id", "4"));
        db.clear();

        assertEquals(first, again);
        assertEquals(1, DatabaseUtils.getPreferences(db, 1L).size());
        assertEquals("4", DatabaseUtils.getPreferences(db, 1L).get(0).getValue());
        assertEquals("8", DatabaseUtils.getPreferences(db, 2L).get(0).getValue());
    }

    @Test
    public void upgradeFromVersionOneKeepsRows() {
        Context context = TestData.app();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        // The version 1 tables lack columns the later reads use: division and stadium on squad,
        // number and secondary on player, quantity and minute on event, assistants on training.
        old.execSQL("CREATE TABLE SQUAD (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID INTEGER, IMAGE TEXT,"
                + " NAME TEXT, CATEGORY TEXT, SEASON TEXT)");
        old.execSQL("CREATE TABLE PLAYER (_id INTEGER PRIMARY KEY AUTOINCREMENT, SQUAD_ID INTEGER, IMAGE TEXT,"
                + " NAME TEXT, SURNAME TEXT, NATIONALITY TEXT, BIRTHDAY TEXT, POSITION INTEGER NOT NULL,"
                + " MATCHES TEXT, GOALS INTEGER NOT NULL, ASSISTS INTEGER NOT NULL, YELLOWS INTEGER NOT NULL,"
                + " REDS INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE MATCH (_id INTEGER PRIMARY KEY AUTOINCREMENT, SQUAD_ID INTEGER, RIVAL TEXT,"
                + " TIME TEXT, HOME INTEGER NOT NULL, DATE TEXT, STARTERS TEXT, TYPE INTEGER NOT NULL,"
                + " HOME_GOALS INTEGER NOT NULL, AWAY_GOALS INTEGER NOT NULL, PLAYED INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE EVENT (_id INTEGER PRIMARY KEY AUTOINCREMENT, MATCH_ID INTEGER,"
                + " TYPE INTEGER NOT NULL, PLAYER_ID INTEGER)");
        old.execSQL("CREATE TABLE TRAINING (_id INTEGER PRIMARY KEY AUTOINCREMENT, SQUAD_ID INTEGER, DATE TEXT,"
                + " NAME TEXT, DURATION INTEGER NOT NULL)");
        // Values follow column order: the player has 2 goals, the match 2 and 1 goals and played
        // 1, and the event type 7 for player 1.
        old.execSQL("INSERT INTO SQUAD VALUES (1, 1, '', 'Juniors', 'Cadet', '2015/2016')");
        old.execSQL("INSERT INTO PLAYER VALUES (1, 1, '', 'Ana', 'Ruiz', 'Spain', '01/02/2000', 4, '1', 2, 0, 0, 0)");
        old.execSQL("INSERT INTO MATCH VALUES (1, 1, 'Rivals', '18:30', 1, '24/05/2016', '1', 2, 2, 1, 1)");
        old.execSQL("INSERT INTO EVENT VALUES (1, 1, 7, 1)");
        old.execSQL("INSERT INTO TRAINING VALUES (1, 1, '24/05/2016', 'Monday', 90)");
        // Setting user_version to 1 makes the helper see an old database and run its upgrade when
        // it opens the file.
        old.setVersion(1);
        // Closed before the helper opens the same file.
        old.close();

        // getWritableDb upgrades the file to the current schema before any query runs.
        DaoSession db = new DaoMaster(new CustomOpenHelper(context, "old.db").getWritableDb()).newSession();

        Squad squad = DatabaseUtils.getSquad(db, 1);
        assertEquals("Juniors", squad.getName());
        // New text columns read back as null and new number columns as 0.
        assertNull(squad.getDivision());
        Player player = DatabaseUtils.getPlayer(db, 1);
        assertEquals("Ruiz", player.getSurname());
        assertEquals(2, player.getGoals());
        assertEquals(0, player.getNumber());
        assertNull(player.getSecondary());
        assertEquals("2 - 1", DatabaseUtils.getMatch(db, 1L).getResult());
        Event event = DatabaseUtils.getAllEventsByMatchId(db, 1L).get(0);
        // Quantity reads 1 on the upgraded row while minute reads 0, so the two new event columns
        // do not get the same value.
        assertEquals(1, event.getQuantity());
        assertEquals(0, event.getMinute());
        assertEquals(90, DatabaseUtils.getTraining(db, 1L).getDuration());

        // Writing the new squad columns and inserting a training with assistants shows the added
        // columns exist and accept data.
        squad.setDivision("First");
        squad.setStadium("Home ground");
        DatabaseUtils.updateSquad(db, squad);
        DatabaseUtils.insertTraining(db, new Training(1L, "25/05/2016", "Tuesday", 60, "1,2"));
        db.clear();
        assertEquals("Home ground", DatabaseUtils.getSquad(db, 1).getStadium());
        assertEquals("1,2", DatabaseUtils.getAllTrainingsByDate(db, 1L, "25/05/2016").get(0).getAssistants());
        // user_version must now equal the current schema version, so the upgrade does not run
        // again on the next open.
        assertEquals(DaoMaster.SCHEMA_VERSION, ((SQLiteDatabase) db.getDatabase().getRawDatabase()).getVersion());
        // Closed here because this session was opened outside the app's own.
        db.getDatabase().close();
    }
}
