package com.pelnovo.live.module.message;

import com.pelnovo.live.R;
import com.pelnovo.live.module.match.report.NoticeDialog;

/** Free translations are used up; confirming leads to the membership page. */
public class TranslateLimitDialog extends NoticeDialog {
  public TranslateLimitDialog(String pageNode) {
    super(pageNode);
  }

  @Override
  protected void initView() {
    title.setText(R.string.translate_limit_reached);
    content.setText(R.string.live_translate_limit_content);
    confirm.setText(R.string.live_become_member);
  }
}
