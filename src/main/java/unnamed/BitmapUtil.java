/*
 * Creates a bitmap, raising a width or height below 1 up to 1 pixel.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapUtil {
  public static Bitmap getBitmap(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), config);
  }
}
