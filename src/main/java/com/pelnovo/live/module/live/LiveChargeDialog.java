/*
 * Builds the shop dialog for a live page. The factory fills its arguments and window settings. Two
 * chainable setters store show and dismiss listeners, which the dialog lifecycle calls later.
 */
package com.pelnovo.live.module.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnovo.live.module.shop.half.ShopDialog;

/** The diamond shop as a dialog over a live page, which hides its controls while it shows. */
public class LiveChargeDialog extends ShopDialog {
  private DialogInterface.OnShowListener onShowListener;
  private DialogInterface.OnDismissListener onDismissListener;

  public LiveChargeDialog(String pageNode) {
    super(pageNode);
  }

  /**
   * Passes only "from" and a fixed "style" of 2 as arguments, then makes the window transparent
   * and full width.
   */
  public static LiveChargeDialog create(int from, String profileFrom, String pageNode) {
    LiveChargeDialog dialog = new LiveChargeDialog(pageNode);
    Bundle bundle = new Bundle();
    bundle.putInt("from", from);
    bundle.putInt("style", 2);
    dialog.setArguments(bundle);
    dialog.setTransparent(true);
    dialog.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    return dialog;
  }

  /**
   * Read only in onCreateDialog, so the listener has to be set before the dialog is shown.
   */
  public LiveChargeDialog setOnShowListener(DialogInterface.OnShowListener listener) {
    onShowListener = listener;
    return this;
  }

  public LiveChargeDialog setOnDisMissListener(DialogInterface.OnDismissListener listener) {
    onDismissListener = listener;
    return this;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // A null listener is passed through unchanged, so the dialog then has no show callback.
    dialog.setOnShowListener(onShowListener);
    return dialog;
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    // The base dismissal runs first, and the caller's listener hears of it afterwards.
    super.onDismiss(dialog);
    if (onDismissListener != null) {
      onDismissListener.onDismiss(dialog);
    }
  }
}
