/*
 * Inflates the fragment_call layout and holds its avatar image, nickname text and cancel button,
 * each found by id once in the constructor. The short inflate passes a null parent and does not
 * attach, so the caller adds the returned root itself.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.pelnovo.live.R;

public final class FragmentCallBinding extends ViewDataBinding {
  public final ImageView avatarView;
  public final TextView nicknameText;
  public final Button cancelButton;

  private FragmentCallBinding(View root) {
    super(root);
    avatarView = root.findViewById(R.id.avatar_view);
    nicknameText = root.findViewById(R.id.nickname_text);
    cancelButton = root.findViewById(R.id.cancel_button);
  }

  public static FragmentCallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_call, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCallBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCallBinding bind(View root) {
    return new FragmentCallBinding(root);
  }
}

