/*
 * Maps Player objects to the PLAYER table for greenDAO. createTable and dropTable manage the
 * table, and bindValues writes a player's eighteen fields into statement parameters 1 to 18.
 * readKey and both readEntity methods read a row back from a cursor, starting at a given column
 * offset. The column order is shared by the Properties ordinals, the CREATE TABLE list, the
 * parameter indexes (ordinal plus one) and the cursor offsets, and all four must change together.
 * Null strings and a null squadId become SQL NULL and come back as null. After an insert, the new
 * row id is written into the player.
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
 * DAO for table "PLAYER".
*/
public class PlayerDao extends AbstractDao<Player, Long> {

    /**
     * Matches the quoted table name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "PLAYER";

    /**
     * Properties of entity Player.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 17 are the cursor offsets readEntity uses, and the parameter indexes in
         * bindValues are these ordinals plus one; Id is the primary key, on column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SquadId = new Property(1, Long.class, "squadId", false, "SQUAD_ID");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Surname = new Property(4, String.class, "surname", false, "SURNAME");
        public final static Property Nationality = new Property(5, String.class, "nationality", false, "NATIONALITY");
        public final static Property Birthday = new Property(6, String.class, "birthday", false, "BIRTHDAY");
        /**
         * Height and Weight are floats kept in REAL columns.
         */
        public final static Property Height = new Property(7, float.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(8, float.class, "weight", false, "WEIGHT");
        public final static Property Number = new Property(9, int.class, "number", false, "NUMBER");
        public final static Property Foot = new Property(10, int.class, "foot", false, "FOOT");
        public final static Property Position = new Property(11, int.class, "position", false, "POSITION");
        public final static Property Secondary = new Property(12, String.class, "secondary", false, "SECONDARY");
        public final static Property Matches = new Property(13, String.class, "matches", false, "MATCHES");
        public final static Property Goals = new Property(14, int.class, "goals", false, "GOALS");
        public final static Property Assists = new Property(15, int.class, "assists", false, "ASSISTS");
        public final static Property Yellows = new Property(16, int.class, "yellows", false, "YELLOWS");
        public final static Property Reds = new Property(17, int.class, "reds", false, "REDS");
    }


    public PlayerDao(DaoConfig config) {
        super(config);
    }
    
    public PlayerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text columns, MATCHES among them, and SQUAD_ID may be NULL; the numeric fields are NOT
        // NULL because bindValues binds them every time.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAYER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SQUAD_ID\" INTEGER," + // 1: squadId
                "\"IMAGE\" TEXT," + // 2: image
                "\"NAME\" TEXT," + // 3: name
                "\"SURNAME\" TEXT," + // 4: surname
                "\"NATIONALITY\" TEXT," + // 5: nationality
                "\"BIRTHDAY\" TEXT," + // 6: birthday
                "\"HEIGHT\" REAL NOT NULL ," + // 7: height
                "\"WEIGHT\" REAL NOT NULL ," + // 8: weight
                "\"NUMBER\" INTEGER NOT NULL ," + // 9: number
                "\"FOOT\" INTEGER NOT NULL ," + // 10: foot
                "\"POSITION\" INTEGER NOT NULL ," + // 11: position
                "\"SECONDARY\" TEXT," + // 12: secondary
                "\"MATCHES\" TEXT," + // 13: matches
                "\"GOALS\" INTEGER NOT NULL ," + // 14: goals
                "\"ASSISTS\" INTEGER NOT NULL ," + // 15: assists
                "\"YELLOWS\" INTEGER NOT NULL ," + // 16: yellows
                "\"REDS\" INTEGER NOT NULL );"); // 17: reds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAYER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Player entity) {
        // Clearing first means a skipped bind leaves that parameter NULL instead of keeping the
        // value from the previously bound player.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite gets NULL for the AUTOINCREMENT key and assigns the
        // next row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long squadId = entity.getSquadId();
        // A null squadId is left unbound and stored as NULL, which readEntity turns back into
        // null.
        if (squadId != null) {
            stmt.bindLong(2, squadId);
        }
 
        String image = entity.getImage();
        // Text fields follow the same rule: a null string is stored as NULL, while an empty string
        // is stored as text and reads back as "".
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(5, surname);
        }
 
        String nationality = entity.getNationality();
        if (nationality != null) {
            stmt.bindString(6, nationality);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
        // Floats are bound through bindDouble, so a height of 1.8f is stored as the double nearest
        // that float, and getFloat narrows it back on read.
        stmt.bindDouble(8, entity.getHeight());
        stmt.bindDouble(9, entity.getWeight());
        // Number, foot, position and the four stat counts are primitives and are always bound,
        // matching their NOT NULL columns.
        stmt.bindLong(10, entity.getNumber());
        stmt.bindLong(11, entity.getFoot());
        stmt.bindLong(12, entity.getPosition());
 
        String secondary = entity.getSecondary();
        if (secondary != null) {
            stmt.bindString(13, secondary);
        }
 
        // Player's constructors set matches to "", but a null value here still binds nothing and
        // is stored as NULL.
        String matches = entity.getMatches();
        if (matches != null) {
            stmt.bindString(14, matches);
        }
        stmt.bindLong(15, entity.getGoals());
        stmt.bindLong(16, entity.getAssists());
        stmt.bindLong(17, entity.getYellows());
        stmt.bindLong(18, entity.getReds());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, for a plain SQLiteStatement; a
     * change to one needs the same change in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Player entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long squadId = entity.getSquadId();
        if (squadId != null) {
            stmt.bindLong(2, squadId);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String surname = entity.getSurname();
        if (surname != null) {
            stmt.bindString(5, surname);
        }
 
        String nationality = entity.getNationality();
        if (nationality != null) {
            stmt.bindString(6, nationality);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
        stmt.bindDouble(8, entity.getHeight());
        stmt.bindDouble(9, entity.getWeight());
        stmt.bindLong(10, entity.getNumber());
        stmt.bindLong(11, entity.getFoot());
        stmt.bindLong(12, entity.getPosition());
 
        String secondary = entity.getSecondary();
        if (secondary != null) {
            stmt.bindString(13, secondary);
        }
 
        String matches = entity.getMatches();
        if (matches != null) {
            stmt.bindString(14, matches);
        }
        stmt.bindLong(15, entity.getGoals());
        stmt.bindLong(16, entity.getAssists());
        stmt.bindLong(17, entity.getYellows());
        stmt.bindLong(18, entity.getReds());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Player readEntity(Cursor cursor, int offset) {
        // With offset 0, birthday is column 6 and reds column 17; with offset 2 they are columns 8
        // and 19. All eighteen columns go to the full Player constructor in its argument order.
        Player entity = new Player( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // squadId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // surname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nationality
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birthday
            cursor.getFloat(offset + 7), // height
            cursor.getFloat(offset + 8), // weight
            cursor.getInt(offset + 9), // number
            cursor.getInt(offset + 10), // foot
            cursor.getInt(offset + 11), // position
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // secondary
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // matches
            cursor.getInt(offset + 14), // goals
            cursor.getInt(offset + 15), // assists
            cursor.getInt(offset + 16), // yellows
            cursor.getInt(offset + 17) // reds
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Player entity, int offset) {
        // Fills an existing player from the row instead of building a new one, with the same
        // column mapping as the two-argument readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSquadId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSurname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNationality(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirthday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeight(cursor.getFloat(offset + 7));
        entity.setWeight(cursor.getFloat(offset + 8));
        entity.setNumber(cursor.getInt(offset + 9));
        entity.setFoot(cursor.getInt(offset + 10));
        entity.setPosition(cursor.getInt(offset + 11));
        entity.setSecondary(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // A NULL MATCHES column comes back as null rather than "".
        entity.setMatches(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGoals(cursor.getInt(offset + 14));
        entity.setAssists(cursor.getInt(offset + 15));
        entity.setYellows(cursor.getInt(offset + 16));
        entity.setReds(cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Player entity, long rowId) {
        // Copies the generated row id into the player, so getId and hasKey see it from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Player entity) {
        // A null player gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Player entity) {
        // A null id means the player has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
