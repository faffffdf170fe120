package com.zego.zegoliveroom.entity;

/** Stand-in for the Zego SDK's play stream quality (the SDK is not served); quality 0 excellent to 3 down. */
public class ZegoPlayStreamQuality {
  public int quality;
  public double vnetFps;
  public double vkbps;
  public int rtt;
  public int pktLostRate;

  public ZegoPlayStreamQuality(int quality, double vnetFps, double vkbps, int rtt, int pktLostRate) {
    this.quality = quality;
    this.vnetFps = vnetFps;
    this.vkbps = vkbps;
    this.rtt = rtt;
    this.pktLostRate = pktLostRate;
  }
}
