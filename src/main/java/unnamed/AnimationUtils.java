/*
 * Starts a 600 ms animation that scales the view on both axes from 0 to 1. An overshoot tension of
 * 2 makes it grow briefly past full size before it settles.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class AnimationUtils {

  /** Pops the view from nothing to full size, overshooting like a spring. */
  public static void scaleAnimationBySpring(View view) {
    PropertyValuesHolder x = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f);
    PropertyValuesHolder y = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f);
    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, x, y);
    animator.setInterpolator(new OvershootInterpolator(2f));
    animator.setDuration(600);
    animator.start();
  }
}
