/*
 * Inflates the fragment_heart_match layout and exposes a single FrameLayout container, found by id
 * heart_match_container when the binding is built.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.pelnovo.live.R;

public final class FragmentHeartMatchBinding extends ViewDataBinding {
  public final FrameLayout heartMatchContainer;

  private FragmentHeartMatchBinding(View root) {
    super(root);
    // A missing id leaves heartMatchContainer null, and nothing here checks for that before
    // callers use it.
    heartMatchContainer = root.findViewById(R.id.heart_match_container);
  }

  public static FragmentHeartMatchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_heart_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHeartMatchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHeartMatchBinding bind(View view) {
    return new FragmentHeartMatchBinding(view);
  }
}
