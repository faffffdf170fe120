package com.android.im.model.newmsg;

import com.android.im.model.message.ChatStatus;
import com.android.im.model.message.ChatType;

/** Stand-in for the IM SDK's message model (the SDK is not served). */
public class IMMessage {
  public long msgId;
  public long fromId;
  public String fromNick;
  /** The conversation: the peer's uid. */
  public long convId;
  public ChatType msgType;
  public ChatStatus status = ChatStatus.SENDING;
  /** Text, or an image's URL. */
  public String content;
  /** Type-specific payload: a MsgGuideEntity for award and VIP messages, a map for images and gifts. */
  public Object extensionData;
  public long createTime = System.currentTimeMillis();

  @Override
  public String toString() {
    return "IMMessage{" + msgType + ", from=" + fromId + ", conv=" + convId + ", " + content + "}";
  }
}
