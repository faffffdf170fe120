package unnamed;

import com.android.im.model.newmsg.IMMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the IM SDK's conversation store (the SDK is not served); one conversation per peer uid. */
public class ConversationManager {
  private static final ConversationManager INSTANCE = new ConversationManager();
  private final Map<Long, Conversation> conversations = new ConcurrentHashMap<>();

  public static ConversationManager getInstance() {
    return INSTANCE;
  }

  public Conversation queryConversationByConId(long convId) {
    return conversations.get(convId);
  }

  void save(IMMessage message) {
    if (message.convId > 0) {
      conversations.computeIfAbsent(message.convId, Conversation::new).add(message);
    }
  }
}
