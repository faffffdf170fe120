package com.android.im.model.mediacall;

/** Stand-in for the IM SDK's media-call accepted notice (the SDK is not served). */
public class IMMediaCallAcceptedInfo extends IMMediaCallInfo {
  public IMMediaCallAcceptedInfo(long uid, String roomId) {
    super(uid, roomId);
  }
}
