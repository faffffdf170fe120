/*
 * Singleton countdown on the main thread. start sets an end time and posts the tick. Each tick
 * gives every registered callback the time left and reposts itself. When time runs out, each
 * callback gets onFinish once and the ticks stop.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Counts a limited-time offer down once a second and tells every registered callback, by key. */
public class TickTimerManager {

  public interface TickCallback {
    void onTick(long time);

    void onFinish();
  }

  private static final TickTimerManager INSTANCE = new TickTimerManager();
  /**
   * Insertion order sets the call order; registering a key again replaces its callback.
   */
  private final Map<String, TickCallback> callbacks = new LinkedHashMap<>();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private long endTime;
  private boolean start;

  public static TickTimerManager get() {
    return INSTANCE;
  }

  public boolean isStart() {
    return start;
  }

  /** (Re)starts the countdown so it ends after remainMillis. */
  public void start(long remainMillis) {
    // Drops any pending tick so that a restart does not run two loops.
    handler.removeCallbacks(tick);
    // elapsedRealtime is not moved by wall-clock changes.
    endTime = SystemClock.elapsedRealtime() + remainMillis;
    // For zero or negative remainMillis nothing is posted and no onFinish is sent.
    start = remainMillis > 0;
    if (start) {
      handler.post(tick);
    }
  }

  public void registerTickTimer(String key, TickCallback callback) {
    callbacks.put(key, callback);
  }

  public void unRegisterTickTimer(String key) {
    callbacks.remove(key);
  }

  private final Runnable tick = new Runnable() {
    @Override
    public void run() {
      long remain = endTime - SystemClock.elapsedRealtime();
      if (remain <= 0) {
        start = false;
      }
      // Iterates over a copy, so a callback may unregister itself during the loop.
      for (TickCallback callback : new ArrayList<>(callbacks.values())) {
        if (start) {
          callback.onTick(remain);
        } else {
          callback.onFinish();
        }
      }
      if (start) {
        // Waits at most a second: with 400 ms left, the next tick runs 400 ms later, finds remain
        // <= 0 and finishes.
        handler.postDelayed(this, Math.min(1000, remain));
      }
    }
  };
}
