/*
 * Drives the match-success page of a heart-match card. showPage fills in the matched user and
 * starts an endless avatar pulse, and hidePage or release stops it. The action field holds the
 * last choice made on the page: a say-hello or video-call tap, setAction, or release. getAction
 * reads it back. A video-call tap builds an IM live wrapper for the matched user and hands it to
 * the fragment.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.bumptech.glide.Glide;
import com.pelnovo.live.R;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.data.im.IMUserFactory;
import com.pelnovo.live.data.source.http.ServerProtocol;
import com.pelnovo.live.data.source.http.response.HeartMatchData;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.databinding.LayoutHeartMatchedBinding;
import com.pelnovo.live.module.match.heart.HeartConnectFragment;

/**
 * The match-success page of a heart-match card: the matched user with say hello and video call.
 * The action taken on it ("return", "say_hello", "video_call") is kept for the card's info event.
 */
public class HeartMatchedController {

  private final HeartConnectFragment fragment;
  private final LayoutHeartMatchedBinding binding;
  /**
   * One animator is reused for every showing; it scales the avatar 1 → 1.08 → 1 over each second
   * and repeats until cancelled.
   */
  private final ObjectAnimator pulse;
  private HeartMatchData matchData;
  private boolean online;
  private String action;

  public HeartMatchedController(HeartConnectFragment fragment, LayoutHeartMatchedBinding binding) {
    this.fragment = fragment;
    this.binding = binding;
    pulse = ObjectAnimator.ofPropertyValuesHolder(binding.ivAvatar,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f, 1f));
    pulse.setDuration(1000);
    pulse.setRepeatCount(ObjectAnimator.INFINITE);
    binding.tvSayHello.setOnClickListener(v -> {
      action = "say_hello";
      fragment.sayHello();
    });
    binding.tvVideoCall.setOnClickListener(v -> onVideoCallClick());
  }

  /**
   * Also stores the user and online state that a later video-call tap relies on.
   */
  public void showPage(HeartMatchData data, boolean firstLike, boolean online) {
    matchData = data;
    this.online = online;
    binding.tvName.setText(data.getName());
    binding.tvOnline.setText(online ? R.string.heartbeat_online : R.string.heartbeat_offline);
    binding.tvTips.setText(firstLike ? R.string.heartbeat_match_succ_first : R.string.heartbeat_match_succ_second);
    Glide.with(binding.ivAvatar).load(data.getAvatar()).placeholder(R.drawable.ic_default_avatar)
        .error(R.drawable.ic_default_avatar).circleCrop().into(binding.ivAvatar);
    binding.getRoot().setVisibility(View.VISIBLE);
    pulse.start();
  }

  public void hidePage() {
    pulse.cancel();
    binding.getRoot().setVisibility(View.GONE);
  }

  public boolean isShow() {
    return binding.getRoot().getVisibility() == View.VISIBLE;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public String getAction() {
    return action;
  }

  /** Closes the page and moves on to the next card. */
  public void dismiss() {
    hidePage();
    fragment.next(1);
  }

  /** Stops the page's animation; any other value than "release_only" is kept as the action. */
  public void release(String action) {
    // Passing "release_only" stops the animation without overwriting the recorded action;
    // onDestroy uses it this way.
    if (!"release_only".equals(action)) {
      this.action = action;
    }
    pulse.cancel();
  }

  public void onDestroy() {
    release("release_only");
  }

  private void onVideoCallClick() {
    // Before the first showPage there is no user to call, so the tap does nothing and the action
    // stays as it was.
    if (matchData == null) {
      return;
    }
    action = "video_call";
    IMLiveUserWrapper wrapper = IMUserFactory.createLiveWrapperUser(IMUserFactory.createIMUser(matchData),
        ServerProtocol.LiveVideoType.MEDIA_CALL);
    // Room id is the caller uid, the callee uid and the server time joined by underscores, e.g.
    // 12_34_5000.
    wrapper.setRoomId(LocalDataSourceImpl.getInstance().getUserInfo().getUid() + "_" + wrapper.getImUser().getUid() + "_" + ServerTime.get().getRealTime());
    // Reads server time a second time, so the start time can be slightly later than the value in
    // the room id.
    wrapper.setCallConnectStartTime(ServerTime.get().getRealTime());
    // The second argument is 0 when the user was shown as online and 1 otherwise.
    fragment.startVideoLiving(wrapper, online ? 0 : 1, 0, 8);
  }
}
