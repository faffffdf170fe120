/*
 * Inflates the dialog_limited_discount layout and wraps its root view. No child views are looked
 * up, so children are reachable only through the root.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import com.pelnovo.live.R;

public final class DialogLimitedDiscountBinding extends ViewDataBinding {
  private DialogLimitedDiscountBinding(View root) {
    super(root);
  }

  public static DialogLimitedDiscountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.dialog_limited_discount, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLimitedDiscountBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent-derived layout params and is never
    // attached here.
    return inflate(inflater, null, false);
  }

  public static DialogLimitedDiscountBinding bind(View view) {
    return new DialogLimitedDiscountBinding(view);
  }
}
