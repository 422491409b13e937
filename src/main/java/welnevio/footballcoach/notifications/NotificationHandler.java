/*
 * Shows a reminder notification when an alarm broadcast for a match arrives. onReceive checks the
 * "reminder" preference and reads the match id from the "bundle" extra that
 * NotificationMatchService put in the alarm intent. It then loads the match through the
 * application's DaoSession and, if the match still exists, builds a notification whose tap opens
 * MatchDetailsActivity for that match. All reminders share one notification id, so a new one
 * replaces any reminder still on screen.
 */
package welnevio.footballcoach.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import welnevio.footballcoach.ManagerApplication;
import welnevio.footballcoach.R;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.matches.MatchDetailsActivity;
import welnevio.footballcoach.objects.DaoSession;
import welnevio.footballcoach.objects.Match;

import java.util.Locale;

public class NotificationHandler extends BroadcastReceiver {
    /**
     * Shared with NotificationMatchService, which cancels by this id; notifying again with the
     * same id replaces the notification on screen.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The reminder setting counts as on when it has never been stored.
        if (sp.getBoolean("reminder", true)) {
            Bundle bundle = intent.getParcelableExtra("bundle");
            // getLong yields 0 when the bundle has no "match" key, and that 0 is looked up like
            // any other id.
            Match match = getMatch(context, bundle.getLong("match"));

            // A match deleted after its alarm was set has nothing to remind of.
            if (match != null) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                showNotification(context, notificationManager, match);
            }
        }
    }

    void showNotification(Context context, NotificationManager notificationManager, Match match) {
        Intent resultIntent = new Intent(context, MatchDetailsActivity.class);
        Bundle b = new Bundle();
        b.putLong("match", match.getId());
        resultIntent.putExtras(b);
        // FLAG_ONE_SHOT lets the tap intent be sent only once. FLAG_UPDATE_CURRENT puts this match's
        // id in it; otherwise a reminder not yet tapped would hand its match on to the next one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // The vibrate pattern waits 1000 ms and then vibrates for 1000 ms; auto-cancel removes the
        // notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(context.getString(R.string.match_reminder))
                .setContentText(String.format(Locale.getDefault(), context.getString(R.string.match_against_at), match.getRival(), match.getTime()))
                .setOngoing(false)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000L, 1000L})
                .setContentIntent(resultPendingIntent)
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .build();

        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Static so it needs only a Context; it casts the application context to ManagerApplication to
     * reach its DaoSession, and onReceive checks for the null this returns when no match has the
     * id.
     */
    static Match getMatch(Context context, Long id) {
        ManagerApplication application = (ManagerApplication) context.getApplicationContext();
        DaoSession daoSession = application.getDaoSession();
        return DatabaseUtils.getMatch(daoSession, id);
    }
}
