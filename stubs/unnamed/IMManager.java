package unnamed;

import com.android.im.IMServer;
import com.android.im.model.imstatus.SubOnlineStatusInfo;
import com.android.im.model.message.ChatStatus;
import com.android.im.model.newmsg.IMMessage;
import com.android.im.model.notify.SingleNotifyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the IM SDK's client (the SDK is not served): sends chat messages to the server,
 * keeps them in their conversations, and hands what the server pushes to the registered handlers.
 */
public class IMManager {
  private static final IMManager INSTANCE = new IMManager();
  private final List<IMDiamondMsgHandler> diamondHandlers = new CopyOnWriteArrayList<>();
  private final List<Consumer<IMMessage>> friendHandlers = new CopyOnWriteArrayList<>();
  private Consumer<ArrayList<SubOnlineStatusInfo>> onlineStatusHandler;

  public static IMManager getInstance() {
    return INSTANCE;
  }

  public void addIMDiamondMsgHandler(IMDiamondMsgHandler handler) {
    diamondHandlers.add(handler);
  }

  public void removeIMDiamondMsgHandler(IMDiamondMsgHandler handler) {
    diamondHandlers.remove(handler);
  }

  /** Friend requests and agreements from other users. */
  public void addFriendMsgHandler(Consumer<IMMessage> handler) {
    friendHandlers.add(handler);
  }

  public void setOnlineStatusHandler(Consumer<ArrayList<SubOnlineStatusInfo>> handler) {
    onlineStatusHandler = handler;
  }

  public void subscribeOnlineStatus(long uid) {
    IMServer.get().subscribe(uid);
  }

  /** ack gets the message back on the main thread, marked sent or failed; a sent one joins its conversation. */
  public void sendMessage(IMMessage message, Consumer<IMMessage> ack) {
    IMServer.get().take(message, m -> {
      if (m.status == ChatStatus.SEND_SUCCESS) {
        ConversationManager.getInstance().save(m);
      }
      if (ack != null) {
        ack.accept(m);
      }
    });
  }

  /** What the server pushes, on the main thread. */
  @SuppressWarnings("unchecked")
  public void receive(Object notice) {
    MediaCallRegistry.MessageDispatcher dispatcher = MediaCallRegistry.getInstance().getMessageDispatcher();
    if (notice instanceof IMMessage) {
      IMMessage m = (IMMessage) notice;
      ConversationManager.getInstance().save(m);
      switch (m.msgType) {
        case AWARD_COUNTDOWN:
          for (IMDiamondMsgHandler h : diamondHandlers) h.onMessageCountDown(m);
          break;
        case AWARD:
          for (IMDiamondMsgHandler h : diamondHandlers) h.onMessageReceived(m);
          break;
        case VIP_REWARD:
          for (IMDiamondMsgHandler h : diamondHandlers) h.onVipMessageReceived(m);
          break;
        case VIP_EXPIRED:
          for (IMDiamondMsgHandler h : diamondHandlers) h.onVipMessageExpired(m);
          break;
        case FRIEND_REQUEST:
        case FRIEND_AGREE:
          for (Consumer<IMMessage> h : friendHandlers) h.accept(m);
          break;
        default:
          dispatcher.dispatchLiveMessage(m);
      }
    } else if (notice instanceof List) {
      List<?> list = (List<?>) notice;
      if (!list.isEmpty() && list.get(0) instanceof SubOnlineStatusInfo) {
        if (onlineStatusHandler != null) {
          onlineStatusHandler.accept(new ArrayList<>((List<SubOnlineStatusInfo>) list));
        }
      } else {
        dispatcher.dispatchSysNotify((List<SingleNotifyInfo>) list);
      }
    } else {
      dispatcher.dispatch(notice);
    }
  }
}
