package com.android.im.model.imstatus;

/** Stand-in for the IM SDK's online status of a subscribed user (the SDK is not served); type 1 is online, 0 offline. */
public class SubOnlineStatusInfo {
  public long uid;
  private final int type;

  public SubOnlineStatusInfo(long uid, int type) {
    this.uid = uid;
    this.type = type;
  }

  public int getType() {
    return type;
  }
}
