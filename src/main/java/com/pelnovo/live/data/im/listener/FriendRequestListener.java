package com.pelnovo.live.data.im.listener;

import com.android.im.model.newmsg.IMMessage;

public interface FriendRequestListener {
  /** style 2 asks with a dialog, any other style inline. */
  void onFriendRequest(IMMessage message, int style);
}
