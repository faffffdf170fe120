/*
 * Inflates the heart_match_item layout and binds its background image, back and report controls,
 * an auto-unlock row with a Switch, and two nested bindings for the matching and matched
 * sub-layouts. The nested bindings are built by passing the views under ids matching and matched
 * to the bind methods of LayoutHeartMatchingBinding and LayoutHeartMatchedBinding.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.pelnovo.live.R;

public final class HeartMatchItemBinding extends ViewDataBinding {
  public final ImageView ivBg;
  public final LayoutHeartMatchingBinding matching;
  public final LayoutHeartMatchedBinding matched;
  public final View statusBarView;
  public final ImageView ivBack;
  public final TextView ivReport;
  public final LinearLayout unlockConfig;
  public final Switch swAutoUnlock;
  public final View vcAutoUnlock;

  private HeartMatchItemBinding(View root) {
    super(root);
    ivBg = root.findViewById(R.id.iv_bg);
    // Each sub-layout root is found by id first and then handed to the nested bind. The nested
    // binding therefore covers only the views under that root, and the two are built in the order
    // matching, then matched.
    matching = LayoutHeartMatchingBinding.bind(root.findViewById(R.id.matching));
    matched = LayoutHeartMatchedBinding.bind(root.findViewById(R.id.matched));
    statusBarView = root.findViewById(R.id.status_bar_view);
    ivBack = root.findViewById(R.id.iv_back);
    ivReport = root.findViewById(R.id.iv_report);
    unlockConfig = root.findViewById(R.id.unlock_config);
    swAutoUnlock = root.findViewById(R.id.sw_auto_unlock);
    vcAutoUnlock = root.findViewById(R.id.vc_auto_unlock);
  }

  public static HeartMatchItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.heart_match_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeartMatchItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HeartMatchItemBinding bind(View view) {
    return new HeartMatchItemBinding(view);
  }
}
