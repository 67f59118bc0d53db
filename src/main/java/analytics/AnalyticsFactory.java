/*
 * Returns the application context of whatever it is given, so the long-lived manager holds no
 * activity.
 */
package analytics;

import android.content.Context;

/**
 * Gives what AnalyticsManager.init takes: the application context.
 */
public class AnalyticsFactory {

    public static Context create(Context context) {
        return context.getApplicationContext();
    }
}
