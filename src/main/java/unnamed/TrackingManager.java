package unnamed;

/** Face tracking reported by the video SDK: type 1024 is face detection, a positive status a face seen. */
public final class TrackingManager {
  public interface TrackingListener {
    void onTrackStatusChanged(int type, int status);
  }
}
