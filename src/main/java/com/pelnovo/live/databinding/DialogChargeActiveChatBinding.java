/*
 * Inflates the dialog_charge_active_chat layout and exposes its child views as final fields, each
 * looked up once by id when the binding is built. A binding can come from either inflate overload
 * or from bind on a view the caller already holds, and all three routes end in the private
 * constructor.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.pelnovo.live.R;

public final class DialogChargeActiveChatBinding extends ViewDataBinding {
  public final ImageView ivClose;
  public final ImageView ivMe;
  public final ImageView ivMatched;
  public final TextView tvName;
  public final FrameLayout clMe;
  public final FrameLayout clMatched;
  public final ImageView imgHeart;
  public final TextView tvTitle;
  public final TextView tvConfirm;
  public final ProgressBar progressBar;
  public final FrameLayout cardGuide;
  public final ImageView imgGuide;

  /**
   * Each findViewById searches root and its descendants. An id absent from the layout leaves that
   * field null rather than failing here, so callers cannot assume every field is set.
   */
  private DialogChargeActiveChatBinding(View root) {
    super(root);
    ivClose = root.findViewById(R.id.ivClose);
    ivMe = root.findViewById(R.id.ivMe);
    ivMatched = root.findViewById(R.id.ivMatched);
    tvName = root.findViewById(R.id.tvName);
    clMe = root.findViewById(R.id.clMe);
    clMatched = root.findViewById(R.id.clMatched);
    imgHeart = root.findViewById(R.id.imgHeart);
    tvTitle = root.findViewById(R.id.tvTitle);
    tvConfirm = root.findViewById(R.id.tvConfirm);
    progressBar = root.findViewById(R.id.progressBar);
    cardGuide = root.findViewById(R.id.cardGuide);
    imgGuide = root.findViewById(R.id.imgGuide);
  }

  public static DialogChargeActiveChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view,
    // and the attach flag then decides the add. attach may be true only with a non-null parent.
    View root = inflater.inflate(R.layout.dialog_charge_active_chat, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogChargeActiveChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogChargeActiveChatBinding bind(View view) {
    return new DialogChargeActiveChatBinding(view);
  }
}
