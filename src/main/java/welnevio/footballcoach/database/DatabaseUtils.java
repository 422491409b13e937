/*
 * Static data-access helpers that wrap the DAOs of a caller-supplied greenDAO DaoSession to
 * insert, fetch, update and delete users, squads, players, matches, events, elevens, functions,
 * preferences, trainings and exercises. Most list getters filter on a foreign-key column (user,
 * squad, match, player or training) through a query builder and copy the result into a new
 * ArrayList. Matches for the current user are gathered by first listing that user's squads, whose
 * user id comes from PreferencesUtils. The class keeps no state, and every call works directly
 * against the session it is given.
 */
package welnevio.footballcoach.database;

import android.content.Context;

import welnevio.footballcoach.objects.DaoSession;
import welnevio.footballcoach.objects.Eleven;
import welnevio.footballcoach.objects.ElevenDao;
import welnevio.footballcoach.objects.Event;
import welnevio.footballcoach.objects.EventDao;
import welnevio.footballcoach.objects.Exercise;
import welnevio.footballcoach.objects.ExerciseDao;
import welnevio.footballcoach.objects.Function;
import welnevio.footballcoach.objects.FunctionDao;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.MatchDao;
import welnevio.footballcoach.objects.Player;
import welnevio.footballcoach.objects.PlayerDao;
import welnevio.footballcoach.objects.Preference;
import welnevio.footballcoach.objects.PreferenceDao;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.objects.SquadDao;
import welnevio.footballcoach.objects.Training;
import welnevio.footballcoach.objects.TrainingDao;
import welnevio.footballcoach.objects.User;
import welnevio.footballcoach.objects.UserDao;
import welnevio.footballcoach.utils.PreferencesUtils;

import java.util.ArrayList;

public class DatabaseUtils {

    /**
     * Finds the user whose Email equals the argument and returns its id. When unique() finds no
     * row it returns -1, so callers must treat -1 as "not found" rather than as a key.
     */
    public static long getUserId(DaoSession daoSession, String email) {
        User user = daoSession.getUserDao().queryBuilder().where(UserDao.Properties.Email.eq(email)).unique();
        if (user != null) {
            return user.getId();
        } else {
            return -1;
        }
    }

    /**
     * Matches on the primary key Id; null if absent.
     */
    public static User getUser(DaoSession daoSession, Long id) {
        return daoSession.getUserDao().queryBuilder().where(UserDao.Properties.Id.eq(id)).unique();
    }

    /**
     * Returns the row id greenDAO assigns. That id is the key the get, update and delete helpers
     * use afterwards.
     */
    public static Long insertUser(DaoSession daoSession, User user) {
        return daoSession.getUserDao().insert(user);
    }

    /**
     * greenDAO locates the row by the entity's key, so the user passed in must carry the id it was
     * inserted or loaded with.
     */
    public static void updateUser(DaoSession daoSession, User user) {
        daoSession.getUserDao().update(user);
    }

    public static Long insertSquad(DaoSession daoSession, Squad squad) {
        return daoSession.getSquadDao().insert(squad);
    }

    /**
     * Returns null when no squad has this id.
     */
    public static Squad getSquad(DaoSession daoSession, long id) {
        return daoSession.getSquadDao().queryBuilder().where(SquadDao.Properties.Id.eq(id)).unique();
    }

    /**
     * Filters on the user id that PreferencesUtils returns for this context, not on a parameter,
     * so the result follows whichever user is stored there.
     */
    public static ArrayList<Squad> getAllSquadsByUserId(Context context, DaoSession daoSession) {
        return new ArrayList<>(daoSession.getSquadDao()
                .queryBuilder().where(SquadDao.Properties.UserId.eq(PreferencesUtils.getUserId(context))).list());
    }

    /**
     * Unfiltered, so squads of every user are included.
     */
    public static ArrayList<Squad> getAllSquads(DaoSession daoSession) {
        return new ArrayList<>(daoSession.getSquadDao().queryBuilder().list());
    }

    public static void updateSquad(DaoSession daoSession, Squad squad) {
        daoSession.getSquadDao().update(squad);
    }

    /**
     * Only the key is used, so any Squad object carrying the right id deletes that row whatever
     * its other fields hold.
     */
    public static void deleteSquad(DaoSession daoSession, Squad squad) {
        daoSession.getSquadDao().deleteByKey(squad.getId());
    }

    public static Long insertPlayer(DaoSession daoSession, Player player) {
        return daoSession.getPlayerDao().insert(player);
    }

    public static Player getPlayer(DaoSession daoSession, long id) {
        return daoSession.getPlayerDao().queryBuilder().where(PlayerDao.Properties.Id.eq(id)).unique();
    }

    /**
     * Returns an empty list when the squad has no players or the id matches nothing.
     */
    public static ArrayList<Player> getAllPlayersBySquadId(DaoSession daoSession, Long squadId) {
        return new ArrayList<>(daoSession.getPlayerDao()
                .queryBuilder().where(PlayerDao.Properties.SquadId.eq(squadId)).list());
    }

    /**
     * Unfiltered, so players of every squad are included.
     */
    public static ArrayList<Player> getAllPlayers(DaoSession daoSession) {
        return new ArrayList<>(daoSession.getPlayerDao().queryBuilder().list());
    }

    public static void updatePlayer(DaoSession daoSession, Player player) {
        daoSession.getPlayerDao().update(player);
    }

    public static void deletePlayer(DaoSession daoSession, Player player) {
        daoSession.getPlayerDao().deleteByKey(player.getId());
    }

    public static Long insertMatch(DaoSession daoSession, Match match) {
        return daoSession.getMatchDao().insert(match);
    }

    public static Match getMatch(DaoSession daoSession, Long id) {
        return daoSession.getMatchDao().queryBuilder().where(MatchDao.Properties.Id.eq(id)).unique();
    }

    /**
     * Runs one match query per squad of the current user and concatenates the results in squad
     * order. For example, squad A with 2 matches and squad B with 1 match give a 3-element list
     * with A's matches first. With no squads the list is empty.
     */
    public static ArrayList<Match> getAllMatchesByUserId(Context context, DaoSession daoSession) {
        ArrayList<Squad> squads = getAllSquadsByUserId(context, daoSession);
        ArrayList<Match> matches = new ArrayList<>();
        for (Squad squad : squads) {
            matches.addAll(getAllMatchesBySquadId(daoSession, squad.getId()));
        }
        return matches;
    }

    public static ArrayList<Match> getAllMatchesBySquadId(DaoSession daoSession, Long squadId) {
        return new ArrayList<>(daoSession.getMatchDao().queryBuilder()
                .where(MatchDao.Properties.SquadId.eq(squadId)).list());
    }

    /**
     * The two where() calls are combined with AND, so only this squad's matches whose Type equals
     * the given value are returned.
     */
    public static ArrayList<Match> getAllMatchesByType(DaoSession daoSession, Long squadId, int type) {
        return new ArrayList<>(daoSession.getMatchDao().queryBuilder()
                .where(MatchDao.Properties.SquadId.eq(squadId))
                .where(MatchDao.Properties.Type.eq(type)).list());
    }

    /**
     * Date is compared as an exact string, so the argument must use the same text format as the
     * stored values.
     */
    public static ArrayList<Match> getAllMatchesByDate(DaoSession daoSession, Long squadId, String date) {
        return new ArrayList<>(daoSession.getMatchDao().queryBuilder()
                .where(MatchDao.Properties.SquadId.eq(squadId))
                .where(MatchDao.Properties.Date.eq(date)).list());
    }

    public static void updateMatch(DaoSession daoSession, Match match) {
        daoSession.getMatchDao().update(match);
    }

    /**
     * Deletes by the match's key only.
     */
    public static void deleteMatch(DaoSession daoSession, Match match) {
        daoSession.getMatchDao().deleteByKey(match.getId());
    }

    public static Long insertEvent(DaoSession daoSession, Event event) {
        return daoSession.getEventDao().insert(event);
    }

    /**
     * Used to load every event recorded for one match. The list is empty when none exist.
     */
    public static ArrayList<Event> getAllEventsByMatchId(DaoSession daoSession, Long matchId) {
        return new ArrayList<>(daoSession.getEventDao()
                .queryBuilder().where(EventDao.Properties.MatchId.eq(matchId)).list());
    }

    public static ArrayList<Event> getAllEventsByPlayerId(DaoSession daoSession, Long playerId) {
        return new ArrayList<>(daoSession.getEventDao()
                .queryBuilder().where(EventDao.Properties.PlayerId.eq(playerId)).list());
    }

    /**
     * Both conditions must hold: the event belongs to this player and has this Type value.
     */
    public static ArrayList<Event> getAllEventsByPlayerIdAndEventType(DaoSession daoSession, Long playerId, int type) {
        return new ArrayList<>(daoSession.getEventDao().queryBuilder()
                .where(EventDao.Properties.PlayerId.eq(playerId))
                .where(EventDao.Properties.Type.eq(type)).list());
    }

    public static void deleteEvent(DaoSession daoSession, Event event) {
        daoSession.getEventDao().deleteByKey(event.getId());
    }

    public static Long insertEleven(DaoSession daoSession, Eleven eleven) {
        return daoSession.getElevenDao().insert(eleven);
    }

    /**
     * Looks up by squad rather than by the eleven's own id. It expects at most one eleven per
     * squad and yields null when the squad has none.
     */
    public static Eleven getEleven(DaoSession daoSession, Long squadId) {
        return daoSession.getElevenDao().queryBuilder()
                .where(ElevenDao.Properties.SquadId.eq(squadId)).unique();
    }

    public static void updateEleven(DaoSession daoSession, Eleven eleven) {
        daoSession.getElevenDao().update(eleven);
    }

    public static void deleteEleven(DaoSession daoSession, Eleven eleven) {
        daoSession.getElevenDao().deleteByKey(eleven.getId());
    }

    public static Long insertFunction(DaoSession daoSession, Function function) {
        return daoSession.getFunctionDao().insert(function);
    }

    /**
     * Like getEleven, this is keyed by squad and expects a single function row per squad,
     * returning null if there is none.
     */
    public static Function getFunction(DaoSession daoSession, Long squadId) {
        return daoSession.getFunctionDao().queryBuilder()
                .where(FunctionDao.Properties.SquadId.eq(squadId)).unique();
    }

    public static void updateFunction(DaoSession daoSession, Function function) {
        daoSession.getFunctionDao().update(function);
    }

    public static void deleteFunction(DaoSession daoSession, Function function) {
        daoSession.getFunctionDao().deleteByKey(function.getId());
    }

    /**
     * Upsert keyed on the (userId, key) pair. If a row already exists for that pair, its id is
     * copied onto the argument and that row is overwritten. Otherwise a new row is inserted. For
     * example, if user 5 already has key "x" as row 12, passing a new preference for user 5 and
     * key "x" sets its id to 12, updates row 12 and returns 12.
     */
    public static Long insertPreference(DaoSession daoSession, Preference preference) {
        Preference p = daoSession.getPreferenceDao().queryBuilder()
                .where(PreferenceDao.Properties.UserId.eq(preference.getUserId()),
                        PreferenceDao.Properties.Key.eq(preference.getKey()))
                .unique();
        if (p != null) {
            // The caller's object is changed here: it takes the existing row's id so the update
            // targets that row instead of adding a duplicate pair.
            preference.setId(p.getId());
            updatePreference(daoSession, preference);
            return preference.getId();
        } else {
            return daoSession.getPreferenceDao().insert(preference);
        }
    }

    /**
     * Returns every stored preference of the user, or an empty list.
     */
    public static ArrayList<Preference> getPreferences(DaoSession daoSession, Long userId) {
        return new ArrayList<>(daoSession.getPreferenceDao().queryBuilder()
                .where(PreferenceDao.Properties.UserId.eq(userId)).list());
    }

    public static void updatePreference(DaoSession daoSession, Preference preference) {
        daoSession.getPreferenceDao().update(preference);
    }

    public static void deletePreference(DaoSession daoSession, Preference preference) {
        daoSession.getPreferenceDao().deleteByKey(preference.getId());
    }

    public static Long insertTraining(DaoSession daoSession, Training training) {
        return daoSession.getTrainingDao().insert(training);
    }

    /**
     * Despite the name, this is limited to the given squad's trainings.
     */
    public static ArrayList<Training> getAllTrainings(DaoSession daoSession, Long squadId) {
        return new ArrayList<>(daoSession.getTrainingDao()
                .queryBuilder().where(TrainingDao.Properties.SquadId.eq(squadId)).list());
    }

    /**
     * Both conditions must hold, and the date must match the stored string exactly.
     */
    public static ArrayList<Training> getAllTrainingsByDate(DaoSession daoSession, Long squadId, String date) {
        return new ArrayList<>(daoSession.getTrainingDao().queryBuilder()
                .where(TrainingDao.Properties.SquadId.eq(squadId))
                .where(TrainingDao.Properties.Date.eq(date)).list());
    }

    /**
     * Returns null when no training has this id.
     */
    public static Training getTraining(DaoSession daoSession, Long trainingId) {
        return daoSession.getTrainingDao().queryBuilder()
                .where(TrainingDao.Properties.Id.eq(trainingId)).unique();
    }

    public static void updateTraining(DaoSession daoSession, Training training) {
        daoSession.getTrainingDao().update(training);
    }

    public static void deleteTraining(DaoSession daoSession, Training training) {
        daoSession.getTrainingDao().deleteByKey(training.getId());
    }

    /**
     * Takes a primitive long, so a null training id cannot be passed in. It returns an empty list
     * when the training has no exercises.
     */
    public static ArrayList<Exercise> getAllExercisesByTrainingId(DaoSession daoSession, long trainingId) {
        return new ArrayList<>(daoSession.getExerciseDao()
                .queryBuilder().where(ExerciseDao.Properties.TrainingId.eq(trainingId)).list());
    }

    public static Long insertExercise(DaoSession daoSession, Exercise exercise) {
        return daoSession.getExerciseDao().insert(exercise);
    }

    public static Exercise getExercise(DaoSession daoSession, long id) {
        return daoSession.getExerciseDao().queryBuilder().where(ExerciseDao.Properties.Id.eq(id)).unique();
    }

    public static void updateExercise(DaoSession daoSession, Exercise exercise) {
        daoSession.getExerciseDao().update(exercise);
    }

    /**
     * Removes the exercise row by its key alone.
     */
    public static void deleteExercise(DaoSession daoSession, Exercise exercise) {
        daoSession.getExerciseDao().deleteByKey(exercise.getId());
    }
}
