package unnamed;

/** Whether a live video session runs, and the uid of the random-match peer in it (0 when none). */
public class LiveStateManager {
  private static final LiveStateManager INSTANCE = new LiveStateManager();
  private boolean living;
  private long randomLiveUid;

  public static LiveStateManager get() {
    return INSTANCE;
  }

  public void onStartLive() {
    living = true;
  }

  public void onStopLive() {
    living = false;
  }

  public void setRandomLiveUid(long uid) {
    randomLiveUid = uid;
  }
}
