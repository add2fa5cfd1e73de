package p.a.y.e.a.s.e.wbx.ps;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the screens show them.
 */
public class TimeFormatter {

    /** millis as "yyyy-MM-dd HH:mm" in the device's time zone. */
    public static String format(Long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** A parking time in whole hours, e.g. 3 gives "3小时". */
    public static String formatHours(int parkHour) {
        return parkHour + "小时";
    }
}
