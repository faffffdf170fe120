package unnamed;

import java.util.Random;

public class TimeUtils {

  /**
   * Milliseconds left after {@code elapsed} ms of a play time picked at random from {@code range},
   * "min,max" (or "min-max") in seconds (one number: fixed); 15 s when the range is missing or unreadable.
   */
  public static long getEndDuration(long elapsed, String range) {
    long min = 15, max = 15;
    try {
      String[] parts = range.split("[,-]");
      min = Long.parseLong(parts[0].trim());
      max = Long.parseLong(parts[parts.length - 1].trim());
    } catch (Exception e) {
      Logger.d("TimeUtils", "play range " + range);
    }
    long seconds = min + (max > min ? new Random().nextInt((int) (max - min + 1)) : 0);
    return Math.max(0, seconds * 1000 - elapsed);
  }

  /** Now on the server's clock, the time base of award times. */
  public static long getAppCurrentTime() {
    return ServerTime.get().getRealTime();
  }
}
