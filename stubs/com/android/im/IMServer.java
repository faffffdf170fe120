package com.android.im;

import android.os.Handler;
import android.os.Looper;

import com.android.im.model.imstatus.SubOnlineStatusInfo;
import com.android.im.model.message.ChatStatus;
import com.android.im.model.newmsg.IMMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import unnamed.IMManager;

/**
 * Stand-in for the IM server (not available here). It keeps every packet the app sends and
 * acknowledges messages (an id and SEND_SUCCESS, or SEND_FAIL for no addressee). push() is the
 * server side's one way to send the app a message or notice: an IMMessage (gift, friend
 * request/agree, award, VIP), a media-call info, a face-discover info, or a list of system notices
 * or online statuses. Everything reaches the app on the main thread.
 */
public final class IMServer {
  private static final IMServer INSTANCE = new IMServer();
  private final Handler main = new Handler(Looper.getMainLooper());
  private final List<Object> received = new CopyOnWriteArrayList<>();
  private final Map<Long, Integer> onlineStatus = new ConcurrentHashMap<>();
  private long lastMsgId;

  public static IMServer get() {
    return INSTANCE;
  }

  /** What the app has sent, oldest first. */
  public List<Object> getReceived() {
    return received;
  }

  public void take(Object packet) {
    received.add(packet);
  }

  public void take(IMMessage message, Consumer<IMMessage> ack) {
    received.add(message);
    main.post(() -> {
      if (message.convId > 0) {
        synchronized (this) {
          message.msgId = ++lastMsgId;
        }
        message.status = ChatStatus.SEND_SUCCESS;
      } else {
        message.status = ChatStatus.SEND_FAIL;
      }
      ack.accept(message);
    });
  }

  /** A subscription is answered with the user's status when the server knows it. */
  public void subscribe(long uid) {
    received.add(new SubOnlineStatusInfo(uid, -1));
    Integer status = onlineStatus.get(uid);
    if (status != null) {
      push(Collections.singletonList(new SubOnlineStatusInfo(uid, status)));
    }
  }

  public void push(Object notice) {
    if (notice instanceof List) {
      for (Object o : (List<?>) notice) {
        if (o instanceof SubOnlineStatusInfo) {
          onlineStatus.put(((SubOnlineStatusInfo) o).uid, ((SubOnlineStatusInfo) o).getType());
        }
      }
    }
    main.post(() -> IMManager.getInstance().receive(notice));
  }
}
