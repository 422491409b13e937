/*
 * Wraps one Google Analytics tracker for the app. The constructor sets up the shared
 * GoogleAnalytics instance and the tracker. After that, screens are reported by hand through
 * onScreenOpen or setScreenName.
 */
package welnevio.footballcoach;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsManager {

    private final Tracker tracker;
    /**
     * Hits are batched and sent every 1800 seconds (30 × 60).
     */
    private static final int DISPATCH_PERIOD_IN_SECONDS = 30 * 60;

    public AnalyticsManager(Context context) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);

        analytics.setLocalDispatchPeriod(DISPATCH_PERIOD_IN_SECONDS);

        boolean debug = false;

        // With debug false, dry run is off and hits are really sent.
        analytics.setDryRun(debug);

        tracker = analytics.newTracker("UA-XXXXXXXXX-X");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(false);
        // Automatic activity tracking is off, so screen views come only from setScreenName.
        tracker.enableAutoActivityTracking(false);
    }

    public void setScreenName(String name) {
        // The name stays set on the tracker for later hits; the empty screen-view hit picks it up.
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void onScreenOpen(String screenName) {
        setScreenName(screenName);
    }

    public Tracker getTracker() {
        return tracker;
    }

}
