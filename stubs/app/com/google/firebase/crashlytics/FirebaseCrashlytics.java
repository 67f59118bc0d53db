// Stand-in for Firebase Crashlytics, which can't be had here: logs to android.util.Log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
