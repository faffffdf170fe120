package com.android.im.model.message;

/** Stand-in for the IM SDK's send states (the SDK is not served). */
public enum ChatStatus {
  SENDING, SEND_SUCCESS, SEND_FAIL
}
