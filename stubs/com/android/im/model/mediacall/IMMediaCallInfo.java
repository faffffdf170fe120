package com.android.im.model.mediacall;

/** Stand-in for the IM SDK's media-call notice base (the SDK is not served): who, which room, what kind. */
public class IMMediaCallInfo {
  public long uid;
  public String roomId;
  public IMMediaCallType callType = IMMediaCallType.VIDEO;
  public IMMediaCallMsgType msgType;

  public IMMediaCallInfo(long uid, String roomId) {
    this.uid = uid;
    this.roomId = roomId;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{uid=" + uid + ", room=" + roomId + ", " + msgType + "}";
  }
}
