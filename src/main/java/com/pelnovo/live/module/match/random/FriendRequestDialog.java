/*
 * Reuses the notice dialog layout to show a friend request. It writes the sender's name into the
 * title, hides the content text, and relabels the confirm button.
 */
package com.pelnovo.live.module.match.random;

import android.view.View;

import com.pelnovo.live.R;
import com.pelnovo.live.module.match.report.NoticeDialog;

/** The peer asks to be friends; accepting runs the confirm listener. */
public class FriendRequestDialog extends NoticeDialog {
  /**
   * Set only on confirm, so after dismissal the caller can tell an accept from any other way the
   * dialog closed.
   */
  public boolean accepted;
  private String userName;

  public FriendRequestDialog(String pageNode) {
    super(pageNode);
  }

  /**
   * Must be called before initView, since the title is built from it there.
   */
  public void setUserName(String userName) {
    this.userName = userName;
  }

  @Override
  protected void initView() {
    title.setText(getString(R.string.live_friend_request_title, userName));
    content.setVisibility(View.GONE);
    confirm.setText(R.string.live_accept);
  }

  @Override
  protected void onConfirm() {
    // Set before the base confirm runs, so its listener already sees accepted as true.
    accepted = true;
    super.onConfirm();
  }
}
