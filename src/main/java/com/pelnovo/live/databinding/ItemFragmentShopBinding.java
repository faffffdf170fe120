package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.pelnovo.live.R;

public final class ItemFragmentShopBinding extends ViewDataBinding {
  public final TextView a;
  public final FrameLayout b;
  public final View c;
  public final TextView d;
  public final TextView e;
  public final TextView f;

  private ItemFragmentShopBinding(View root) {
    super(root);
    a = root.findViewById(R.id.a);
    b = root.findViewById(R.id.b);
    c = root.findViewById(R.id.c);
    d = root.findViewById(R.id.d);
    e = root.findViewById(R.id.e);
    f = root.findViewById(R.id.f);
  }

  public static ItemFragmentShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.item_fragment_shop, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFragmentShopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemFragmentShopBinding bind(View view) {
    return new ItemFragmentShopBinding(view);
  }
}
