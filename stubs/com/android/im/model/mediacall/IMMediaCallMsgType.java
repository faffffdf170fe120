package com.android.im.model.mediacall;

/** Stand-in for the IM SDK's media-call control kinds (the SDK is not served). */
public enum IMMediaCallMsgType {
  PERMISSION, DECLINE_BY, CANCEL, CANCEL_BY, END
}
