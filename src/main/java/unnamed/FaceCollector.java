/*
 * Counts face-tracking samples under the object's lock, and a runnable on the main-looper handler
 * reads and resets those counts every second. startCollection restarts the one-second cycle;
 * stopCollection cancels it and drops the counts gathered so far.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Gathers face-tracking samples while collecting and, once a second, reports whether most of that
 * second's samples saw a face. A second without samples reports nothing.
 */
public class FaceCollector {
  public interface FaceDetectListener {
    void onFaceDetectResult(boolean hasFace);
  }

  private final Handler handler = new Handler(Looper.getMainLooper());
  private FaceDetectListener listener;
  private int samples;
  private int faces;

  private final Runnable report = new Runnable() {
    @Override
    public void run() {
      int total;
      int withFace;
      synchronized (FaceCollector.this) {
        total = samples;
        withFace = faces;
        samples = faces = 0;
      }
      if (total > 0 && listener != null) {
        // A tie counts as a face: 3 of 6 samples gives 6 >= 6, true, while 2 of 5 gives 4 < 5,
        // false.
        listener.onFaceDetectResult(withFace * 2 >= total);
      }
      handler.postDelayed(this, 1000);
    }
  };

  public void setFaceCollectionListener(FaceDetectListener listener) {
    this.listener = listener;
  }

  public synchronized void addFaceData(boolean hasFace) {
    samples++;
    if (hasFace) {
      faces++;
    }
  }

  public void startCollection() {
    // Removing first stops a repeated start from running two report cycles at once.
    handler.removeCallbacks(report);
    handler.postDelayed(report, 1000);
  }

  public void stopCollection() {
    handler.removeCallbacks(report);
    synchronized (this) {
      samples = faces = 0;
    }
  }
}
