/*
 * Offers to report the peer, using text from the server. After the base handling, the report
 * listener gets true for confirm and false for cancel.
 */
package com.pelnovo.live.module.match.report;

import com.pelnovo.live.R;

import unnamed.ReportGuideListener;

/** The server suggests reporting the peer; the answer goes to the report listener. */
public class UserReportGuideDialog extends NoticeDialog {
  private String text;
  private ReportGuideListener reportListener;

  public UserReportGuideDialog(String pageNode) {
    super(pageNode);
  }

  /**
   * Must be called before the view is built, because initView reads the stored text.
   */
  public void setContent(String text) {
    this.text = text;
  }

  public void setReportListener(ReportGuideListener listener) {
    reportListener = listener;
  }

  @Override
  protected void initView() {
    title.setText(R.string.live_report_guide_title);
    content.setText(text);
    confirm.setText(R.string.live_report);
  }

  @Override
  protected void onConfirm() {
    // Super runs first: it tells the confirm listener and dismisses. Only then does the report
    // listener get true.
    super.onConfirm();
    if (reportListener != null) {
      reportListener.onResult(true);
    }
  }

  @Override
  protected void onCancel() {
    super.onCancel();
    if (reportListener != null) {
      reportListener.onResult(false);
    }
  }
}
