package unnamed;

import com.pelnovo.live.module.match.random.VideoLivingFragment;

/** Answer to the report guide: tells the server, and on "report" opens the report dialog. */
public class ReportGuideListener {
  private final VideoLivingFragment<?> fragment;

  public ReportGuideListener(VideoLivingFragment<?> fragment) {
    this.fragment = fragment;
  }

  public void onResult(boolean report) {
    fragment.getViewModel().reportGuide(report);
    if (report) {
      fragment.getBinding().reportButton.performClick();
    }
  }
}
