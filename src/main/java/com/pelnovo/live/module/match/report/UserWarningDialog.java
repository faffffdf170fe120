/*
 * Shows the server's warning text under a fixed title, with a single button.
 */
package com.pelnovo.live.module.match.report;

import android.view.View;

import com.pelnovo.live.R;

/** The server's warning that this user broke the rules. */
public class UserWarningDialog extends NoticeDialog {
  private String text;

  public UserWarningDialog(String pageNode) {
    super(pageNode);
  }

  public void setContent(String text) {
    this.text = text;
  }

  @Override
  protected void initView() {
    title.setText(R.string.live_warning_title);
    content.setText(text);
    // Once cancel is hidden, the only button left is confirm, which dismisses through the base
    // class.
    cancel.setVisibility(View.GONE);
  }
}
