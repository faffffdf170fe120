/*
 * Base for the notice dialogs of the live pages. It inflates one shared layout and binds the
 * title, text, confirm and cancel views, wires both buttons, and then lets the subclass fill the
 * texts in initView. Confirm tells the dialog confirm listener, if one is set, and then dismisses.
 * Cancel only dismisses. Subclasses that override onConfirm or onCancel call super to keep that
 * behaviour.
 */
package com.pelnovo.live.module.match.report;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.architecture.base.BaseDialogFragment;
import com.pelnovo.live.R;

/** Small centred dialog of the live pages: a title, a text and up to two buttons. */
public abstract class NoticeDialog extends BaseDialogFragment {
  protected TextView title;
  protected TextView content;
  protected TextView confirm;
  protected TextView cancel;

  public NoticeDialog(String pageNode) {
    super(pageNode);
  }

  @Override
  public int initContentView() {
    return R.layout.dialog_live_notice;
  }

  /**
   * Supplies no AlertDialog builder; the content comes from initContentView.
   */
  @Override
  public AlertDialog.Builder getDialogBuilder() {
    return null;
  }

  @Override
  public String getClassName() {
    return getClass().getSimpleName();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    title = view.findViewById(R.id.notice_title);
    content = view.findViewById(R.id.notice_content);
    confirm = view.findViewById(R.id.notice_confirm);
    cancel = view.findViewById(R.id.notice_cancel);
    confirm.setOnClickListener(v -> onConfirm());
    cancel.setOnClickListener(v -> onCancel());
    // Runs last, after all four views are found and both listeners are set, so subclasses can use
    // the fields and replace button texts or visibility.
    initView();
  }

  /** Fills the texts once the views exist. */
  protected abstract void initView();

  protected void onConfirm() {
    if (dialogConfirmListener != null) {
      dialogConfirmListener.onConfirm(this);
    }
    dismissAllowingStateLoss();
  }

  protected void onCancel() {
    dismissAllowingStateLoss();
  }
}
