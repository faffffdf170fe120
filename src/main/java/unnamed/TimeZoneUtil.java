/*
 * Formats the device's current UTC offset as a sign, hours and minutes.
 */
package unnamed;

import java.util.Locale;
import java.util.TimeZone;

public final class TimeZoneUtil {
    private TimeZoneUtil() {
    }

    /** The device's offset from UTC now, e.g. "+05:30". */
    public static String getTimeZoneOffset() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        // The sign is taken separately from the absolute value, so -210 minutes gives "-03:30".
        return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
