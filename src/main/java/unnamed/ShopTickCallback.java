/*
 * Tick callback bound to a ShopFragment: each tick writes the time left as HH:mm:ss into the
 * countdown text, and the finish hides the discount block.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelnovo.live.R;
import com.pelnovo.live.module.shop.fragment.ShopFragment;

/** Shows the shop page's offer countdown, and hides the offer when it ends. */
public class ShopTickCallback implements TickTimerManager.TickCallback {
  private final ShopFragment fragment;

  public ShopTickCallback(ShopFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTick(long time) {
    // getView is null before the view is created or after it is destroyed, and the update is then
    // skipped.
    View view = fragment.getView();
    if (view != null) {
      ((TextView) view.findViewById(R.id.tvDiscountCountdown)).setText(TimeFormatUtils.getCountTimeFromLong(time));
    }
  }

  @Override
  public void onFinish() {
    View view = fragment.getView();
    if (view != null) {
      view.findViewById(R.id.llDiscount).setVisibility(View.GONE);
    }
  }
}
