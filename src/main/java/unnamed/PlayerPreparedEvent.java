package unnamed;

/** The robot's video is ready to play; duration in ms. */
public class PlayerPreparedEvent {
  public final long duration;

  public PlayerPreparedEvent(long duration) {
    this.duration = duration;
  }
}
