package com.android.im.model.notify;

/** Stand-in for the IM SDK's system notice (the SDK is not served); classify is a SysNotifyType value. */
public class SingleNotifyInfo {
  public int classify;
  public String content;

  public SingleNotifyInfo(int classify, String content) {
    this.classify = classify;
    this.content = content;
  }
}
