/*
 * Inflates one item_diamond_shop row and binds by id its diamond image, Lottie animation, gold and
 * price texts, hot label, pulse view and discount text. Each binding owns the lookups for the
 * single row view it was built on.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.pelnovo.live.R;
import com.pelnovo.live.ui.widget.PulseAnimView;

public final class ItemDiamondShopBinding extends ViewDataBinding {
  public final ImageView ivDiamond;
  public final LottieAnimationView lottieDiamond;
  public final TextView tvGold;
  public final TextView tvPrice;
  /**
   * The field is typed TextView, so the view under id ivHot must be a TextView or subclass, or
   * construction throws a ClassCastException.
   */
  public final TextView ivHot;
  public final PulseAnimView hotAnimView;
  public final TextView tvDiscount;

  private ItemDiamondShopBinding(View root) {
    super(root);
    ivDiamond = root.findViewById(R.id.ivDiamond);
    lottieDiamond = root.findViewById(R.id.lottieDiamond);
    tvGold = root.findViewById(R.id.tvGold);
    tvPrice = root.findViewById(R.id.tvPrice);
    ivHot = root.findViewById(R.id.ivHot);
    hotAnimView = root.findViewById(R.id.hotAnimView);
    tvDiscount = root.findViewById(R.id.tvDiscount);
  }

  public static ItemDiamondShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // With a RecyclerView as parent and attach false, the row gets layout params from the parent
    // without being added, which leaves adding it to the list.
    View root = inflater.inflate(R.layout.item_diamond_shop, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDiamondShopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDiamondShopBinding bind(View view) {
    return new ItemDiamondShopBinding(view);
  }
}
