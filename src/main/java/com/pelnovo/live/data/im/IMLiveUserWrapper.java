package com.pelnovo.live.data.im;

import com.android.im.model.IMUser;
import com.pelnovo.live.data.source.http.ServerProtocol;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The peer of a live video session: the IM user, the room, the video played instead of a camera
 * (robot matches), the friend status (-1 unknown, 0 not a friend, 1 friend) and what the call
 * screens report about it.
 */
public class IMLiveUserWrapper implements Serializable {
  private final IMUser imUser;
  private final ServerProtocol.LiveVideoType liveVideoType;
  private String roomId;
  private String video;
  private int friendStatus = -1;
  private String protoVersion;
  private long callConnectStartTime;
  private HashMap<String, Object> videoCallExposureParams;
  /** Whether the peer's stream was preloaded before the call screen opened. */
  public boolean playPreload;

  public IMLiveUserWrapper(IMUser imUser, ServerProtocol.LiveVideoType liveVideoType) {
    this.imUser = imUser;
    this.liveVideoType = liveVideoType;
  }

  public IMUser getImUser() { return imUser; }
  public ServerProtocol.LiveVideoType getLiveVideoType() { return liveVideoType; }
  public String getRoomId() { return roomId; }
  public void setRoomId(String roomId) { this.roomId = roomId; }
  public String getVideo() { return video; }
  public void setVideo(String video) { this.video = video; }
  public int getFriendStatus() { return friendStatus; }
  public boolean isFriend() { return friendStatus == 1; }
  public void setFriend(boolean friend) { friendStatus = friend ? 1 : 0; }
  public String getProtoVersion() { return protoVersion; }
  public void setProtoVersion(String protoVersion) { this.protoVersion = protoVersion; }
  public long getCallConnectStartTime() { return callConnectStartTime; }
  public void setCallConnectStartTime(long time) { callConnectStartTime = time; }
  public HashMap<String, Object> getVideoCallExposureParams() { return videoCallExposureParams; }

  public void setVideoCallExposureParams(Map<String, Object> params) {
    videoCallExposureParams = params == null ? null : new HashMap<>(params);
  }
}
