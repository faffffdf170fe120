package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.pelnovo.live.R;

public final class DialogPayBinding extends ViewDataBinding {
  public final LinearLayout llChannels;

  private DialogPayBinding(View root) {
    super(root);
    llChannels = root.findViewById(R.id.llChannels);
  }

  public static DialogPayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.dialog_pay, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPayBinding bind(View view) {
    return new DialogPayBinding(view);
  }
}
