package com.zego.helper;

import android.view.TextureView;

import com.zego.zegoliveroom.ZegoLiveRoom;

/** Stand-in for the Zego helper's stream view (the SDK is not served): a texture view and the stream it shows. */
public class JoinLiveView {
  public TextureView textureView;
  public boolean isPublishView;
  public String streamID;

  public JoinLiveView(TextureView textureView, boolean isPublishView, String streamID) {
    this.textureView = textureView;
    this.isPublishView = isPublishView;
    this.streamID = streamID;
  }

  public void setZegoLiveRoom(ZegoLiveRoom room) {
    room.addView(this);
  }
}
