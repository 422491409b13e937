package welnevio.footballcoach;

import org.robolectric.RuntimeEnvironment;

import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.DaoSession;
import welnevio.footballcoach.objects.Eleven;
import welnevio.footballcoach.objects.Function;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.objects.User;
import welnevio.footballcoach.utils.PreferencesUtils;
import welnevio.footballcoach.utils.Utils;

/**
 * Rows the tests start from, stored as the app stores them: a signed-in coach, the chosen squad
 * with its blank eleven and function, its players and matches.
 */
public final class TestData {

    private TestData() {
    }

    public static ManagerApplication app() {
        return (ManagerApplication) RuntimeEnvironment.getApplication();
    }

    public static DaoSession db() {
        return app().getDaoSession();
    }

    /** Signs a coach in (the user row and the app's logged-in flag) and returns the user id. */
    public static long signIn(String email) {
        long userId = DatabaseUtils.insertUser(db(), new User(null, email, "Coach"));
        PreferencesUtils.addUserId(app(), userId);
        PreferencesUtils.logUser(app(), true);
        return userId;
    }

    /** A squad of the signed-in coach, with its blank eleven and function, chosen as current. */
    public static Squad squad(String name) {
        long userId = PreferencesUtils.getUserId(app());
        Squad squad = new Squad(userId, "", name, "Cadet", "2019/2020", "First", "Home ground");
        long id = DatabaseUtils.insertSquad(db(), squad);
        DatabaseUtils.insertEleven(db(), new Eleven((int) id, Utils.generateEmptyString(30), Utils.generateEmptyString(15)));
        DatabaseUtils.insertFunction(db(), new Function((int) id, Utils.generateEmptyString(18)));
        PreferencesUtils.addSquadId(app(), db(), userId, id);
        PreferencesUtils.addSquadName(app(), db(), userId, name);
        return squad;
    }

    /** A player of the squad; position 1 goalkeeper, 2 defender, 3 midfielder, 4 striker. */
    public static Player player(Squad squad, String name, String surname, int position) {
        Player player = new Player(squad.getId(), "", name, surname, position, "01/02/2000", "Spain");
        DatabaseUtils.insertPlayer(db(), player);
        return player;
    }

    /** A match of the squad (type 1 friendly, 2 league, 3 tournament), played when goals are given. */
    public static Match match(Squad squad, String rival, String date, boolean home, int type, Integer homeGoals,
                              Integer awayGoals) {
        Match match = new Match(squad.getId(), rival, "18:30", home, date, "", type, "Stadium");
        if (homeGoals != null) {
            match.setHomeGoals(homeGoals);
            match.setAwayGoals(awayGoals);
            match.setPlayed(true);
        }
        DatabaseUtils.insertMatch(db(), match);
        return match;
    }
}
