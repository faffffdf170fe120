package unnamed;

import com.android.im.model.message.ChatType;
import com.android.im.model.newmsg.IMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the IM SDK's conversation (the SDK is not served): its messages, and friend 1 once either side agreed. */
public class Conversation {
  public final long convId;
  public final List<IMMessage> messages = new CopyOnWriteArrayList<>();
  private volatile int friend;

  Conversation(long convId) {
    this.convId = convId;
  }

  void add(IMMessage message) {
    messages.add(message);
    if (message.msgType == ChatType.FRIEND_AGREE) {
      friend = 1;
    }
  }

  public int getFriend() {
    return friend;
  }
}
