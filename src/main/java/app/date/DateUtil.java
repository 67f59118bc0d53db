/*
 * Converts portal timestamps to Date and back into text for display. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads. Both use the device's default time
 * zone and locale.
 */
package app.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the portal's timestamps ("yyyy-MM-dd'T'HH:mm:ss") and formats them for display.
 */
public class DateUtil {

    public static Date parse(String timestamp) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(timestamp);
    }

    public static String format(Date date) {
        return new SimpleDateFormat("dd MMM yyyy hh:mm aa").format(date);
    }
}
