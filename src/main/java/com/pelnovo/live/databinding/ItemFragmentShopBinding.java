/*
 * Inflates one item_fragment_shop row and binds its item frame, its gold, price, hot and discount
 * texts, and a loading view kept as a plain View. The lookups happen once in the constructor,
 * which is reached from inflate or bind.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.pelnovo.live.R;

public final class ItemFragmentShopBinding extends ViewDataBinding {
  public final TextView tvDiscount;
  public final FrameLayout flItem;
  /**
   * loadingView is typed View, so any widget under that id binds without a cast failure.
   */
  public final View loadingView;
  public final TextView tvGold;
  public final TextView tvHot;
  public final TextView tvPrice;

  private ItemFragmentShopBinding(View root) {
    super(root);
    tvDiscount = root.findViewById(R.id.tvDiscount);
    flItem = root.findViewById(R.id.flItem);
    loadingView = root.findViewById(R.id.loadingView);
    tvGold = root.findViewById(R.id.tvGold);
    tvHot = root.findViewById(R.id.tvHot);
    tvPrice = root.findViewById(R.id.tvPrice);
  }

  public static ItemFragmentShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // parent, when given, only supplies layout params. Attaching is left to the attach flag, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fragment_shop, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFragmentShopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemFragmentShopBinding bind(View view) {
    return new ItemFragmentShopBinding(view);
  }
}
