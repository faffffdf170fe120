package com.zego.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TrackingManager;

/**
 * Stand-in for the Zego video SDK helper (the SDK and its devices are not served). Logging into a
 * room publishes the local stream and reports the peer's stream (each view set up for the room that
 * is not the publish view) as added; preview and playing render nothing. The on... methods are the
 * SDK side: they pass on the stream removal, kick-out, quality and tracking values given to them.
 * Callbacks come on the main thread.
 */
public class ZGBaseHelper {
  private static final ZGBaseHelper INSTANCE = new ZGBaseHelper();
  /** Login error for a room that cannot be entered. */
  public static final int ERROR_LOGIN_ROOM = 1;
  private final Handler main = new Handler(Looper.getMainLooper());
  private ZegoLiveRoom room = new ZegoLiveRoom();
  private ZGVideoCommunicationHelperCallback callback;
  private TrackingManager.TrackingListener trackingListener;
  public TextureView previewView;
  public final Map<String, TextureView> playing = new HashMap<>();
  public boolean frontCam = true;

  public interface ZGVideoCommunicationHelperCallback {
    void onLoginCompletion();

    void onPublishStreamSuccess();

    void onPublishStreamFailed(int error);

    void addRenderViewByStreamAdd(ZegoStreamInfo info);

    void removeRenderViewByStreamDelete(ZegoStreamInfo info);

    void onKickOut(int reason, String roomId, String customReason);

    void onLoginRoomFailed(int error);

    void onPlayQualityUpdate(ZegoPlayStreamQuality quality);

    void onPublishQualityUpdate(ZegoPublishStreamQuality quality);
  }

  public static ZGBaseHelper sharedInstance() {
    return INSTANCE;
  }

  public ZegoLiveRoom getZegoLiveRoom() {
    return room;
  }

  public void setZGVideoCommunicationHelperCallback(ZGVideoCommunicationHelperCallback callback) {
    this.callback = callback;
  }

  public void setOnTrackingStatusChangedListener(TrackingManager.TrackingListener listener) {
    trackingListener = listener;
  }

  public void startVideoCommunication(String roomId, TextureView preview, String userId) {
    ZegoLiveRoom current = room;
    current.roomId = roomId;
    current.userId = userId;
    startPreview(preview);
    main.post(() -> {
      if (callback == null || current != room) {
        return;
      }
      if (TextUtils.isEmpty(roomId)) {
        callback.onLoginRoomFailed(ERROR_LOGIN_ROOM);
        return;
      }
      callback.onLoginCompletion();
      callback.onPublishStreamSuccess();
      for (JoinLiveView view : current.views) {
        if (!view.isPublishView && callback != null) {
          callback.addRenderViewByStreamAdd(new ZegoStreamInfo(view.streamID));
        }
      }
    });
  }

  public void quitVideoCommunication(List<String> streamIds) {
    for (String id : streamIds) {
      playing.remove(id);
    }
    previewView = null;
    room = new ZegoLiveRoom();
  }

  public void releaseZGVideoCommunicationHelper() {
    callback = null;
    playing.clear();
  }

  public void startPreview(TextureView view) {
    previewView = view;
  }

  public void startPlaying(String streamId, TextureView view) {
    playing.put(streamId, view);
  }

  public void setPlayViewMode(int mode, String streamId) {
  }

  public void switchFrontCam() {
    frontCam = !frontCam;
  }

  public void setFrontCam(boolean front) {
    frontCam = front;
  }

  public void onStreamDelete(String streamId) {
    playing.remove(streamId);
    if (callback != null) callback.removeRenderViewByStreamDelete(new ZegoStreamInfo(streamId));
  }

  public void onKickOut(int reason) {
    if (callback != null) callback.onKickOut(reason, room.roomId, "");
  }

  public void onPlayQualityUpdate(ZegoPlayStreamQuality quality) {
    if (callback != null) callback.onPlayQualityUpdate(quality);
  }

  public void onPublishQualityUpdate(ZegoPublishStreamQuality quality) {
    if (callback != null) callback.onPublishQualityUpdate(quality);
  }

  public void onTrackStatusChanged(int type, int status) {
    if (trackingListener != null) trackingListener.onTrackStatusChanged(type, status);
  }
}
