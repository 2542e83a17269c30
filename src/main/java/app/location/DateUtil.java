/*
 * Formats the current device time in the default time zone: a day-first timestamp with
 * colon-separated parts and an underscore before the time, or a year-month-day date.
 */
package app.location;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String getTimestamp() {
        Calendar calendar = Calendar.getInstance();
        Date time = calendar.getTime();

        // A fixed English locale keeps the output in Latin digits whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd:MM:yyyy_HH:mm:ss", Locale.ENGLISH);
        return sdf.format(time);
    }
    public static String getDate() {
        Calendar calendar = Calendar.getInstance();
        Date time = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(time);
    }
}
