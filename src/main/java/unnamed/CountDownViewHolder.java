package unnamed;

/** Countdown overlay state of the heart-match home pages; the pages only ask whether it runs. */
public class CountDownViewHolder {

  public interface FinishListener {
    void onFinish();
  }

  private boolean mRunning;

  public boolean isRunning() {
    return mRunning;
  }

  public void onDestroy() {
    mRunning = false;
  }
}
