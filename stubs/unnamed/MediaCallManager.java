package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.im.IMServer;
import com.android.im.model.IMUser;
import com.android.im.model.mediacall.IMMediaCallConnectInfo;
import com.android.im.model.mediacall.IMMediaCallFinishInfo;
import com.android.im.model.mediacall.IMMediaCallInfo;
import com.android.im.model.mediacall.IMMediaCallMsgType;
import com.android.im.model.mediacall.IMMediaCallType;
import com.android.im.model.newmsg.IMMessage;

/**
 * Stand-in for the IM SDK's live-call messenger (the SDK is not served): sends live text and image
 * messages (shown in the live chat once the server acknowledges them), face states, the periodic
 * media-call permission request, and the end of a call.
 */
public class MediaCallManager {
  private static final MediaCallManager INSTANCE = new MediaCallManager();
  private static final long PERMISSION_REQ_INTERVAL = 10_000;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private Runnable permissionReq;

  public static MediaCallManager getInstance() {
    return INSTANCE;
  }

  public void sendLiveTextMsg(long uid, IMUser user, int scene, String text) {
    sendLive(LiveMessageBuilder.newBuilder(uid).builderText(text).build());
  }

  public void sendLiveImageMsg(long uid, IMUser user, int scene, String url, int width, int height, long size) {
    sendLive(LiveMessageBuilder.newBuilder(uid).builderImage(url, width, height, size).build());
  }

  private void sendLive(IMMessage message) {
    IMManager.getInstance().sendMessage(message, MediaCallRegistry.getInstance().getMessageDispatcher()::dispatchLiveMessage);
  }

  public void sendFaceDiscover(long uid, String roomId, boolean hasFace) {
    IMServer.get().take(new FaceDiscoverHandler.FaceInfo(uid, roomId, hasFace));
  }

  /** Asks the server for the call's paid window now and every 10 s; it answers with permission notices. */
  public void startMediaCallPermissionReq(String roomId, IMMediaCallType type) {
    stopMediaCallPermissionReq();
    permissionReq = new Runnable() {
      @Override
      public void run() {
        IMMediaCallInfo req = new IMMediaCallInfo(0, roomId);
        req.callType = type;
        req.msgType = IMMediaCallMsgType.PERMISSION;
        IMServer.get().take(req);
        handler.postDelayed(this, PERMISSION_REQ_INTERVAL);
      }
    };
    permissionReq.run();
  }

  public void stopMediaCallPermissionReq() {
    if (permissionReq != null) {
      handler.removeCallbacks(permissionReq);
      permissionReq = null;
    }
  }

  public void endMediaCall(long uid, IMUser user, IMMediaCallType type, int duration, String roomId) {
    endMediaCall(uid, user, type, duration, roomId, 0);
  }

  public void endMediaCall(long uid, IMUser user, IMMediaCallType type, int duration, String roomId, int source) {
    stopMediaCallPermissionReq();
    IMMediaCallFinishInfo end = new IMMediaCallFinishInfo(uid, roomId, IMMediaCallMsgType.END);
    end.callType = type;
    end.duration = duration;
    IMServer.get().take(end);
  }

  /** Rings the peer (a connect request); the server answers with accepted, or a finish (declined). */
  public void startMediaCall(long uid, IMUser user, IMMediaCallType type, String roomId) {
    IMMediaCallConnectInfo call = new IMMediaCallConnectInfo(uid, roomId);
    call.callType = type;
    IMServer.get().take(call);
  }

  /** Stops ringing the peer before the call was accepted. */
  public void cancelMediaCall(long uid, IMUser user, IMMediaCallType type, String roomId) {
    IMMediaCallFinishInfo cancel = new IMMediaCallFinishInfo(uid, roomId, IMMediaCallMsgType.CANCEL);
    cancel.callType = type;
    IMServer.get().take(cancel);
  }
}
