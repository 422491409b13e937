/*
 * Application-wide holder of shared services. onCreate opens the local greenDAO database and gets
 * Firebase auth and the storage root. Analytics is created lazily on first request. Fragments and
 * dialogs reach these through their BaseActivity. All state here lives only as long as the
 * process.
 */
package welnevio.footballcoach;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import welnevio.footballcoach.database.CustomOpenHelper;
import welnevio.footballcoach.objects.DaoMaster;
import welnevio.footballcoach.objects.DaoSession;

import org.greenrobot.greendao.database.Database;

public class ManagerApplication extends Application {

    private DaoSession daoSession;
    private FirebaseAuth auth;
    private AnalyticsManager analyticsManager;
    /**
     * Held in memory only, so disableAds lasts until the process ends and a new start shows ads
     * again.
     */
    private boolean showAds = true;
    private StorageReference storageRef;

    @Override
    public void onCreate() {
        super.onCreate();
        CustomOpenHelper helper = new CustomOpenHelper(this, "football-coach");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();

        auth = FirebaseAuth.getInstance();
        storageRef = FirebaseStorage.getInstance().getReference();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Lazy, so the tracker setup in AnalyticsManager runs on the first call only. It uses the
     * application context, so no activity is held.
     */
    public AnalyticsManager getAnalyticsManager() {
        if(analyticsManager == null)
            analyticsManager = new AnalyticsManager(getApplicationContext());
        return analyticsManager;
    }

    public FirebaseAuth getAuth() {
        return auth;
    }

    public StorageReference getStorageReference() {
        return storageRef;
    }

    /**
     * This overload takes no arguments and returns a private preferences file named after the
     * package.
     */
    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Repeats the onCreate database setup and replaces daoSession. Callers that kept the old
     * session still hold it and must call getDaoSession again.
     */
    public void loadDatabase() {
        CustomOpenHelper helper = new CustomOpenHelper(this, "football-coach");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public void disableAds() {
        showAds = false;
    }

    public boolean shouldShowAds() {
        return showAds;
    }

}
