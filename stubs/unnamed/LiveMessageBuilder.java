package unnamed;

import com.android.im.model.message.ChatType;
import com.android.im.model.newmsg.IMMessage;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the IM SDK's builder of live-call messages (the SDK is not served). */
public class LiveMessageBuilder {
  private final IMMessage message = new IMMessage();

  private LiveMessageBuilder(long convId) {
    message.convId = convId;
  }

  public static LiveMessageBuilder newBuilder(long convId) {
    return new LiveMessageBuilder(convId);
  }

  private LiveMessageBuilder with(ChatType type, String content) {
    message.msgType = type;
    message.content = content;
    return this;
  }

  public LiveMessageBuilder builderLiveAddFriendGuide(String text) {
    return with(ChatType.ADD_FRIEND_GUIDE, text);
  }

  LiveMessageBuilder builderText(String text) {
    return with(ChatType.TEXT, text);
  }

  LiveMessageBuilder builderImage(String url, int width, int height, long size) {
    Map<String, Long> info = new HashMap<>();
    info.put("width", (long) width);
    info.put("height", (long) height);
    info.put("size", size);
    message.extensionData = info;
    return with(ChatType.IMAGE, url);
  }

  public IMMessage build() {
    return message;
  }
}
