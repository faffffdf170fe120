/*
 * Inflates the dialog_shop layout and binds its balance text and diamond list by id once, at
 * construction. Both inflate overloads end in bind, which builds a new instance on every call.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.pelnovo.live.R;

public final class DialogShopBinding extends ViewDataBinding {
  public final TextView tvBalance;
  public final RecyclerView rvDiamond;

  private DialogShopBinding(View root) {
    super(root);
    // An id missing from the layout leaves its field null. A view of another type under the same
    // id fails the implicit generic cast with a ClassCastException.
    tvBalance = root.findViewById(R.id.tvBalance);
    rvDiamond = root.findViewById(R.id.rvDiamond);
  }

  public static DialogShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.dialog_shop, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogShopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogShopBinding bind(View view) {
    return new DialogShopBinding(view);
  }
}
