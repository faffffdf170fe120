package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.pelnovo.live.R;
import com.pelnovo.live.ui.widget.PulseAnimView;
import com.pelnovo.live.ui.widget.StatusLayout;

public final class FragmentShopBinding extends ViewDataBinding {
  public final LottieAnimationView a;
  public final TextView b;
  public final TextView c;
  public final ImageView d;
  public final ImageView e;
  public final TextView f;
  public final RecyclerView g;
  public final PulseAnimView h;
  public final TextView i;
  public final LinearLayout j;
  public final TextView k;
  public final StatusLayout l;
  public final TextView m;

  private FragmentShopBinding(View root) {
    super(root);
    a = root.findViewById(R.id.a);
    b = root.findViewById(R.id.b);
    c = root.findViewById(R.id.c);
    d = root.findViewById(R.id.d);
    e = root.findViewById(R.id.e);
    f = root.findViewById(R.id.f);
    g = root.findViewById(R.id.g);
    h = root.findViewById(R.id.h);
    i = root.findViewById(R.id.i);
    j = root.findViewById(R.id.j);
    k = root.findViewById(R.id.k);
    l = root.findViewById(R.id.l);
    m = root.findViewById(R.id.m);
  }

  public static FragmentShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentShopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentShopBinding bind(View view) {
    return new FragmentShopBinding(view);
  }
}
