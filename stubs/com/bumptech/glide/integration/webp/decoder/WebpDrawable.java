package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** Stand-in for Glide's WebP integration drawable (not served): an animated WebP shown by its first frame. */
public class WebpDrawable extends Drawable implements Animatable {
  private final Bitmap firstFrame;
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private boolean running;

  public WebpDrawable(Bitmap firstFrame) {
    this.firstFrame = firstFrame;
  }

  public Bitmap getFirstFrame() {
    return firstFrame;
  }

  @Override
  public void draw(Canvas canvas) {
    // Always draws the first frame, and start only sets a flag; the library's WebpDrawable plays
    // the animation frame by frame.
    canvas.drawBitmap(firstFrame, null, getBounds(), paint);
  }

  @Override
  public void start() {
    running = true;
  }

  @Override
  public void stop() {
    running = false;
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  @Override
  public int getIntrinsicWidth() {
    return firstFrame.getWidth();
  }

  @Override
  public int getIntrinsicHeight() {
    return firstFrame.getHeight();
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
