package com.zego.utils;

import android.content.Context;

/** Stand-in for the Zego SDK's device info helper (the SDK is not served): the screen size in pixels. */
public class DeviceInfoManager {
  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }
}
