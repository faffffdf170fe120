/*
 * Inflates the fragment_shop layout and binds thirteen child views. These are a group of discount
 * views (a Lottie animation, a PulseAnimView, countdown, gold and price texts), plus a shop
 * RecyclerView, a StatusLayout, a close icon and a balance text. Each view is looked up by id once
 * in the constructor, and inflate and bind each return a fresh binding over the given root.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.pelnovo.live.R;
import com.pelnovo.live.ui.widget.PulseAnimView;
import com.pelnovo.live.ui.widget.StatusLayout;

public final class FragmentShopBinding extends ViewDataBinding {
  public final LottieAnimationView lottieDiscount;
  public final TextView tvDiscountCountdown;
  public final TextView tvDiscountOff;
  public final ImageView ivClose;
  public final ImageView ivDiscount;
  public final TextView tvDiscountOriginalPrice;
  public final RecyclerView rvShop;
  /**
   * discountAnimView and statusLayout are app widget types, so the layout must declare those
   * classes or subclasses under their ids to avoid a ClassCastException.
   */
  public final PulseAnimView discountAnimView;
  public final TextView tvDiscountGold;
  public final LinearLayout llDiscount;
  public final TextView tvDiscountPrice;
  public final StatusLayout statusLayout;
  public final TextView tvBalance;

  private FragmentShopBinding(View root) {
    // Each lookup is an independent search of root, so their order does not change the result. A
    // missing id yields a null field.
    super(root);
    lottieDiscount = root.findViewById(R.id.lottieDiscount);
    tvDiscountCountdown = root.findViewById(R.id.tvDiscountCountdown);
    tvDiscountOff = root.findViewById(R.id.tvDiscountOff);
    ivClose = root.findViewById(R.id.ivClose);
    ivDiscount = root.findViewById(R.id.ivDiscount);
    tvDiscountOriginalPrice = root.findViewById(R.id.tvDiscountOriginalPrice);
    rvShop = root.findViewById(R.id.rvShop);
    discountAnimView = root.findViewById(R.id.discountAnimView);
    tvDiscountGold = root.findViewById(R.id.tvDiscountGold);
    llDiscount = root.findViewById(R.id.llDiscount);
    tvDiscountPrice = root.findViewById(R.id.tvDiscountPrice);
    statusLayout = root.findViewById(R.id.statusLayout);
    tvBalance = root.findViewById(R.id.tvBalance);
  }

  public static FragmentShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // With attach true, parent must be non-null. With attach false, parent only supplies layout
    // params and may be null.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentShopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentShopBinding bind(View view) {
    return new FragmentShopBinding(view);
  }
}
