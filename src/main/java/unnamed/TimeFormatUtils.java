package unnamed;

import java.util.Locale;

public class TimeFormatUtils {
  /** Milliseconds as "mm:ss", with hours in front from one hour on. */
  public static String formatTime(long millis) {
    long s = millis / 1000;
    return s >= 3600 ? getCountTimeFromLong(millis) : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
  }

  /** Milliseconds as "HH:mm:ss". */
  public static String getCountTimeFromLong(long millis) {
    long s = Math.max(0, millis) / 1000;
    return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
  }
}
