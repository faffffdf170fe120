package com.zego.zegoliveroom;

import com.zego.helper.JoinLiveView;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Zego SDK's room (the SDK is not served): the room logged into and the stream views set up for it. */
public class ZegoLiveRoom {
  public String roomId;
  public String userId;
  public final List<JoinLiveView> views = new ArrayList<>();

  public void addView(JoinLiveView view) {
    views.add(view);
  }
}
