package com.pelnovo.live.data.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.android.im.model.IMUser;

import unnamed.ServerTime;

/** One video call with a user who is not a friend: who, in or out, when. */
@Entity(tableName = "video_call_history")
public class VideoCallHistory {
  @PrimaryKey(autoGenerate = true)
  public long id;
  public long uid;
  public String nickname;
  public String avatar;
  public boolean callIn;
  public long time;

  public static VideoCallHistory createVideoCallHistory(IMUser user, boolean isCallIn) {
    VideoCallHistory history = new VideoCallHistory();
    history.uid = user.getUid();
    history.nickname = user.getNickname();
    history.avatar = user.getAvatar();
    history.callIn = isCallIn;
    history.time = ServerTime.get().getRealTime();
    return history;
  }
}
