package welnevio.footballcoach.utils;

import android.content.Context;
import android.content.SharedPreferences;

import welnevio.footballcoach.ManagerApplication;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.DaoSession;
import welnevio.footballcoach.objects.Preference;

/**
 * The app's own preferences (ManagerApplication.getSharedPreferences): the signed-in user, the
 * current squad and the open counters of the rate and remove-ads dialogs.
 */
public class PreferencesUtils {

    private static final String USER_ID = "user-id";
    private static final String LOGGED = "logged";
    private static final String SQUAD_ID = "squad-id";
    private static final String SQUAD_NAME = "squad-name";
    private static final String RATE_COUNT = "rate-count";
    private static final String RATE_NEVER = "rate-never";
    private static final String ADS_COUNT = "ads-count";
    private static final String ADS_NEVER = "ads-never";

    /**
     * Number of app opens before the rate dialog shows.
     */
    private static final int RATE_THRESHOLD = 10;

    /**
     * Number of app opens before the remove-ads dialog shows.
     */
    private static final int ADS_THRESHOLD = 5;

    private static SharedPreferences getPreferences(Context context) {
        return ((ManagerApplication) context.getApplicationContext()).getSharedPreferences();
    }

    /* User */

    public static void addUserId(Context context, long userId) {
        getPreferences(context).edit().putLong(USER_ID, userId).apply();
    }

    /**
     * Returns -1 when no user is stored.
     */
    public static long getUserId(Context context) {
        return getPreferences(context).getLong(USER_ID, -1);
    }

    public static void logUser(Context context, boolean logged) {
        getPreferences(context).edit().putBoolean(LOGGED, logged).apply();
    }

    public static boolean isUserLogged(Context context) {
        return getPreferences(context).getBoolean(LOGGED, false);
    }

    /* Current squad */

    /**
     * Stores the current squad id here and as the user's "squad-id" Preference row.
     */
    public static void addSquadId(Context context, DaoSession daoSession, long userId, long squadId) {
        getPreferences(context).edit().putLong(SQUAD_ID, squadId).apply();
        DatabaseUtils.insertPreference(daoSession, new Preference(null, userId, SQUAD_ID, String.valueOf(squadId)));
    }

    /**
     * Returns -1 when no squad is stored.
     */
    public static long getSquadId(Context context) {
        return getPreferences(context).getLong(SQUAD_ID, -1);
    }

    /**
     * Stores the current squad name here and as the user's "squad-name" Preference row.
     */
    public static void addSquadName(Context context, DaoSession daoSession, long userId, String squadName) {
        getPreferences(context).edit().putString(SQUAD_NAME, squadName).apply();
        DatabaseUtils.insertPreference(daoSession, new Preference(null, userId, SQUAD_NAME, squadName));
    }

    public static String getSquadName(Context context) {
        return getPreferences(context).getString(SQUAD_NAME, "");
    }

    /* Rate dialog */

    public static void addRateCount(Context context) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putInt(RATE_COUNT, preferences.getInt(RATE_COUNT, 0) + 1).apply();
    }

    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return !preferences.getBoolean(RATE_NEVER, false)
                && preferences.getInt(RATE_COUNT, 0) >= RATE_THRESHOLD;
    }

    /**
     * "Later": the count starts again from zero.
     */
    public static void resetRateCount(Context context) {
        getPreferences(context).edit().putInt(RATE_COUNT, 0).apply();
    }

    /**
     * "Never": the rate dialog does not show again.
     */
    public static void neverShowRateDialog(Context context) {
        getPreferences(context).edit().putBoolean(RATE_NEVER, true).apply();
    }

    /* Remove-ads dialog */

    public static void addAdsCount(Context context) {
        SharedPreferences preferences = getPreferences(context);
        preferences.edit().putInt(ADS_COUNT, preferences.getInt(ADS_COUNT, 0) + 1).apply();
    }

    public static boolean shouldShowAdsDialog(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return !preferences.getBoolean(ADS_NEVER, false)
                && preferences.getInt(ADS_COUNT, 0) >= ADS_THRESHOLD;
    }

    /**
     * "Later": the count starts again from zero.
     */
    public static void resetAdsCount(Context context) {
        getPreferences(context).edit().putInt(ADS_COUNT, 0).apply();
    }

    /**
     * "Never": the remove-ads dialog does not show again.
     */
    public static void neverShowAdsDialog(Context context) {
        getPreferences(context).edit().putBoolean(ADS_NEVER, true).apply();
    }

}
