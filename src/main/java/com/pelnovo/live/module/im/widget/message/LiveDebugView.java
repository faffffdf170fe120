/*
 * Shows a dark text overlay listing the living type and the user's uid, room, video, friend status
 * and proto version, and removes itself from its parent on tap.
 */
package com.pelnovo.live.module.im.widget.message;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.module.match.random.LivingType;

/** Test users' overlay with what the live page runs on; a tap closes it. */
public class LiveDebugView extends TextView {
  public LiveDebugView(Context context) {
    super(context);
    setBackgroundColor(0xCC000000);
    setTextColor(0xFF00E676);
    // Needs a parent when tapped; a detached view would throw here.
    setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
  }

  public void setInfo(IMLiveUserWrapper user, LivingType livingType) {
    setText("type: " + livingType
        + "\nuid: " + user.getImUser().getUid()
        + "\nroom: " + user.getRoomId()
        + "\nvideo: " + user.getVideo()
        + "\nfriend: " + user.getFriendStatus()
        + "\nproto: " + user.getProtoVersion());
  }
}
