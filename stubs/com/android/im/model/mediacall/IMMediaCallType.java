package com.android.im.model.mediacall;

/** Stand-in for the IM SDK's media-call kinds (the SDK is not served). */
public enum IMMediaCallType {
  VIDEO
}
