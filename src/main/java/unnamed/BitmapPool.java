package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

/** Small pool of bitmaps for per-frame captures, so each frame does not allocate a new one. */
public class BitmapPool {
  private static final ArrayDeque<Bitmap> POOL = new ArrayDeque<>();

  public static synchronized Bitmap getBitmap(int width, int height, Bitmap.Config config) {
    for (Bitmap bitmap : POOL) {
      if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig() == config) {
        POOL.remove(bitmap);
        return bitmap;
      }
    }
    return Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), config);
  }

  public static synchronized void putBitmap(Bitmap bitmap) {
    if (bitmap == null || bitmap.isRecycled()) {
      return;
    }
    POOL.push(bitmap);
    while (POOL.size() > 4) {
      POOL.removeLast().recycle();
    }
  }
}
