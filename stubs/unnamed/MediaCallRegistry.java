package unnamed;

import com.android.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.android.im.model.mediacall.IMMediaCallConnectInfo;
import com.android.im.model.mediacall.IMMediaCallErrorInfo;
import com.android.im.model.mediacall.IMMediaCallFinishInfo;
import com.android.im.model.mediacall.IMMediaCallPermissionInfo;
import com.android.im.model.newmsg.IMMessage;
import com.android.im.model.notify.SingleNotifyInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the IM SDK's registry of live-call handlers and their dispatcher (the SDK is not served). */
public class MediaCallRegistry {
  private static final MediaCallRegistry INSTANCE = new MediaCallRegistry();
  private final List<MediaCallHandler> mediaCallHandlers = new CopyOnWriteArrayList<>();
  private final List<LiveMessageHandler> liveHandlers = new CopyOnWriteArrayList<>();
  private final List<FaceDiscoverHandler> faceHandlers = new CopyOnWriteArrayList<>();
  private final List<SysNotifyListener> sysHandlers = new CopyOnWriteArrayList<>();
  private final MessageDispatcher dispatcher = new MessageDispatcher();

  public static MediaCallRegistry getInstance() {
    return INSTANCE;
  }

  public void addMediaCallHandler(MediaCallHandler h) { mediaCallHandlers.add(h); }
  public void removeMediaCallHandler(MediaCallHandler h) { mediaCallHandlers.remove(h); }
  public void addLiveVideoMsgHandler(LiveMessageHandler h) { liveHandlers.add(h); }
  public void removeLiveVideoMsgHandler(LiveMessageHandler h) { liveHandlers.remove(h); }
  public void addFaceDiscoverHandler(FaceDiscoverHandler h) { faceHandlers.add(h); }
  public void removeFaceDiscoverHandler(FaceDiscoverHandler h) { faceHandlers.remove(h); }
  public void addSysNotifyHandler(SysNotifyListener h) { sysHandlers.add(h); }
  public void removeSysNotifyHandler(SysNotifyListener h) { sysHandlers.remove(h); }

  public MessageDispatcher getMessageDispatcher() {
    return dispatcher;
  }

  public class MessageDispatcher {
    /** Also used for messages the app puts into the live chat itself. */
    public void dispatchLiveMessage(IMMessage message) {
      for (LiveMessageHandler h : liveHandlers) h.onLiveMessage(message);
    }

    void dispatchSysNotify(List<SingleNotifyInfo> list) {
      for (SysNotifyListener h : sysHandlers) h.onLiveReport(list);
    }

    void dispatch(Object notice) {
      if (notice instanceof FaceDiscoverHandler.FaceInfo) {
        for (FaceDiscoverHandler h : faceHandlers) h.onFaceDiscover((FaceDiscoverHandler.FaceInfo) notice);
        return;
      }
      for (MediaCallHandler h : mediaCallHandlers) {
        if (notice instanceof IMMediaCallPermissionInfo) h.onPermission((IMMediaCallPermissionInfo) notice);
        else if (notice instanceof IMMediaCallFinishInfo) h.onFinished((IMMediaCallFinishInfo) notice);
        else if (notice instanceof IMMediaCallAcceptedInfo) h.onAccepted((IMMediaCallAcceptedInfo) notice);
        else if (notice instanceof IMMediaCallConnectInfo) h.onConnected((IMMediaCallConnectInfo) notice);
        else if (notice instanceof IMMediaCallErrorInfo) h.onError((IMMediaCallErrorInfo) notice);
      }
    }
  }
}
