/*
 * Draws expanding, fading rings. Each ring is stored only as its start time. While running,
 * mCreateCircle adds a ring and reposts itself every mSpeed ms. onDraw derives each ring's radius
 * and alpha from its age relative to mDuration, and it drops the rings that have finished. stop
 * ends ring creation and clears every ring at once.
 */
package com.pelnovo.live.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Circles that grow from the centre and fade out; a new one starts every {@code speed} ms. */
public class WaveView extends View {

  private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Holds the start time in milliseconds of each live ring, oldest first.
   */
  private final List<Long> mCircles = new ArrayList<>();
  private long mDuration = 2000;
  private int mSpeed = 500;
  private Interpolator mInterpolator = new LinearInterpolator();
  private boolean mRunning;

  private final Runnable mCreateCircle = new Runnable() {
    @Override
    public void run() {
      if (mRunning) {
        mCircles.add(System.currentTimeMillis());
        invalidate();
        postDelayed(this, mSpeed);
      }
    }
  };

  public WaveView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void start() {
    if (!mRunning) {
      mRunning = true;
      // The first ring appears immediately; later rings follow mSpeed ms apart.
      mCreateCircle.run();
    }
  }

  public void stop() {
    mRunning = false;
    // Removing the pending post means that a start right after stop does not leave two ring loops
    // running.
    removeCallbacks(mCreateCircle);
    mCircles.clear();
    invalidate();
  }

  public void setDuration(long duration) {
    mDuration = duration;
  }

  public void setSpeed(int speed) {
    mSpeed = speed;
  }

  public void setStyle(Paint.Style style) {
    mPaint.setStyle(style);
  }

  public void setColor(int color) {
    mPaint.setColor(color);
  }

  public void setInterpolator(Interpolator interpolator) {
    mInterpolator = interpolator;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The paint's own alpha is saved and restored around each ring, so it remains the ceiling that
    // every fade scales down from.
    int alpha = mPaint.getAlpha();
    float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
    long now = System.currentTimeMillis();
    Iterator<Long> it = mCircles.iterator();
    while (it.hasNext()) {
      // With a duration of 2000 and a ring 500 ms old, fraction is 0.25. A linear interpolator
      // then draws it at 25% of the maximum radius and 75% of the alpha.
      float fraction = (now - it.next()) / (float) mDuration;
      if (fraction >= 1f) {
        it.remove();
        continue;
      }
      float value = mInterpolator.getInterpolation(fraction);
      mPaint.setAlpha((int) (alpha * (1f - value)));
      canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * value, mPaint);
      mPaint.setAlpha(alpha);
    }
    if (!mCircles.isEmpty()) {
      // Redraws roughly every 16 ms only while rings remain. An empty list ends the redraw loop
      // until a new ring is added.
      postInvalidateDelayed(16);
    }
  }
}
