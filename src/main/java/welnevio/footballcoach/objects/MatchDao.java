/*
 * Maps Match objects to the MATCH table for greenDAO. createTable and dropTable manage the table,
 * and bindValues writes a match into statement parameters 1 to 12. readKey and both readEntity
 * methods read a row back from a cursor, starting at a given column offset. The column order is
 * shared by the Properties ordinals, the CREATE TABLE list, the parameter indexes (ordinal plus
 * one) and the cursor offsets, and all four must change together. Booleans travel as the integers
 * 1 and 0, and after an insert the new row id is written into the match.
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
 * DAO for table "MATCH".
*/
public class MatchDao extends AbstractDao<Match, Long> {

    /**
     * Matches the quoted table name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "MATCH";

    /**
     * Properties of entity Match.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 11 are the cursor offsets readEntity uses, and the parameter indexes in
         * bindValues are these ordinals plus one; Id is the primary key, on column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SquadId = new Property(1, Long.class, "squadId", false, "SQUAD_ID");
        public final static Property Rival = new Property(2, String.class, "rival", false, "RIVAL");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        /**
         * Home and Played are booleans held in INTEGER columns.
         */
        public final static Property Home = new Property(4, boolean.class, "home", false, "HOME");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property Starters = new Property(6, String.class, "starters", false, "STARTERS");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property Stadium = new Property(8, String.class, "stadium", false, "STADIUM");
        public final static Property HomeGoals = new Property(9, int.class, "homeGoals", false, "HOME_GOALS");
        public final static Property AwayGoals = new Property(10, int.class, "awayGoals", false, "AWAY_GOALS");
        public final static Property Played = new Property(11, boolean.class, "played", false, "PLAYED");
    }


    public MatchDao(DaoConfig config) {
        super(config);
    }
    
    public MatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text columns and SQUAD_ID may be NULL; the primitive fields get NOT NULL columns because
        // bindValues binds them every time.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SQUAD_ID\" INTEGER," + // 1: squadId
                "\"RIVAL\" TEXT," + // 2: rival
                "\"TIME\" TEXT," + // 3: time
                "\"HOME\" INTEGER NOT NULL ," + // 4: home
                "\"DATE\" TEXT," + // 5: date
                "\"STARTERS\" TEXT," + // 6: starters
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"STADIUM\" TEXT," + // 8: stadium
                "\"HOME_GOALS\" INTEGER NOT NULL ," + // 9: homeGoals
                "\"AWAY_GOALS\" INTEGER NOT NULL ," + // 10: awayGoals
                "\"PLAYED\" INTEGER NOT NULL );"); // 11: played
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Match entity) {
        // Clearing first means a skipped bind leaves that parameter NULL instead of keeping the
        // value from the previously bound match.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite gets NULL for the AUTOINCREMENT key and assigns the
        // next row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long squadId = entity.getSquadId();
        // A null squadId or null text field is left unbound and stored as NULL; readEntity turns
        // NULL back into null.
        if (squadId != null) {
            stmt.bindLong(2, squadId);
        }
 
        String rival = entity.getRival();
        if (rival != null) {
            stmt.bindString(3, rival);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        // true binds 1 and false binds 0.
        stmt.bindLong(5, entity.getHome() ? 1L: 0L);
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
 
        String starters = entity.getStarters();
        if (starters != null) {
            stmt.bindString(7, starters);
        }
        // type, both goal counts and played are primitives and are always bound.
        stmt.bindLong(8, entity.getType());
 
        String stadium = entity.getStadium();
        if (stadium != null) {
            stmt.bindString(9, stadium);
        }
        stmt.bindLong(10, entity.getHomeGoals());
        stmt.bindLong(11, entity.getAwayGoals());
        stmt.bindLong(12, entity.isPlayed() ? 1L: 0L);
    }

    /**
     * Binds the same values as the DatabaseStatement overload, for a plain SQLiteStatement; a
     * change to one needs the same change in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Match entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long squadId = entity.getSquadId();
        if (squadId != null) {
            stmt.bindLong(2, squadId);
        }
 
        String rival = entity.getRival();
        if (rival != null) {
            stmt.bindString(3, rival);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        stmt.bindLong(5, entity.getHome() ? 1L: 0L);
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
 
        String starters = entity.getStarters();
        if (starters != null) {
            stmt.bindString(7, starters);
        }
        stmt.bindLong(8, entity.getType());
 
        String stadium = entity.getStadium();
        if (stadium != null) {
            stmt.bindString(9, stadium);
        }
        stmt.bindLong(10, entity.getHomeGoals());
        stmt.bindLong(11, entity.getAwayGoals());
        stmt.bindLong(12, entity.isPlayed() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Match readEntity(Cursor cursor, int offset) {
        // Offset is the index of the id column in the cursor, so with offset 0 rival is column 2
        // and played column 11; with offset 5 they move to columns 7 and 16. Booleans read true
        // for any non-zero value, so a stored 1 reads as true.
        Match entity = new Match( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // squadId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rival
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.getShort(offset + 4) != 0, // home
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // starters
            cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // stadium
            cursor.getInt(offset + 9), // homeGoals
            cursor.getInt(offset + 10), // awayGoals
            cursor.getShort(offset + 11) != 0 // played
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Match entity, int offset) {
        // Fills an existing match from the row instead of building a new one, with the same column
        // mapping as the two-argument readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSquadId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRival(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHome(cursor.getShort(offset + 4) != 0);
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStarters(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setStadium(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHomeGoals(cursor.getInt(offset + 9));
        entity.setAwayGoals(cursor.getInt(offset + 10));
        entity.setPlayed(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Match entity, long rowId) {
        // Copies the generated row id into the match, so getId, hasKey and equals see it from then
        // on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Match entity) {
        // A null match gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Match entity) {
        // A null id means the match has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
