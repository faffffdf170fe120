package com.android.im.model.mediacall;

/** Stand-in for the IM SDK's media-call connect notice (the SDK is not served). */
public class IMMediaCallConnectInfo extends IMMediaCallInfo {
  public IMMediaCallConnectInfo(long uid, String roomId) {
    super(uid, roomId);
  }
}
