/*
 * Maps Function objects to the FUNCTION table for greenDAO. createTable and dropTable manage the
 * table, and bindValues writes an entity's three fields into statement parameters 1 to 3. readKey
 * and both readEntity methods read a row back from a cursor, starting at a given column offset.
 * The column order appears in three places, which must stay in step: the Properties ordinals, the
 * CREATE TABLE list, and the parameter and cursor indexes. After an insert, the new row id is
 * written into the entity.
 */
package welnevio.footballcoach.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FUNCTION".
*/
public class FunctionDao extends AbstractDao<Function, Long> {

    /**
     * Matches the quoted table name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "FUNCTION";

    /**
     * Properties of entity Function.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets readEntity uses, and the column names are those
         * in createTable; Id is the primary key, on column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SquadId = new Property(1, int.class, "squadId", false, "SQUAD_ID");
        public final static Property Players = new Property(2, String.class, "players", false, "PLAYERS");
    }


    public FunctionDao(DaoConfig config) {
        super(config);
    }
    
    public FunctionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FUNCTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SQUAD_ID\" INTEGER NOT NULL ," + // 1: squadId
                "\"PLAYERS\" TEXT);"); // 2: players
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FUNCTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Function entity) {
        // Clearing first means a skipped bind leaves that parameter NULL instead of keeping the
        // value from the previously bound entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite gets NULL for the AUTOINCREMENT key and assigns the
        // next row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // squadId is a primitive int and is always bound, matching the NOT NULL column.
        stmt.bindLong(2, entity.getSquadId());
 
        String players = entity.getPlayers();
        if (players != null) {
            stmt.bindString(3, players);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Function entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSquadId());
 
        String players = entity.getPlayers();
        if (players != null) {
            stmt.bindString(3, players);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Function readEntity(Cursor cursor, int offset) {
        Function entity = new Function( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // squadId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // players
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Function entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSquadId(cursor.getInt(offset + 1));
        entity.setPlayers(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Function entity, long rowId) {
        // Copies the new row id into the entity, so after an insert getId returns the key and
        // hasKey is true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Function entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Function entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
