/*
 * Posts the room id, uid and source to V1/live/heartbeat every 30 seconds from the main looper.
 * start sends the first beat at once, and each beat schedules the next one. destroy removes the
 * pending beat.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.pelnovo.live.data.source.http.response.LiveVideoConfigResponse;

import java.util.HashMap;
import java.util.Map;

/** Tells the server every 30 s that the live chat in the room goes on. */
public class LiveTask {
  private static final long INTERVAL = 30_000;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Map<String, Object> body = new HashMap<>();
  private final Runnable beat = new Runnable() {
    @Override
    public void run() {
      RecordTask.post("V1/live/heartbeat", body);
      // The beat reschedules itself, so the cycle keeps running until destroy removes it.
      handler.postDelayed(this, INTERVAL);
    }
  };

  public LiveTask(LiveVideoConfigResponse config, String roomId, long uid, int source) {
    body.put("roomId", roomId);
    body.put("uid", uid);
    body.put("source", source);
  }

  public void start() {
    beat.run();
  }

  public void destroy() {
    handler.removeCallbacks(beat);
  }
}
