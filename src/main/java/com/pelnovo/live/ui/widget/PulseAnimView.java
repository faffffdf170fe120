/*
 * Makes the view pulse by scaling it between 1 and 1.1 on both axes, with endless repeats of 1.5 s
 * each. stopAnim cancels the pulse and snaps the view back to its normal size.
 */
package com.pelnovo.live.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ShopAnimInterpolator;

/** A glow behind a shop offer that pulses while its animation runs. */
public class PulseAnimView extends View {
  private ObjectAnimator anim;

  public PulseAnimView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void startAnim() {
    // The animator is built once and then reused. The isStarted check keeps a second call from
    // restarting a pulse that is already running.
    if (anim == null) {
      anim = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.1f),
          PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.1f));
      anim.setDuration(1500);
      anim.setInterpolator(new ShopAnimInterpolator());
      anim.setRepeatCount(ObjectAnimator.INFINITE);
    }
    if (!anim.isStarted()) {
      anim.start();
    }
  }

  public void stopAnim() {
    if (anim != null) {
      anim.cancel();
    }
    // Cancelling leaves the scale wherever the animation stopped, so both axes are reset to 1
    // explicitly.
    setScaleX(1f);
    setScaleY(1f);
  }
}
