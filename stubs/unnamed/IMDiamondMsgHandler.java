package unnamed;

import com.android.im.model.newmsg.IMMessage;

/** Stand-in for the IM SDK's handler of award and VIP messages (the SDK is not served). */
public interface IMDiamondMsgHandler {
  void onMessageCountDown(IMMessage imMessage);

  void onMessageReceived(IMMessage imMessage);

  void onVipMessageReceived(IMMessage imMessage);

  void onVipMessageExpired(IMMessage imMessage);
}
