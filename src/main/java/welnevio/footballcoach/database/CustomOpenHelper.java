/*
 * Schema migration hook for the greenDAO-generated database. It supplies its own downgrade and
 * upgrade steps. onUpgrade is keyed only on the version the stored file had. Each case
 * deliberately falls through into the next, so every later migration step runs in ascending order.
 * newVersion is never read.
 */
package welnevio.footballcoach.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import welnevio.footballcoach.objects.DaoMaster;
import welnevio.footballcoach.objects.EventDao;
import welnevio.footballcoach.objects.MatchDao;
import welnevio.footballcoach.objects.PlayerDao;
import welnevio.footballcoach.objects.SquadDao;
import welnevio.footballcoach.objects.TrainingDao;

import org.greenrobot.greendao.database.Database;

public class CustomOpenHelper extends DaoMaster.OpenHelper {
    public CustomOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Leaving this empty replaces SQLiteOpenHelper's default, which throws when the stored version
     * is newer than the code's. Opening a newer file therefore keeps its schema as it is.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Do nothing
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                db.execSQL("ALTER TABLE EVENT ADD COLUMN " + EventDao.Properties.Quantity.name + " INTEGER;");
                // Backfills existing rows so that older events read a quantity of 1 instead of
                // null after the column is added.
                db.execSQL("UPDATE EVENT SET " + EventDao.Properties.Quantity.name + " = 1;");
            case 2:
                db.execSQL("ALTER TABLE SQUAD ADD COLUMN " + SquadDao.Properties.Division.name + " STRING;");
                db.execSQL("ALTER TABLE SQUAD ADD COLUMN " + SquadDao.Properties.Stadium.name + " STRING;");
                db.execSQL("ALTER TABLE PLAYER ADD COLUMN " + PlayerDao.Properties.Height.name + " FLOAT;");
                db.execSQL("ALTER TABLE PLAYER ADD COLUMN " + PlayerDao.Properties.Weight.name + " FLOAT;");
                db.execSQL("ALTER TABLE PLAYER ADD COLUMN " + PlayerDao.Properties.Number.name + " INTEGER;");
                db.execSQL("ALTER TABLE PLAYER ADD COLUMN " + PlayerDao.Properties.Foot.name + " INTEGER;");
                db.execSQL("ALTER TABLE MATCH ADD COLUMN " + MatchDao.Properties.Stadium.name + " STRING;");
                db.execSQL("ALTER TABLE EVENT ADD COLUMN " + EventDao.Properties.Minute.name + " INTEGER;");
                // Existing events get minute 0, because the new column would otherwise be null for
                // rows created before version 3.
                db.execSQL("UPDATE EVENT SET " + EventDao.Properties.Minute.name + " = 0;");
            case 3:
                db.execSQL("ALTER TABLE PLAYER ADD COLUMN " + PlayerDao.Properties.Secondary.name + " STRING;");
            case 4:
                db.execSQL("ALTER TABLE TRAINING ADD COLUMN " + TrainingDao.Properties.Assistants.name + " STRING");
            // Also reached by fall-through from case 4, so the break only ends the chain.
            default:
                break;
        }
    }
}
