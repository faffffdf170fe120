/*
 * Wraps the inflated layout_match_pc_count_down view in a binding that resolves no child views, so
 * callers reach it only through the root.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import com.pelnovo.live.R;

public final class LayoutMatchPcCountDownBinding extends ViewDataBinding {

  private LayoutMatchPcCountDownBinding(View root) {
    super(root);
  }

  public static LayoutMatchPcCountDownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent false, as the one-argument overload passes, yields a view
    // without layout params from a parent.
    View root = inflater.inflate(R.layout.layout_match_pc_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutMatchPcCountDownBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutMatchPcCountDownBinding bind(View root) {
    return new LayoutMatchPcCountDownBinding(root);
  }
}

