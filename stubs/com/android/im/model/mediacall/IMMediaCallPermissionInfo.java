package com.android.im.model.mediacall;

/**
 * Stand-in for the IM SDK's media-call permission answer (the SDK is not served): the paid window
 * (start and end in server time, ms), the error that ends it, and whether a super call turned into
 * a friend call after perCallTime ms.
 */
public class IMMediaCallPermissionInfo extends IMMediaCallInfo {
  public long startTime;
  public long endTime;
  public IMMediaCallError error = IMMediaCallError.NONE;
  public boolean transitionResult;
  public long perCallTime;

  public IMMediaCallPermissionInfo(long uid, String roomId, long startTime, long endTime) {
    super(uid, roomId);
    this.startTime = startTime;
    this.endTime = endTime;
  }
}
