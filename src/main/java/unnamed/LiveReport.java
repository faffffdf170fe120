package unnamed;

import android.os.SystemClock;

import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

/** What one live chat did, for its closing report: friend actions, warnings, diamonds, stream outages. */
public class LiveReport {
  /** Quality value of a stream that is down. */
  private static final int QUALITY_DOWN = 3;
  private final int startGold;
  private String to_uid;
  private String gender;
  private int friendRequestSend;
  private int receiveFriendRequest;
  private int relation_create;
  private int warning;
  private int giftGold;
  private boolean addFriendGuideShowed;
  private final long[] failure = new long[2];
  private final long[] downSince = new long[2];

  public LiveReport(int gold) {
    startGold = gold;
  }

  public void onPlayQualityUpdate(ZegoPlayStreamQuality quality) {
    update(0, quality.quality);
  }

  public void onPublishQualityUpdate(ZegoPublishStreamQuality quality) {
    update(1, quality.quality);
  }

  /** A stream counts as failed from an update reporting it down until the next update. */
  private void update(int stream, int quality) {
    long now = SystemClock.elapsedRealtime();
    if (downSince[stream] > 0) {
      failure[stream] += now - downSince[stream];
    }
    downSince[stream] = quality >= QUALITY_DOWN ? now : 0;
  }

  /** Time the peer's stream was down, at most the call's duration (ms). */
  public long getPlayFailureDuration(long duration) {
    return Math.min(failure[0], duration);
  }

  public long getPublishFailureDuration(long duration) {
    return Math.min(failure[1], duration);
  }

  /** Diamonds spent since the chat started. */
  public int getGoldCost(int gold) {
    return startGold - gold;
  }

  public int getGiftGold() {
    return giftGold;
  }

  public void addGiftGold(int gold) {
    giftGold += gold;
  }

  public void setTo_uid(String to_uid) {
    this.to_uid = to_uid;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public int getFriendRequestSend() {
    return friendRequestSend;
  }

  public void setFriendRequestSend(int friendRequestSend) {
    this.friendRequestSend = friendRequestSend;
  }

  public int getReceiveFriendRequest() {
    return receiveFriendRequest;
  }

  public void setReceiveFriendRequest(int receiveFriendRequest) {
    this.receiveFriendRequest = receiveFriendRequest;
  }

  public int getRelation_create() {
    return relation_create;
  }

  public void setRelation_create(int relation_create) {
    this.relation_create = relation_create;
  }

  public int getWarning() {
    return warning;
  }

  public void setWarning(int warning) {
    this.warning = warning;
  }

  public boolean isAddFriendGuideShowed() {
    return addFriendGuideShowed;
  }

  public void setAddFriendGuideShowed(boolean addFriendGuideShowed) {
    this.addFriendGuideShowed = addFriendGuideShowed;
  }
}
