package com.android.im.model.mediacall;

/** Stand-in for the IM SDK's media-call finish notice (the SDK is not served); msgType tells how it ended. */
public class IMMediaCallFinishInfo extends IMMediaCallInfo {
  /** Call length in ms, when the app ends the call. */
  public int duration;

  public IMMediaCallFinishInfo(long uid, String roomId, IMMediaCallMsgType msgType) {
    super(uid, roomId);
    this.msgType = msgType;
  }
}
