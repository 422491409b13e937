/*
 * Maps Squad objects to and from the SQUAD table for greenDAO. createTable and dropTable manage
 * the table, and both bindValues overloads copy the eight fields into statement parameters 1 to 8.
 * The readEntity methods rebuild a Squad from cursor columns offset+0 to offset+7, and
 * updateKeyAfterInsert stores the generated id back into the entity. The Properties ordinals,
 * parameter indexes, cursor offsets and CREATE TABLE column list all share one column order, so a
 * new column has to be added at the same position in each.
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
 * DAO for table "SQUAD".
*/
public class SquadDao extends AbstractDao<Squad, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SQUAD";

    /**
     * Properties of entity Squad.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * only Id is the key, in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Category = new Property(4, String.class, "category", false, "CATEGORY");
        public final static Property Season = new Property(5, String.class, "season", false, "SEASON");
        public final static Property Division = new Property(6, String.class, "division", false, "DIVISION");
        public final static Property Stadium = new Property(7, String.class, "stadium", false, "STADIUM");
    }


    public SquadDao(DaoConfig config) {
        super(config);
    }
    
    public SquadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, createTable(db, true) runs CREATE TABLE IF NOT EXISTS "SQUAD" (...), which
        // leaves an existing table untouched; with false an existing table makes the statement
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SQUAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"IMAGE\" TEXT," + // 2: image
                "\"NAME\" TEXT," + // 3: name
                "\"CATEGORY\" TEXT," + // 4: category
                "\"SEASON\" TEXT," + // 5: season
                "\"DIVISION\" TEXT," + // 6: division
                "\"STADIUM\" TEXT);"); // 7: stadium
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, DROP TABLE "SQUAD" fails when the table is missing; with true that
        // case does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQUAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Squad entity) {
        // Clears earlier bindings so that every null field skipped below is sent as SQL NULL
        // instead of a value left over from a previous entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so an insert sends NULL and the AUTOINCREMENT key
        // assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        // The image is bound as text at parameter 3, matching the IMAGE TEXT column; a null image
        // leaves it NULL.
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }
 
        String season = entity.getSeason();
        if (season != null) {
            stmt.bindString(6, season);
        }
 
        String division = entity.getDivision();
        if (division != null) {
            stmt.bindString(7, division);
        }
 
        String stadium = entity.getStadium();
        if (stadium != null) {
            stmt.bindString(8, stadium);
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, for a raw Android
     * SQLiteStatement; any change to one has to be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Squad entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }
 
        String season = entity.getSeason();
        if (season != null) {
            stmt.bindString(6, season);
        }
 
        String division = entity.getDivision();
        if (division != null) {
            stmt.bindString(7, division);
        }
 
        String stadium = entity.getStadium();
        if (stadium != null) {
            stmt.bindString(8, stadium);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0; a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Squad readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its ordinal, so with offset 0 the id comes from column
        // 0 and stadium from column 7; a NULL column gives a null field.
        Squad entity = new Squad( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // season
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // division
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // stadium
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Squad entity, int offset) {
        // Overwrites every field of the given entity using the same column mapping as the
        // constructing readEntity, so the same object can be refilled from a cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSeason(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDivision(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStadium(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Squad entity, long rowId) {
        // Receives the row id SQLite assigned on insert and stores it, so the entity carries its
        // key from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Squad entity) {
        // Returns null for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Squad entity) {
        // Dereferences entity, so it must not be null, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because Squad has setters for every column, key included, so its fields can
        // be changed after it is built.
        return true;
    }
    
}
