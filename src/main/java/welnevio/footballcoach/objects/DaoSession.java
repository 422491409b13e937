/*
 * Holds one DAO per entity type for a session opened by DaoMaster, all working on one database.
 * The constructor copies each DAO's config from the master's map and gives the copy an identity
 * scope of the requested type. It then builds the DAO with a reference back to this session and
 * registers it under its entity class so the generic session methods can find it. clear empties
 * every identity scope, and the getters return the same DAO instances for the session's whole
 * life.
 */
package welnevio.footballcoach.objects;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned per session, so the identity cache each config carries belongs to this session and
     * not to other sessions built from the same master.
     */
    private final DaoConfig preferenceDaoConfig;
    private final DaoConfig exerciseDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig elevenDaoConfig;
    private final DaoConfig eventDaoConfig;
    private final DaoConfig playerDaoConfig;
    private final DaoConfig matchDaoConfig;
    private final DaoConfig trainingDaoConfig;
    private final DaoConfig functionDaoConfig;
    private final DaoConfig squadDaoConfig;

    private final PreferenceDao preferenceDao;
    private final ExerciseDao exerciseDao;
    private final UserDao userDao;
    private final ElevenDao elevenDao;
    private final EventDao eventDao;
    private final PlayerDao playerDao;
    private final MatchDao matchDao;
    private final TrainingDao trainingDao;
    private final FunctionDao functionDao;
    private final SquadDao squadDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The map must contain all ten DAO classes; get returns null for any class DaoMaster did
        // not register, and clone would then throw.
        super(db);

        preferenceDaoConfig = daoConfigMap.get(PreferenceDao.class).clone();
        preferenceDaoConfig.initIdentityScope(type);

        exerciseDaoConfig = daoConfigMap.get(ExerciseDao.class).clone();
        exerciseDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        elevenDaoConfig = daoConfigMap.get(ElevenDao.class).clone();
        elevenDaoConfig.initIdentityScope(type);

        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        playerDaoConfig = daoConfigMap.get(PlayerDao.class).clone();
        playerDaoConfig.initIdentityScope(type);

        matchDaoConfig = daoConfigMap.get(MatchDao.class).clone();
        matchDaoConfig.initIdentityScope(type);

        trainingDaoConfig = daoConfigMap.get(TrainingDao.class).clone();
        trainingDaoConfig.initIdentityScope(type);

        functionDaoConfig = daoConfigMap.get(FunctionDao.class).clone();
        functionDaoConfig.initIdentityScope(type);

        squadDaoConfig = daoConfigMap.get(SquadDao.class).clone();
        squadDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs are cloned and scoped, since each DAO picks
        // up its config's identity scope when it is constructed.
        preferenceDao = new PreferenceDao(preferenceDaoConfig, this);
        exerciseDao = new ExerciseDao(exerciseDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        elevenDao = new ElevenDao(elevenDaoConfig, this);
        eventDao = new EventDao(eventDaoConfig, this);
        playerDao = new PlayerDao(playerDaoConfig, this);
        matchDao = new MatchDao(matchDaoConfig, this);
        trainingDao = new TrainingDao(trainingDaoConfig, this);
        functionDao = new FunctionDao(functionDaoConfig, this);
        squadDao = new SquadDao(squadDaoConfig, this);

        // Registering by entity class lets AbstractDaoSession methods such as insert or load
        // choose the DAO from an entity's type.
        registerDao(Preference.class, preferenceDao);
        registerDao(Exercise.class, exerciseDao);
        registerDao(User.class, userDao);
        registerDao(Eleven.class, elevenDao);
        registerDao(Event.class, eventDao);
        registerDao(Player.class, playerDao);
        registerDao(Match.class, matchDao);
        registerDao(Training.class, trainingDao);
        registerDao(Function.class, functionDao);
        registerDao(Squad.class, squadDao);
    }

    /**
     * Afterwards loads read rows from the database again and return new instances; objects handed
     * out before stay as they were and are no longer the cached ones.
     */
    public void clear() {
        preferenceDaoConfig.clearIdentityScope();
        exerciseDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        elevenDaoConfig.clearIdentityScope();
        eventDaoConfig.clearIdentityScope();
        playerDaoConfig.clearIdentityScope();
        matchDaoConfig.clearIdentityScope();
        trainingDaoConfig.clearIdentityScope();
        functionDaoConfig.clearIdentityScope();
        squadDaoConfig.clearIdentityScope();
    }

    public PreferenceDao getPreferenceDao() {
        return preferenceDao;
    }

    public ExerciseDao getExerciseDao() {
        return exerciseDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public ElevenDao getElevenDao() {
        return elevenDao;
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public PlayerDao getPlayerDao() {
        return playerDao;
    }

    public MatchDao getMatchDao() {
        return matchDao;
    }

    public TrainingDao getTrainingDao() {
        return trainingDao;
    }

    public FunctionDao getFunctionDao() {
        return functionDao;
    }

    public SquadDao getSquadDao() {
        return squadDao;
    }

}
