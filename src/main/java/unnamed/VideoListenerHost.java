/*
 * Base class holding one listener of each kind a video player fires; subclasses such as
 * VideoPlayer call them when the player's state changes.
 */
package unnamed;

/** The listeners a video player reports to. */
public abstract class VideoListenerHost {
  public interface PreparedListener {
    void onPrepared(VideoListenerHost player);
  }

  public interface PlayStartListener {
    void onPlayStart();
  }

  public interface PauseListener {
    void onPlayPause();
  }

  public interface ErrorListener {
    /** Returns true when the error was handled. */
    boolean onError(VideoListenerHost player, int error, int extra);
  }

  /**
   * Protected so subclasses can fire them; each is null until set, so callers check it first.
   */
  protected PreparedListener preparedListener;
  protected PlayStartListener playStartListener;
  protected PauseListener pauseListener;
  protected ErrorListener errorListener;

  /**
   * Each setter replaces the previous listener, and null clears it.
   */
  public void setOnPreparedListener(PreparedListener l) {
    preparedListener = l;
  }

  public void setOnPlayStartListener(PlayStartListener l) {
    playStartListener = l;
  }

  public void setOnPauseListener(PauseListener l) {
    pauseListener = l;
  }

  public void setOnErrorListener(ErrorListener l) {
    errorListener = l;
  }
}
