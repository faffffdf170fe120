package unnamed;

import android.view.animation.Interpolator;

/** Goes out and back within each cycle, so a repeating fade pulses instead of jumping back. */
public class ShopAnimInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float input) {
    return (float) Math.sin(Math.PI * input);
  }
}
