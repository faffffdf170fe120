package com.android.im.model.mediacall;

/** Stand-in for the IM SDK's media-call error notice (the SDK is not served). */
public class IMMediaCallErrorInfo extends IMMediaCallInfo {
  public IMMediaCallError error;

  public IMMediaCallErrorInfo(long uid, String roomId, IMMediaCallError error) {
    super(uid, roomId);
    this.error = error;
  }
}
