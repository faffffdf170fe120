/*
 * Binds the heart-matching card layout: a video container with its texture surface and connecting
 * spinner, and a lock overlay with blur, unlock button and price. It also binds the name and
 * country labels, the progress bars, the like targets, two Lottie animations and a next label. The
 * constructor resolves each field once by id. inflate builds the view detached, optionally adds it
 * to the parent, then hands it to bind, which is also the entry point for a view that is already
 * inflated.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.pelnovo.live.R;

public final class LayoutHeartMatchingBinding extends ViewDataBinding {
  public final FrameLayout video;
  /**
   * Typed as a plain View, so callers get only View methods here; likeClickArea below is typed the
   * same way.
   */
  public final View likeClickAreaWithVideo;
  public final FrameLayout lockView;
  public final ImageView blur;
  public final ImageView ivLock;
  public final ProgressBar ivConnecting;
  public final TextureView textureView;
  public final TextView tvName;
  public final ImageView ivCountry;
  public final TextView tvCountry;
  public final ProgressBar progress;
  public final ProgressBar meProgress;
  public final LinearLayout lockButton;
  public final ProgressBar unlockProgress;
  public final TextView tvUnlockPrice;
  public final TextView tvLikeGuide;
  public final ImageView ivLike;
  public final View likeClickArea;
  public final LottieAnimationView animationView;
  public final LottieAnimationView animationLikeGuide;
  public final TextView tvNext;

  private LayoutHeartMatchingBinding(View root) {
    super(root);
    video = root.findViewById(R.id.video);
    likeClickAreaWithVideo = root.findViewById(R.id.like_click_area_with_video);
    lockView = root.findViewById(R.id.lock_view);
    blur = root.findViewById(R.id.blur);
    ivLock = root.findViewById(R.id.iv_lock);
    ivConnecting = root.findViewById(R.id.iv_connecting);
    textureView = root.findViewById(R.id.texture_view);
    tvName = root.findViewById(R.id.tv_name);
    ivCountry = root.findViewById(R.id.iv_country);
    tvCountry = root.findViewById(R.id.tv_country);
    progress = root.findViewById(R.id.progress);
    meProgress = root.findViewById(R.id.me_progress);
    lockButton = root.findViewById(R.id.lock_button);
    unlockProgress = root.findViewById(R.id.unlock_progress);
    tvUnlockPrice = root.findViewById(R.id.tv_unlock_price);
    tvLikeGuide = root.findViewById(R.id.tv_like_guide);
    ivLike = root.findViewById(R.id.iv_like);
    likeClickArea = root.findViewById(R.id.like_click_area);
    animationView = root.findViewById(R.id.animation_view);
    animationLikeGuide = root.findViewById(R.id.animation_like_guide);
    tvNext = root.findViewById(R.id.tv_next);
  }

  public static LayoutHeartMatchingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only for layout params, and the view is added by
    // hand afterwards. parent must be non-null when attachToParent is true; the one-argument
    // overload passes null and false.
    View root = inflater.inflate(R.layout.layout_heart_matching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutHeartMatchingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutHeartMatchingBinding bind(View view) {
    return new LayoutHeartMatchingBinding(view);
  }
}
