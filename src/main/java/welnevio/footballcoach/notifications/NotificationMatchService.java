/*
 * Keeps one exact alarm per match of the current user, set one day before the match starts and
 * aimed at NotificationHandler. Each request first removes a reminder on screen. The cancel-alarms
 * action then only clears alarms; any other intent reloads the matches, clears their alarms and
 * sets new ones. An alarm is identified by a broadcast PendingIntent built the same way for
 * scheduling and cancelling, with the match id as request code, and the AlarmManager is looked up
 * once and kept in a field.
 */
package welnevio.footballcoach.notifications;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import welnevio.footballcoach.ManagerApplication;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.objects.DaoSession;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.utils.Constants;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NotificationMatchService extends IntentService {
    public static final String ACTION_CANCEL_ALARMS = "cancel-alarms";

    private AlarmManager alarmManager = null;

    public NotificationMatchService() {
        super(NotificationMatchService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes a match reminder that is on screen.
        notificationManager.cancel(NotificationHandler.NOTIFICATION_ID);

        // Switching on a null String would throw, so a missing action becomes the empty string and
        // falls to the default branch.
        String action = intent.getAction() == null ? "" : intent.getAction();
        switch (action) {
            case ACTION_CANCEL_ALARMS:
                cancelAlarms(fetchMatches());
                break;
            default:
                ArrayList<Match> matches = fetchMatches();
                // Existing alarms are cancelled before rescheduling, so an alarm for a match that
                // was moved into the past does not stay set.
                cancelAlarms(matches);
                scheduleAlarms(matches);
                break;
        }
    }

    ArrayList<Match> fetchMatches() {
        ManagerApplication application = (ManagerApplication) getApplication();
        DaoSession daoSession = application.getDaoSession();
        return DatabaseUtils.getAllMatchesByUserId(this.getApplicationContext(), daoSession);
    }

    void scheduleAlarms(ArrayList<Match> matches) {
        for (Match match : matches) {
            Calendar c = Calendar.getInstance();
            // The date and time strings are joined with a literal T and parsed by
            // Constants.DATE_TIME_FORMATTER, and the add moves the result back one day: a match on
            // the 10th at 18:00 gets an alarm on the 9th at 18:00.
            String datetime = match.getDate() + "T" + match.getTime();

            try {
                c.setTime(Constants.DATE_TIME_FORMATTER.parse(datetime));
                c.add(Calendar.DATE, -1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Set the alarm only if the date is in the future
            if (c.getTimeInMillis() > new Date().getTime())
                scheduleAlarm(match, c.getTimeInMillis());
        }
    }

    protected AlarmManager getAlarmManager() {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        }
        return alarmManager;
    }

    /**
     * cancel finds an alarm only through an equal PendingIntent, so scheduling and cancelling both
     * build it here; extras such as the bundle do not count in that comparison.
     */
    PendingIntent getAlarmPendingIntent(Match item) {
        Intent intent = new Intent(this, NotificationHandler.class);
        Bundle bundle = new Bundle();
        bundle.putLong("match", item.getId());
        intent.putExtra("bundle", bundle);
        // The match id as request code gives each match its own alarm; with one code for all, each
        // alarm set replaced the one before.
        return PendingIntent.getBroadcast(this, item.getId().intValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    void scheduleAlarm(Match item, long datetime) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RTC counts wall-clock time and does not wake the device; setExactAndAllowWhileIdle,
            // from API 23, can also fire while the device is in Doze.
            getAlarmManager().setExactAndAllowWhileIdle(AlarmManager.RTC, datetime, getAlarmPendingIntent(item));
        } else {
            getAlarmManager().setExact(AlarmManager.RTC, datetime, getAlarmPendingIntent(item));
        }
    }

    void cancelAlarms(ArrayList<Match> matches) {
        for (Match match : matches) {
            getAlarmManager().cancel(getAlarmPendingIntent(match));
        }
    }
}
