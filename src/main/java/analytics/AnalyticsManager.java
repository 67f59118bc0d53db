/*
 * Keeps one static instance, made when the class loads. isInitialized is true once init has been
 * given a non-null context, and a later init replaces that context.
 */
package analytics;

import android.content.Context;

/**
 * Local analytics holder: it only records that it was initialised, and with which context.
 */
public class AnalyticsManager {

    private static final AnalyticsManager instance = new AnalyticsManager();
    private Context context;

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return context != null;
    }

    public void init(Context context) {
        this.context = context;
    }
}
