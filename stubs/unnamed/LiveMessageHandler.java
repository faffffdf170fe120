package unnamed;

import com.android.im.model.newmsg.IMMessage;

/** Stand-in for the IM SDK's listener of messages in a live call (the SDK is not served). */
public interface LiveMessageHandler {
  void onLiveMessage(IMMessage message);
}
