package com.zego.zegoliveroom.entity;

/** Stand-in for the Zego SDK's stream info (the SDK is not served). */
public class ZegoStreamInfo {
  public String streamID;

  public ZegoStreamInfo(String streamID) {
    this.streamID = streamID;
  }
}
