/*
 * Maps Exercise objects to the EXERCISE table for greenDAO. Both bindValues overloads write an
 * entity's nine fields into statement parameters 1 to 9 in column order, skipping null ids,
 * training ids and strings so they go in as NULL. The readEntity methods read the same columns
 * back from a cursor starting at a given offset. The Properties ordinals, the CREATE TABLE column
 * order, the bind indexes and the offsets must all agree. A null id lets the database assign one,
 * and updateKeyAfterInsert copies it back into the entity.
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
 * DAO for table "EXERCISE".
*/
public class ExerciseDao extends AbstractDao<Exercise, Long> {

    public static final String TABLENAME = "EXERCISE";

    /**
     * Properties of entity Exercise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the table and in a cursor read at offset 0; the
         * true flag marks "_id" as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TrainingId = new Property(1, Long.class, "trainingId", false, "TRAINING_ID");
        /**
         * ORDER is an SQL keyword, so this column works only because the statements built here
         * quote the column name.
         */
        public final static Property Order = new Property(2, int.class, "order", false, "ORDER");
        public final static Property Icon = new Property(3, int.class, "icon", false, "ICON");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Material = new Property(6, String.class, "material", false, "MATERIAL");
        public final static Property Time = new Property(7, int.class, "time", false, "TIME");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
    }


    public ExerciseDao(DaoConfig config) {
        super(config);
    }
    
    public ExerciseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement succeeds when the table is already there instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is quoted, which lets ORDER serve as a column name. The TEXT columns accept
        // NULL, while the int columns are NOT NULL because their fields are primitives and always
        // have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"EXERCISE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRAINING_ID\" INTEGER," + // 1: trainingId
                "\"ORDER\" INTEGER NOT NULL ," + // 2: order
                "\"ICON\" INTEGER NOT NULL ," + // 3: icon
                "\"NAME\" TEXT," + // 4: name
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"MATERIAL\" TEXT," + // 6: material
                "\"TIME\" INTEGER NOT NULL ," + // 7: time
                "\"TYPE\" INTEGER NOT NULL );"); // 8: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXERCISE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Exercise entity) {
        // A reused statement keeps earlier bindings; clearing them makes every null field left
        // unbound go in as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so AUTOINCREMENT assigns a new row id larger than any used
        // before in this table.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long trainingId = entity.getTrainingId();
        if (trainingId != null) {
            stmt.bindLong(2, trainingId);
        }
        stmt.bindLong(3, entity.getOrder());
        stmt.bindLong(4, entity.getIcon());
 
        // A null name, description or material is left unbound and stored as NULL.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String material = entity.getMaterial();
        if (material != null) {
            stmt.bindString(7, material);
        }
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getType());
    }

    /**
     * Same bindings as the overload above, for a plain Android SQLiteStatement; a column change
     * must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Exercise entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long trainingId = entity.getTrainingId();
        if (trainingId != null) {
            stmt.bindLong(2, trainingId);
        }
        stmt.bindLong(3, entity.getOrder());
        stmt.bindLong(4, entity.getIcon());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String material = entity.getMaterial();
        if (material != null) {
            stmt.bindString(7, material);
        }
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the cursor column where this entity's columns start, so the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Exercise readEntity(Cursor cursor, int offset) {
        // The nullable id, training id and text columns are checked first so NULL stays null,
        // while the NOT NULL int columns are read directly. For example, with offset 2 the type
        // comes from column 10.
        Exercise entity = new Exercise( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // trainingId
            cursor.getInt(offset + 2), // order
            cursor.getInt(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // material
            cursor.getInt(offset + 7), // time
            cursor.getInt(offset + 8) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Exercise entity, int offset) {
        // Fills an existing entity instead of creating one, with the same column order as above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTrainingId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOrder(cursor.getInt(offset + 2));
        entity.setIcon(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaterial(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Exercise entity, long rowId) {
        // The inserted row id becomes the entity's id, so later updates and deletes of this object
        // find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Exercise entity) {
        // A null entity has no key, so null is returned instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Exercise entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO update rows of entities already stored.
        return true;
    }
    
}
