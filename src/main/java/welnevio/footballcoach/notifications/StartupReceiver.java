/*
 * Starts NotificationMatchService with an intent that has no action, so the service takes its
 * default branch and cancels and resets all match alarms; this happens only below Android O.
 */
package welnevio.footballcoach.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class StartupReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Reschedule alarms
        Intent iService = new Intent(context, NotificationMatchService.class);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(iService);
        }
    }
}
