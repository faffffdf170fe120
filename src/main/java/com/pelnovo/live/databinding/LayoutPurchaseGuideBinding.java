/*
 * Inflates layout_purchase_guide and keeps its charge text and charge progress bar as final
 * fields, found once by id in the constructor; inflate and bind both end in the private
 * constructor.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.pelnovo.live.R;

public final class LayoutPurchaseGuideBinding extends ViewDataBinding {
  public final TextView tvChargeContent;
  public final ProgressBar progressCharge;

  private LayoutPurchaseGuideBinding(View root) {
    super(root);
    tvChargeContent = root.findViewById(R.id.tv_charge_content);
    progressCharge = root.findViewById(R.id.progress_charge);
  }

  public static LayoutPurchaseGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_purchase_guide, parent, false);
    // The view is inflated detached first, so a null parent throws here only when attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutPurchaseGuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutPurchaseGuideBinding bind(View root) {
    return new LayoutPurchaseGuideBinding(root);
  }
}

