/*
 * Maps Training objects to and from the TRAINING table for greenDAO. createTable and dropTable
 * manage the table, the bindValues overloads copy fields into parameters 1 to 6, and the
 * readEntity methods rebuild an entity from cursor columns offset+0 to offset+5.
 * updateKeyAfterInsert stores the generated id in the entity. Duration is the one non-nullable
 * value: it is an int in Java and INTEGER NOT NULL in SQL, so it is always bound and read without
 * a null check, unlike every other field.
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
 * DAO for table "TRAINING".
*/
public class TrainingDao extends AbstractDao<Training, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "TRAINING";

    /**
     * Properties of entity Training.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * only Id is the key, in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SquadId = new Property(1, Long.class, "squadId", false, "SQUAD_ID");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * Typed int.class, not Integer, to match the primitive duration field and the NOT NULL
         * column.
         */
        public final static Property Duration = new Property(4, int.class, "duration", false, "DURATION");
        public final static Property Assistants = new Property(5, String.class, "assistants", false, "ASSISTANTS");
    }


    public TrainingDao(DaoConfig config) {
        super(config);
    }
    
    public TrainingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, createTable(db, true) runs CREATE TABLE IF NOT EXISTS "TRAINING" (...),
        // which leaves an existing table alone; with false an existing table makes it fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRAINING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SQUAD_ID\" INTEGER," + // 1: squadId
                "\"DATE\" TEXT," + // 2: date
                "\"NAME\" TEXT," + // 3: name
                "\"DURATION\" INTEGER NOT NULL ," + // 4: duration
                "\"ASSISTANTS\" TEXT);"); // 5: assistants
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; with true nothing happens.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAINING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Training entity) {
        // Clears earlier bindings so each null field skipped below is sent as SQL NULL rather than
        // a value left from a previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so an insert sends NULL and the AUTOINCREMENT key
        // assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long squadId = entity.getSquadId();
        if (squadId != null) {
            stmt.bindLong(2, squadId);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // Bound without a null check because an int cannot be null. A 90-minute training binds 90,
        // while one from the no-argument constructor binds 0, which still satisfies NOT NULL.
        stmt.bindLong(5, entity.getDuration());
 
        String assistants = entity.getAssistants();
        if (assistants != null) {
            stmt.bindString(6, assistants);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, for a raw Android
     * SQLiteStatement; the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Training entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long squadId = entity.getSquadId();
        if (squadId != null) {
            stmt.bindLong(2, squadId);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getDuration());
 
        String assistants = entity.getAssistants();
        if (assistants != null) {
            stmt.bindString(6, assistants);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0; a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Training readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its ordinal, so with offset 3 the id is column 3 and
        // assistants column 8. Duration is read with getInt and no null check, since its column is
        // NOT NULL.
        Training entity = new Training( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // squadId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // duration
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // assistants
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Training entity, int offset) {
        // Overwrites every field of the given entity with the same column mapping as the
        // constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSquadId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.getInt(offset + 4));
        entity.setAssistants(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Training entity, long rowId) {
        // Receives the row id SQLite assigned on insert, so the entity's id is set from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Training entity) {
        // Returns null for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Training entity) {
        // Dereferences entity, so entity must not be null, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because Training has setters for every column, key included.
        return true;
    }
    
}
