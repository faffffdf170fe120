package unnamed;

/** Stand-in for the IM SDK's listener of the peer's face state in a live call (the SDK is not served). */
public interface FaceDiscoverHandler {
  void onFaceDiscover(FaceInfo info);

  class FaceInfo {
    public final long uid;
    public final String roomId;
    public final boolean faceDiscover;

    public FaceInfo(long uid, String roomId, boolean faceDiscover) {
      this.uid = uid;
      this.roomId = roomId;
      this.faceDiscover = faceDiscover;
    }
  }
}
