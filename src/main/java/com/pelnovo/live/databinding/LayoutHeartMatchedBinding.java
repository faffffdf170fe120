/*
 * Inflates layout_heart_matched and looks up its avatar image and five text views once, in the
 * constructor, so callers reach them as final fields. inflate either builds a detached view or
 * adds it to a parent; bind wraps a view that already exists.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.pelnovo.live.R;

public final class LayoutHeartMatchedBinding extends ViewDataBinding {
  public final ImageView ivAvatar;
  public final TextView tvName;
  public final TextView tvOnline;
  public final TextView tvTips;
  public final TextView tvSayHello;
  public final TextView tvVideoCall;

  private LayoutHeartMatchedBinding(View root) {
    super(root);
    // findViewById returns null for an id absent from the given tree, so binding a view of a
    // different layout leaves these fields null.
    ivAvatar = root.findViewById(R.id.iv_avatar);
    tvName = root.findViewById(R.id.tv_name);
    tvOnline = root.findViewById(R.id.tv_online);
    tvTips = root.findViewById(R.id.tv_tips);
    tvSayHello = root.findViewById(R.id.tv_say_hello);
    tvVideoCall = root.findViewById(R.id.tv_video_call);
  }

  public static LayoutHeartMatchedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_heart_matched, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutHeartMatchedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutHeartMatchedBinding bind(View view) {
    return new LayoutHeartMatchedBinding(view);
  }
}
