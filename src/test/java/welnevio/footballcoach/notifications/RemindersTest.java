package welnevio.footballcoach.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import welnevio.footballcoach.R;
import welnevio.footballcoach.TestData;
import welnevio.footballcoach.database.DatabaseUtils;
import welnevio.footballcoach.matches.MatchDetailsActivity;
import welnevio.footballcoach.objects.Match;
import welnevio.footballcoach.objects.Squad;
import welnevio.footballcoach.utils.Constants;
import welnevio.footballcoach.utils.Utils;

/**
 * Job 20: the service sets a reminder a day before each upcoming match, the alarm posts a
 * notification opening the match, and log out cancels the reminders. Below Android O the app starts
 * the service on saving a match, at boot and on log out; here it is run with the intents it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Context context = TestData.app();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void schedulesNotifiesAndCancelsReminders() throws Exception {
        TestData.signIn("coach@example.com");
        Squad squad = TestData.squad("Juvenil A");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        Match soon = TestData.match(squad, "Betis", Utils.dateToString(day.getTime()), true, 2, null, null);
        day.add(Calendar.DATE, 7);
        Match later = TestData.match(squad, "Sevilla", Utils.dateToString(day.getTime()), false, 1, null, null);
        TestData.match(squad, "Cadiz", "10/02/2019", true, 1, 1, 0);

        // Booting reaches the startup receiver, which reschedules with an intent without action.
        assertTrue(shadowOf(TestData.app()).hasReceiverForIntent(new Intent(Intent.ACTION_BOOT_COMPLETED)));
        runService(new Intent(context, NotificationMatchService.class));
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());
        PendingIntent soonAlarm = alarmOf(soon);
        PendingIntent laterAlarm = alarmOf(later);

        // Each alarm posts its match's reminder, which opens that match.
        assertReminder(soonAlarm, soon, "Match against Betis at 18:30");
        assertReminder(laterAlarm, later, "Match against Sevilla at 18:30");

        // Logging out cancels every reminder.
        runService(new Intent(context, NotificationMatchService.class).setAction(NotificationMatchService.ACTION_CANCEL_ALARMS));
        assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());

        // An alarm still set shows nothing for a match deleted since, nor with reminders turned off.
        notificationManager.cancelAll();
        DatabaseUtils.deleteMatch(TestData.db(), later);
        laterAlarm.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(notificationManager).getAllNotifications().size());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("reminder", false).commit();
        soonAlarm.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(notificationManager).getAllNotifications().size());
    }

    private void assertReminder(PendingIntent alarm, Match match, String text) throws Exception {
        alarm.send();
        ShadowLooper.idleMainLooper();
        Notification notification = shadowOf(notificationManager).getNotification(NotificationHandler.NOTIFICATION_ID);
        assertEquals(context.getString(R.string.match_reminder), shadowOf(notification).getContentTitle());
        assertEquals(text, shadowOf(notification).getContentText());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MatchDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals((long) match.getId(), open.getLongExtra("match", -1));
    }

    /** The alarm set for a day before the match. */
    private PendingIntent alarmOf(Match match) throws Exception {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Constants.DATE_TIME_FORMATTER.parse(match.getDate() + "T" + match.getTime()));
        calendar.add(Calendar.DATE, -1);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() == calendar.getTimeInMillis()) {
                return alarm.operation;
            }
        }
        throw new AssertionError("no alarm a day before " + match.getRival());
    }

    private static void runService(Intent intent) {
        Robolectric.buildService(NotificationMatchService.class, intent).create().get().onHandleIntent(intent);
    }
}
