/*
 * Inflates the fragment_live_match layout and holds its root FrameLayout, first-page text, matched
 * image and a Lottie animation view, each found by id once at construction.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.pelnovo.live.R;

public final class FragmentLiveMatchBinding extends ViewDataBinding {
  public final FrameLayout rootView;
  public final TextView firstPage;
  public final ImageView ivMatched;
  public final LottieAnimationView animationView;

  private FragmentLiveMatchBinding(View root) {
    super(root);
    rootView = root.findViewById(R.id.root_view);
    firstPage = root.findViewById(R.id.first_page);
    ivMatched = root.findViewById(R.id.iv_matched);
    // animation_view must be a LottieAnimationView in the layout, or the generic findViewById cast
    // fails with a ClassCastException at this assignment.
    animationView = root.findViewById(R.id.animation_view);
  }

  public static FragmentLiveMatchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLiveMatchBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the layout_ attributes on the XML root are dropped until the
    // caller attaches the view with its own params.
    return inflate(inflater, null, false);
  }

  public static FragmentLiveMatchBinding bind(View view) {
    return new FragmentLiveMatchBinding(view);
  }
}
