/*
 * Callback handed the IM message of an agreed friend request.
 */
package com.pelnovo.live.data.im.listener;

import com.android.im.model.newmsg.IMMessage;

public interface FriendAgreeListener {
  void onFriendAgree(IMMessage message);
}
