package com.android.im.model.newmsg;

/** Stand-in for the IM SDK's guide payload (the SDK is not served): extra is a JSON object of string values. */
public class MsgGuideEntity {
  public String extra;

  public MsgGuideEntity(String extra) {
    this.extra = extra;
  }
}
