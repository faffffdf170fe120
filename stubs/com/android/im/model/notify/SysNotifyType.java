package com.android.im.model.notify;

/** Stand-in for the IM SDK's system notice kinds (the SDK is not served). */
public enum SysNotifyType {
  REPORT_GUIDE(1), VIOLATION_WARNING(2);

  private final int value;

  SysNotifyType(int value) {
    this.value = value;
  }

  public int value() {
    return value;
  }
}
