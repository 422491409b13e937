/*
 * Owns the greenDAO schema for the app's ten entity tables at schema version 5. createAllTables
 * and dropAllTables run each DAO's table statement in turn. The constructor registers every DAO
 * class so that newSession can hand the resulting config map to a DaoSession, and the open helpers
 * create the tables on a new database. DevOpenHelper handles any version change by dropping every
 * table and creating it again, so stored data does not survive an upgrade.
 */
package welnevio.footballcoach.objects;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helpers and to AbstractDaoMaster; a database stored at another
     * version triggers onUpgrade when it is opened.
     */
    public static final int SCHEMA_VERSION = 5;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        PreferenceDao.createTable(db, ifNotExists);
        ExerciseDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        ElevenDao.createTable(db, ifNotExists);
        EventDao.createTable(db, ifNotExists);
        PlayerDao.createTable(db, ifNotExists);
        MatchDao.createTable(db, ifNotExists);
        TrainingDao.createTable(db, ifNotExists);
        FunctionDao.createTable(db, ifNotExists);
        SquadDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        PreferenceDao.dropTable(db, ifExists);
        ExerciseDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        ElevenDao.dropTable(db, ifExists);
        EventDao.dropTable(db, ifExists);
        PlayerDao.dropTable(db, ifExists);
        MatchDao.dropTable(db, ifExists);
        TrainingDao.dropTable(db, ifExists);
        FunctionDao.dropTable(db, ifExists);
        SquadDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs on a database with no tables yet; an
            // existing table here would make CREATE TABLE fail.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the database file, and that is when onCreate or onUpgrade
        // runs.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLite database in greenDAO's Database interface so both constructors end
        // up in the same one.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO class must be registered here; DaoSession reads its config from the resulting
        // map, and a class left out of it makes that lookup return null.
        registerDaoClass(PreferenceDao.class);
        registerDaoClass(ExerciseDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(ElevenDao.class);
        registerDaoClass(EventDao.class);
        registerDaoClass(PlayerDao.class);
        registerDaoClass(MatchDao.class);
        registerDaoClass(TrainingDao.class);
        registerDaoClass(FunctionDao.class);
        registerDaoClass(SquadDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope keeps one entity instance per key for the life of the session, so loading
        // the same row twice yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #dropAllTables(Database, boolean)} on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so tables absent from an older schema do not make the drop fail
            // before onCreate builds them again.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
