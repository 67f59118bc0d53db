/*
 * Groups two static checks that callers run before posting: whether any network is connected, and
 * whether a typed date exists in the display format. Neither keeps any state.
 */
package app.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;

/**
 * Connectivity check and date-field check used before requests are sent.
 */
public class NetworkUtils {

    public static class ConnectionChecker {

        public static boolean isConnected(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager or no active network both count as not connected.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    public static class FieldValidator {

        /**
         * True if the text is a real date in AppConfig.dateFormatDisplay form (dd-MM-yyyy).
         */
        public static boolean isValidDate(String text) {
            SimpleDateFormat format = new SimpleDateFormat(AppConfig.dateFormatDisplay);
            // Strict parsing rejects impossible dates, such as day 31 in a 30-day month, instead
            // of rolling them into the next month. Trailing text after a valid date is still
            // accepted by parse.
            format.setLenient(false);
            try {
                format.parse(text);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
