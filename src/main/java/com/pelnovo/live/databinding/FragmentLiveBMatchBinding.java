/*
 * Inflates the fragment_live_b_match layout and exposes as final fields its root FrameLayout, a
 * first-page text, a WaveView, a main avatar and six numbered avatar images. The views are
 * resolved by id once in the constructor. Both inflate and bind lead there and return a new
 * instance each time.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.pelnovo.live.R;
import com.pelnovo.live.ui.widget.WaveView;

public final class FragmentLiveBMatchBinding extends ViewDataBinding {
  /**
   * rootView is whatever view carries id root_view inside the inflated tree. It is the same object
   * as the root passed in only if that root itself has this id.
   */
  public final FrameLayout rootView;
  public final TextView firstPage;
  public final WaveView waveView;
  public final ImageView avatarIv;
  public final ImageView avatarHeadIv1;
  public final ImageView avatarHeadIv2;
  public final ImageView avatarHeadIv3;
  public final ImageView avatarHeadIv4;
  public final ImageView avatarHeadIv5;
  public final ImageView avatarHeadIv6;

  private FragmentLiveBMatchBinding(View root) {
    super(root);
    rootView = root.findViewById(R.id.root_view);
    firstPage = root.findViewById(R.id.first_page);
    waveView = root.findViewById(R.id.wave_view);
    avatarIv = root.findViewById(R.id.avatar_iv);
    // The six head avatars map one to one onto ids avatar_head_iv1 through avatar_head_iv6. Adding
    // another needs both a layout id and a field here.
    avatarHeadIv1 = root.findViewById(R.id.avatar_head_iv1);
    avatarHeadIv2 = root.findViewById(R.id.avatar_head_iv2);
    avatarHeadIv3 = root.findViewById(R.id.avatar_head_iv3);
    avatarHeadIv4 = root.findViewById(R.id.avatar_head_iv4);
    avatarHeadIv5 = root.findViewById(R.id.avatar_head_iv5);
    avatarHeadIv6 = root.findViewById(R.id.avatar_head_iv6);
  }

  public static FragmentLiveBMatchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_b_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLiveBMatchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLiveBMatchBinding bind(View view) {
    return new FragmentLiveBMatchBinding(view);
  }
}
