/*
 * Maps Eleven objects to the ELEVEN table for greenDAO. Properties gives each field its column
 * name and ordinal, and createTable and dropTable issue the table statements. bindValues fills
 * insert and update statements, readEntity builds or refreshes an Eleven from a cursor, and the
 * key methods let greenDAO read, set and test the _id primary key. Column positions must agree
 * everywhere: ordinal n is cursor offset n and statement parameter n + 1.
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
 * DAO for table "ELEVEN".
*/
public class ElevenDao extends AbstractDao<Eleven, Long> {

    public static final String TABLENAME = "ELEVEN";

    /**
     * Properties of entity Eleven.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and the last is the SQL column name, which for
         * the id is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SquadId = new Property(1, int.class, "squadId", false, "SQUAD_ID");
        public final static Property Starters = new Property(2, String.class, "starters", false, "STARTERS");
        public final static Property Substitutes = new Property(3, String.class, "substitutes", false, "SUBSTITUTES");
    }


    public ElevenDao(DaoConfig config) {
        super(config);
    }
    
    public ElevenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ELEVEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SQUAD_ID\" INTEGER NOT NULL ," + // 1: squadId
                "\"STARTERS\" TEXT," + // 2: starters
                "\"SUBSTITUTES\" TEXT);"); // 3: substitutes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ELEVEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Eleven entity) {
        // Clearing the bindings first makes each null field, and a null id, go in as NULL; a NULL
        // _id lets SQLite pick the new row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSquadId());
 
        String starters = entity.getStarters();
        if (starters != null) {
            stmt.bindString(3, starters);
        }
 
        String substitutes = entity.getSubstitutes();
        if (substitutes != null) {
            stmt.bindString(4, substitutes);
        }
    }

    /**
     * Same binding for the raw SQLiteStatement path; both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Eleven entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSquadId());
 
        String starters = entity.getStarters();
        if (starters != null) {
            stmt.bindString(3, starters);
        }
 
        String substitutes = entity.getSubstitutes();
        if (substitutes != null) {
            stmt.bindString(4, substitutes);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Eleven readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, which lets a cursor carry
        // columns of other tables before them.
        Eleven entity = new Eleven( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // squadId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // starters
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // substitutes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Eleven entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSquadId(cursor.getInt(offset + 1));
        entity.setStarters(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubstitutes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Eleven entity, long rowId) {
        // After insert, the row id SQLite assigned becomes the entity's id, so later updates and
        // deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Eleven entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Eleven entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run update and refresh on these entities.
        return true;
    }
    
}
