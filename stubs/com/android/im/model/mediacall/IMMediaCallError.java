package com.android.im.model.mediacall;

/** Stand-in for the IM SDK's media-call errors (the SDK is not served). */
public enum IMMediaCallError {
  NONE, MEDIA_CALL_END
}
