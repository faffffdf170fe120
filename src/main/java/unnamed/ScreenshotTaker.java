package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/** Writes a screenshot bitmap to a file in the cache and reports the file on the main thread. */
public class ScreenshotTaker {
  private final Activity activity;

  public ScreenshotTaker(Activity activity) {
    this.activity = activity;
  }

  /** compress writes a JPEG instead of a PNG; recycle frees the bitmap once written. */
  public void takeScreenshot(Bitmap bitmap, ScreenshotCallback callback, boolean compress, boolean recycle) {
    Handler main = new Handler(Looper.getMainLooper());
    File file = new File(activity.getCacheDir(), "screenshot_" + System.currentTimeMillis() + (compress ? ".jpg" : ".png"));
    AppExecutors.execute(() -> {
      boolean ok;
      try (FileOutputStream out = new FileOutputStream(file)) {
        ok = bitmap.compress(compress ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 80, out);
      } catch (Exception e) {
        Logger.e(e);
        ok = false;
      }
      if (recycle) {
        bitmap.recycle();
      }
      boolean success = ok;
      main.post(() -> {
        if (success) {
          callback.onSuccess(file);
        } else {
          callback.onFailure();
        }
      });
    });
  }
}
