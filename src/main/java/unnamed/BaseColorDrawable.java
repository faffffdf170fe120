/*
 * Abstract drawable base that keeps one public fill Paint, anti-aliased and grey by default, and
 * routes alpha, color and color filter changes into it so subclasses can draw with that paint.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class BaseColorDrawable extends Drawable {

  public Paint paint;

  public BaseColorDrawable() {
    paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    paint.setColor(0xffaaaaaa);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  public void setColor(int color) {
    paint.setColor(color);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    // Reported as translucent whatever the current alpha.
    return PixelFormat.TRANSLUCENT;
  }
}
