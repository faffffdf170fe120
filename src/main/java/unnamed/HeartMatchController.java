/*
 * Drives one heart-match card: it shows the matched user's details, plays their muted looping
 * video, runs a countdown bar and handles like, unlock and skip. setUserInfo stores the match data
 * and requests the video; the first onResume starts the countdown and sends the receive event;
 * player callbacks feed tryToStartPlay, which plays only once the match is unlocked and the video
 * prepared. The countdown end and the Next button both go through next(), which the finished flag
 * limits to one run and which either posts a HeartMatchEvent or closes the screen. The handler,
 * timer, player, event bus and status subscriptions are torn down in onDestroy, which hide() calls
 * after onPause.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.im.model.imstatus.SubOnlineStatusInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelnovo.live.R;
import com.pelnovo.live.constants.LoadStatus;
import com.pelnovo.live.data.eventbus.HeartMatchEvent;
import com.pelnovo.live.data.im.IMUserFactory;
import com.pelnovo.live.data.source.http.response.HeartMatchData;
import com.pelnovo.live.data.source.http.response.HeartMatchEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.databinding.LayoutHeartMatchingBinding;
import com.pelnovo.live.manager.UserOnlineStatusManager;
import com.pelnovo.live.module.match.heart.HeartConnectFragment;
import com.pelnovo.live.module.member.MemberActivity;
import com.zego.helper.ZGBaseHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class HeartMatchController implements VideoListenerHost.PreparedListener,
    VideoListenerHost.PauseListener,
    VideoListenerHost.PlayStartListener,
    VideoListenerHost.ErrorListener,
    OnlineStatusListener
{

  /**
   * Bound to the looper of the thread that builds the controller; carries the delayed success
   * page, the countdown finish check and the blur results, and is cleared in next(), release() and
   * onDestroy().
   */
  public Handler handler = new Handler();
  /**
   * Counts 100 down to 0 over timerDuration; null before start and after cancelTimerAnim, which
   * startTimerAnim relies on to avoid starting a second timer.
   */
  public ValueAnimator timerAnimator;
  /**
   * Starts at 15 s and is replaced in startTimerAnim from the user config's heart play range.
   */
  public long timerDuration = 15 * 1000;
  public ObjectAnimator scaleAnimator;
  /**
   * Set by setUserInfo; onPrepared, onError, setLike, setUnLockStatus and the unlock button
   * dereference it, so setUserInfo must run before any of them.
   */
  public HeartMatchData matchData;
  public HeartConnectFragment fragment;
  public VideoPlayer player;
  public LayoutHeartMatchingBinding binding;

  public BitmapBlurHelper blurHelper;
  public boolean blurLoaded;
  /**
   * Mirrors matchData.isLock(); while true, pauseVideo and resumeVideo leave the player alone.
   */
  public boolean locked;
  public boolean videoPrepared;
  public boolean online;

  /**
   * Server-time stamps for when playback is requested and when the player reports prepared; -1
   * means not yet taken, which getLoadTime treats as no measurement.
   */
  public long startTime = -1;
  public long prepareTime = -1;
  /**
   * 1 for a locked match, 2 otherwise; set in updateLockState and sent as video_type.
   */
  public int videoType;
  public int videoErrorCode;
  public int videoErrorExtra;

  /**
   * Makes only the first onResume start the countdown, try to play and send the receive event.
   */
  public boolean firstResume = true;
  public boolean resumed;

  /**
   * Set by next() so the end event and the video-end report fire at most once per card.
   */
  public boolean finished = false;
  /**
   * Becomes true only when an unlocked, prepared video is resumed; until then reportVideoEnd sends
   * nothing.
   */
  public boolean playReported;
  /**
   * Player position saved at match success; reportVideoEnd uses it as a floor for the reported
   * duration.
   */
  public long lastPosition;

  public Context context;

  public HeartMatchController(HeartConnectFragment fragment, LayoutHeartMatchingBinding binding) {
    this.fragment = fragment;
    this.binding = binding;
    context = binding.getRoot().getContext();
    initView();
  }

  public void show() {
    binding.getRoot().setVisibility(View.VISIBLE);
  }

  /**
   * Milliseconds from requesting the video to its prepared callback: start 1000 and prepared 1800
   * give 800; -1 if either stamp is missing, which next() sends as a not-loaded flag in the
   * HeartMatchEvent.
   */
  public long getLoadTime() {
    if (prepareTime != -1 && startTime != -1) {
      return prepareTime - startTime;
    }
    return -1;
  }

  public String getVideoErrorCode() {
    return String.valueOf(videoErrorCode);
  }

  public String getVideoErrorExtra() {
    return String.valueOf(videoErrorExtra);
  }

  public String getVideoStatus() {
    // "0" means the video reached prepared, "1" that it did not.
    return videoPrepared ? "0" : "1";
  }

  public String getVideoType() {
    return String.valueOf(videoType);
  }

  /**
   * The view is hidden before onPause runs, so isShow() is already false there and onPause only
   * clears resumed; onDestroy then cancels the timer and releases the player.
   */
  public void hide() {
    binding.getRoot().setVisibility(View.GONE);
    onPause();
    onDestroy();
  }

  public boolean isOnline() {
    return online;
  }

  public boolean isShow() {
    // True only while visible and between onResume and onPause; gates timer and video pause/resume
    // and setLike.
    return binding.getRoot()
        .getVisibility() == View.VISIBLE && resumed;
  }

  public void onDestroy() {
    // Dropping handler callbacks first means a pending success page or countdown finish check can
    // no longer run after the player is released.
    handler.removeCallbacksAndMessages(null);
    scaleAnimator.cancel();
    cancelTimerAnim();
    releaseMediaPlayer();

    EventBus.getDefault()
        .unregister(this);

    if (blurHelper != null) {
      blurHelper.release();
    }

    UserOnlineStatusManager.get()
        .unSubscribeByScene(this);
  }

  @Override
  public boolean onError(VideoListenerHost videoView, int error, int extra) {
    videoErrorCode = error;
    videoErrorExtra = extra;
    Logger.d("HeartMatching video error name=" + matchData.getName() + ", video=" + matchData.getVideo());
    return false;
  }

  public void onPause() {
    // Timer and video are paused only while the card is shown; resumed goes false either way,
    // which also keeps startTimerAnim from starting.
    if (isShow()) {
      pauseTimerAnim();
      pauseVideo();
    }
    resumed = false;
  }

  @Override
  public void onPlayPause() {
    // Player pause callback: lets the screen sleep again; onPlayStart below sets the
    // keep-screen-on flag while the video plays.
    fragment.getActivity()
        .getWindow()
        .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  public void onPlayStart() {
    fragment.getActivity()
        .getWindow()
        .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  public void onPrepared(VideoListenerHost videoListenerHost) {
    // Stamps prepareTime for getLoadTime and retries playback, since an earlier tryToStartPlay
    // skipped the player while the video was not yet prepared.
    videoPrepared = true;
    prepareTime = ServerTime.get()
        .getRealTime();
    binding.ivConnecting.setVisibility(View.GONE);


    Logger.d("HeartMatching video prepared name=" + matchData.getName() + ", video=" + matchData.getVideo());
    tryToStartPlay();
  }

  public void onResume() {
    // Set before startTimerAnim, which returns early unless resumed is true.
    resumed = true;
    if (firstResume) {
      startTimerAnim();
      tryToStartPlay();
      firstResume = false;

      // The receive event adds the current balance, lock and auto-unlock state, match index, the
      // matched user's online status and a friend flag of 1 or -1 to the match's own params.
      if (matchData != null) {
        try {
          JSONObject json = new JSONObject(matchData.buildParams());
          json.put("diamond", LocalDataSourceImpl.getInstance().getUserAsset());
          json.put("status", locked ? "1" : "0");
          json.put("auto_unlock_status", LiveConfig.isAutoUnlock() ? "1" : "0");
          json.put("match_index", LocalDataSourceImpl.getInstance().getHeartMatchIndex());
          json.put("online_status", String.valueOf(UserOnlineStatusManager.get().getUserStatus(matchData.getMatchedUid())));
          json.put("to_uid", String.valueOf(matchData.getMatchedUid()));
          json.put("friend_status", String.valueOf(matchData.isFriend() ? 1 : -1));
          json.put("video_type", getVideoType());
          EventTracker.getInstance().sendEvent("heartbeat_receive", json);

        } catch (Exception e) {
          Logger.e(e);
        }
      }
    }

    // Runs on every resume while shown, the first included, so the timer, video and camera preview
    // restart after each pause.
    if (isShow()) {
      resumeTimerAnim();
      resumeVideo();
      ZGBaseHelper.sharedInstance().startPreview(binding.textureView);
    }
  }

  public void onStart() {
  }

  public void onStop() {

  }

  @Override
  public void onlineStatusChanged(ArrayList<SubOnlineStatusInfo> list) {
    if (matchData == null) {
      return;
    }
    for (SubOnlineStatusInfo statusInfo : list) {
      if (statusInfo.uid == matchData.getMatchedUid()) {
        online = statusInfo.getType() == 1;
        break;
      }
    }
  }

  public void pauseTimerAnim() {
    if (timerAnimator != null) {
      timerAnimator.pause();
    }
  }

  /**
   * Lighter than onDestroy: stops the countdown and pending posts but keeps the player, animations
   * and subscriptions.
   */
  public void release() {
    handler.removeCallbacksAndMessages(null);
    cancelTimerAnim();
  }

  public void resumeTimerAnim() {
    // Resumes only a paused animator, so a cancelled (null) or still running timer is left as it
    // is.
    if (timerAnimator != null && timerAnimator.isPaused()) {
      timerAnimator.resume();
    }
  }

  public void setCamera() {
    // Starts the camera preview on the texture view, swallowing any exception it throws.
    try {
      ZGBaseHelper.sharedInstance()
          .startPreview(binding.textureView);
    } catch (Exception ignored) {
    }
  }

  /**
   * Level 3 or above counts as a match: level 2 only plays the like animation, while level 3 also
   * stops the countdown, hides both progress bars and shows the success page after 1 s.
   */
  public void setLike(int level) {
    // Ignored while the card is hidden or paused, so a late update never animates it.
    if (!isShow()) {
      return;
    }
    binding.ivLike.setImageLevel(level);
    binding.animationView.setVisibility(View.VISIBLE);
    binding.animationView.playAnimation();

    boolean isMatched = level >= 3;

    if (isMatched) {
      cancelTimerAnim();
      binding.progress.setVisibility(View.INVISIBLE);
      binding.meProgress.setVisibility(View.INVISIBLE);

      UserOnlineStatusManager.get()
          .subscribe(matchData.getMatchedUid(), this);

      // Posted on the handler, so next(), release() or onDestroy(), which clear its callbacks, drop
      // the pending success page.
      handler.postDelayed(this::onMatchSuccess, 1000);
    }
  }

  public void setUnLockStatus(LoadStatus result, HeartMatchEntity entity) {
    // Acts only while the lock overlay is visible or the card was tagged autoUnLock by
    // updateLockState; any other result is ignored.
    if (binding.lockView.getVisibility() == View.VISIBLE || "autoUnLock".equals(binding.lockView.getTag())) {
      // Success fills both bars to 100, clears the lock in matchData and in locked, counts the
      // unlock and starts playback through tryToStartPlay.
      if (result == LoadStatus.SUCCESS) {
        binding.lockView.setVisibility(View.GONE);
        binding.lockButton.setVisibility(View.GONE);
        binding.ivLike.setVisibility(View.VISIBLE);
        binding.ivConnecting.setVisibility(View.VISIBLE);

        binding.meProgress.setProgress(100);
        binding.progress.setProgress(100);
        matchData.setLock(false);
        locked = false;
        matchData.setUnlocked(true);
        LiveConfig.addUnlockedCount();

        tryToStartPlay();
      } else if (result == LoadStatus.FAILURE) {
        binding.lockView.setVisibility(View.VISIBLE);
        binding.lockButton.setVisibility(View.VISIBLE);
        binding.ivLike.setVisibility(View.GONE);
        binding.ivConnecting.setVisibility(View.GONE);
      }

      // While the request runs a spinner replaces the price; any final result brings the price
      // back.
      if (result == LoadStatus.RUNNING) {
        binding.unlockProgress.setVisibility(View.VISIBLE);
        binding.tvUnlockPrice.setVisibility(View.GONE);
      } else {
        binding.unlockProgress.setVisibility(View.GONE);
        binding.tvUnlockPrice.setVisibility(View.VISIBLE);
      }
    }
  }

  public void setUserInfo(HeartMatchData data) {
    // matchData is stored first because the subscription, startPlayVideo's later callbacks and
    // updateLockState all read it; online resets to false until a status update arrives.
    matchData = data;
    online = false;
    UserOnlineStatusManager.get()
        .subscribe(data.getMatchedUid(), this);

    binding.tvName.setText(data.getName());
    String country = data.getCountry();
    binding.tvCountry.setText(CountryUtils.getCountryNameSafety(binding.getRoot()
        .getContext(), country));
    binding.ivCountry.setImageBitmap(CountryUtils.getCountryBitmapSafety(binding.getRoot()
        .getContext(), country));

    // The formatted price string embeds this marker text; its first occurrence is covered by a
    // diamond image span, and if the string lacks it the text is shown unchanged.
    String diamondSymbol = "R.drawable.ic_shop_toolbar_diamond";
    String str = context.getString(R.string.heartbeat_price_txt_id, diamondSymbol, LocalDataSourceImpl.getInstance().getHeartUserUnlockPrice());
    int start = str.indexOf(diamondSymbol);
    SpannableString builder = new SpannableString(str);
    if (start >= 0) {
      DiamondImageSpan span = new DiamondImageSpan(context, R.drawable.diamond_11_11, ImageSpan.ALIGN_BASELINE);
      builder.setSpan(span, start, start + diamondSymbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      builder.setSpan(new ClickableSpan() {
        @Override
        public void onClick(@NonNull View view) {
        }
      }, start, start + diamondSymbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    binding.tvUnlockPrice.setText(builder);

    startPlayVideo(data.getVideo());

    updateLockState();
  }

  /**
   * A locked match shows the lock overlay and a blurred avatar unless auto-unlock is on; otherwise
   * the like icon shows and the lock view is tagged autoUnLock so setUnLockStatus still accepts
   * results for it.
   */
  public void updateLockState() {
    if (matchData != null) {
      locked = matchData.isLock();
      videoType = locked ? 1 : 2;
      if (locked && !LiveConfig.isAutoUnlock()) {
        binding.ivLock.setVisibility(View.VISIBLE);
        binding.lockView.setVisibility(View.VISIBLE);
        binding.ivLike.setVisibility(View.GONE);
        binding.lockButton.setVisibility(View.VISIBLE);
        binding.lockButton.setOnClickListener(this::onUnlockClick);
        // View changes from the load callbacks are posted to handler rather than done inline; the
        // avatar is scaled to 0.2 before blurring, and returning false lets Glide deliver the
        // result to its target as usual.
        Glide.with(binding.blur)
            .asBitmap()
            .load(matchData.getAvatar())
            .listener(new RequestListener<Bitmap>() {
              private void showBlurred(Bitmap bitmap) {
                if (bitmap != null) {
                  binding.blur.setImageBitmap(blurHelper.scaleAndBlur(bitmap, 0.2f));
                  binding.ivConnecting.setVisibility(View.GONE);
                }
              }

              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                blurLoaded = true;
                handler.post(() -> binding.ivConnecting.setVisibility(View.GONE));
                return false;
              }

              @Override
              public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                blurLoaded = true;
                handler.post(() -> showBlurred(resource));
                return false;
              }
            })
            .submit();
      } else {
        binding.ivLike.setVisibility(View.VISIBLE);
        binding.ivLock.setVisibility(View.GONE);
        binding.lockView.setVisibility(View.GONE);
        binding.lockButton.setVisibility(View.GONE);
        binding.lockView.setTag("autoUnLock");
      }
    }
  }

  /**
   * The reported duration is the larger of the current player position and lastPosition: current 0
   * with lastPosition 4200 reports 4200. End type 3 comes from match success, 1 from Next and 4
   * from a countdown end with a prepared video.
   */
  public void reportVideoEnd(int endType) {
    if (playReported) {
      try {
        JSONObject json = new JSONObject();
        json.put("duration", Math.max(player.getCurrentPosition(), lastPosition));
        json.put("endtype", String.valueOf(endType));
        EventTracker.getInstance()
            .sendEvent("heartbeat_video_end", json);
      } catch (Exception e) {
        Logger.e(e);
      }
    }
  }

  /**
   * Listeners are removed before cancel because ValueAnimator.cancel() still calls onAnimationEnd,
   * which would otherwise post the finish check and move on to the next match.
   */
  private void cancelTimerAnim() {
    if (timerAnimator != null) {
      timerAnimator.removeAllListeners();
      timerAnimator.removeAllUpdateListeners();
      timerAnimator.cancel();
      timerAnimator = null;
    }
  }

  /**
   * Fragment and activity are null-checked because this runs during teardown.
   */
  private void clearScreenOn() {
    if (fragment == null) {
      return;
    }
    Activity activity = fragment.getActivity();
    if (activity == null) {
      return;
    }
    activity.getWindow()
        .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  /**
   * Only an unlocked match can be liked; both click areas are then disabled, so one card takes a
   * single like.
   */
  private void clickLike() {
    if (matchData != null && !matchData.isLock()) {
      try {
        EventTracker.getInstance()
            .sendEvent("click_hearbeat_like", IMUserFactory.createIMUser(matchData)
                .getUid());
      } catch (Exception e) {
        Logger.e(e);
      }
      fragment.setLike(1);
      fragment.sendTGALikeEvent();
      binding.animationView.setVisibility(View.VISIBLE);
      binding.animationView.playAnimation();
      binding.likeClickArea.setEnabled(false);
      binding.likeClickAreaWithVideo.setEnabled(false);

      if (binding.animationLikeGuide.getVisibility() == View.VISIBLE) {
        binding.animationLikeGuide.setVisibility(View.GONE);
      }

      // Records that the like guide has been completed, and the text guide is hidden at once.
      LocalDataSourceImpl.getInstance()
          .completeHeartLikeGuide();

      binding.tvLikeGuide.setVisibility(View.GONE);

    }
  }

  /**
   * Called once from the constructor: builds the player and its listeners, the pulsing like icon,
   * the click handlers and the limit-token subscription, all of which onDestroy undoes.
   */
  private void initView() {
    blurHelper = new BitmapBlurHelper(binding.getRoot()
        .getContext());

    player = new VideoPlayer();
    player.setOnPreparedListener(this);
    player.setOnPauseListener(this);
    player.setOnPlayStartListener(this);
    player.setOnErrorListener(this);
    // Looping is switched on again by startPlayVideo before any video is requested.
    player.setLooping(false);

    // The like icon pulses 1.2 → 1.1 → 1.2 every 1.5 s, forever.
    float maxScale = 1.2f;
    PropertyValuesHolder animX = PropertyValuesHolder.ofFloat(View.SCALE_X, maxScale, 1.1f, maxScale);
    PropertyValuesHolder animY = PropertyValuesHolder.ofFloat(View.SCALE_Y, maxScale, 1.1f, maxScale);
    scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.ivLike, animX, animY);
    scaleAnimator.setInterpolator(new LinearInterpolator());
    scaleAnimator.setDuration(1500);
    scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
    scaleAnimator.start();

    binding.likeClickArea.setOnClickListener(this::onLikeAreaClick);
    binding.likeClickAreaWithVideo.setOnClickListener(this::onLikeVideoAreaClick);

    binding.animationView.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The like burst hides itself each time it finishes.
        binding.animationView.setVisibility(View.INVISIBLE);
      }
    });

    binding.tvNext.setOnClickListener(this::onNextClick);

    // Any broadcast of this token, including the one next() sends, shows the lock overlay with a
    // link to membership.
    EventBus.getDefault()
        .register(this, "token_heart_match_limit_new", this::showLockState);
  }

  private boolean isTimerEnable() {
    return resumed;
  }

  private void onLikeAreaClick(View v) {
    clickLike();
  }

  private void keepScreenOn() {
    if (fragment == null) {
      return;
    }
    Activity activity = fragment.getActivity();
    if (activity == null) {
      return;
    }
    activity.getWindow()
        .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  private void onLikeVideoAreaClick(View v) {
    clickLike();
  }

  private void onNextClick(View v) {
    next(1);
  }

  private void next(int endType) {
    // endType 1 is the Next button, 2 a countdown end with the video prepared, 5 one without it;
    // under an active match limit the activity closes and the limit token is broadcast instead of
    // a HeartMatchEvent.
    if (!finished) {
      cancelTimerAnim();
      handler.removeCallbacksAndMessages(null);
      if (LiveConfig.isHeartbeatMatchLimitOpen() && LiveConfig.isInLimitTime()) {
        fragment.finishActivity();
        EventBus.getDefault()
            .sendNoMsg("token_heart_match_limit_new");
      } else {
        EventBus.getDefault()
            .send(new HeartMatchEvent(endType, getLoadTime() < 0), HeartMatchEvent.class);
      }

      finished = true;

      // Only types 1 and 2 are reported as video ends, mapped to 1 and 4; type 5 has no played
      // video to report.
      if (endType == 1) {
        reportVideoEnd(1);
      } else if (endType == 2) {
        reportVideoEnd(4);
      }
    }
  }

  private void onVipClick(View v) {
    MemberActivity.start(fragment.getActivity(), true, 0, 6);
  }

  private void pauseVideo() {
    // A locked or unprepared video has nothing playing to pause; resumeVideo below applies the
    // same check.
    if (!locked && videoPrepared) {
      player.activityPause();
    }
  }

  private void showLockState() {
    binding.lockView.setVisibility(View.VISIBLE);
    binding.lockButton.setVisibility(View.VISIBLE);
    binding.ivLike.setVisibility(View.GONE);
    binding.ivLock.setOnClickListener(this::onVipClick);
  }

  private void releaseMediaPlayer() {
    player.release();
    clearScreenOn();
  }

  private void resumeVideo() {
    if (!locked && videoPrepared) {
      player.activityResume();
    }
  }

  private void startPlayVideo(String url) {
    // Muted and zero volume both, and looping, so the card video runs silently until the card
    // ends; startTime is stamped right after the request for getLoadTime.
    player.mute();
    player.setVolume(0, 0);
    player.setLooping(true);

    player.startPlayVideo(binding.video, url);
    startTime = ServerTime.get()
        .getRealTime();
  }

  private void startTimerAnim() {
    // Returns early unless resumed and when a timer already exists, so repeated calls never stack
    // animators.
    if (!isTimerEnable()) {
      return;
    }
    if (timerAnimator != null) {
      return;
    }
    timerDuration = TimeUtils.getEndDuration(0, LocalDataSourceImpl.getInstance()
        .getUserConfig()
        .getHeartPlayRange());
    timerAnimator = ValueAnimator.ofInt(100, 0);
    timerAnimator.setDuration(timerDuration);
    timerAnimator.setInterpolator(new LinearInterpolator());
    timerAnimator.addUpdateListener(this::onTimerUpdate);
    // The finish check runs 50 ms after the end so the last progress update is drawn first;
    // because cancelTimerAnim strips this listener, cancelling never triggers it.
    timerAnimator.addListener(new AnimatorListenerAdapter() {
      private void checkFinish() {
        if (!finished) {
          // Picks 2 if the video reached prepared before time ran out, else 5.
          next(videoPrepared ? 2 : 5);
          finished = true;
        }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        handler.postDelayed(this::checkFinish, 50);
      }
    });
    timerAnimator.start();
  }

  private void onMatchSuccess() {
    // The position is saved before pausing so reportVideoEnd(3) can report it; online is read
    // fresh from the status manager rather than from earlier subscription updates.
    lastPosition = player.getCurrentPosition();
    online = UserOnlineStatusManager.get()
        .getUserStatus(matchData.getMatchedUid()) == 1;
    Logger.d("HeartMatching, onlineState =  " + online);
    fragment.startSuccessPage(online);
    pauseVideo();
    reportVideoEnd(3);
  }

  /**
   * Called from onResume, onPrepared and after an unlock; the player only resumes once unlocked
   * and prepared, but calculateLike and the guides run on every unlocked call.
   */
  private void tryToStartPlay() {
    if (matchData == null) {
      return;
    }
    locked = matchData.isLock();
    if (!locked) {
      if (videoPrepared) {
        keepScreenOn();
        player.mute();
        player.setVolume(0, 0);
        player.activityResume();
        binding.ivConnecting.setVisibility(View.GONE);
        playReported = true;
      }

      fragment.calculateLike();

      if (LocalDataSourceImpl.getInstance()
          .isShowHeartLikeGuide()) {
        binding.animationLikeGuide.setVisibility(View.VISIBLE);
        binding.animationLikeGuide.playAnimation();
        binding.animationLikeGuide.addAnimatorListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            binding.animationLikeGuide.animate()
                .alpha(0)
                .start();
          }
        });
      }

      int heartLikeGuideDuration = LocalDataSourceImpl.getInstance()
          .getHeartLikeGuideDuration();

      // The text guide fades in, stays for heartLikeGuideDuration ms, then fades out; it is
      // skipped when the duration is 0 or larger than player.getDuration(), e.g. 3000 against
      // 2000.
      if (heartLikeGuideDuration > 0 && heartLikeGuideDuration <= player.getDuration()) {
        binding.tvLikeGuide.animate()
            .alpha(1)
            .setListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.tvLikeGuide.animate()
                    .alpha(0)
                    .setStartDelay(heartLikeGuideDuration)
                    .start();
              }
            })
            .start();
      }

    }
  }

  private void onTimerUpdate(ValueAnimator anim) {
    // Both bars show the same value, falling from 100 to 0 over the countdown.
    int progress = (int) anim.getAnimatedValue();
    binding.progress.setProgress(progress);
    binding.meProgress.setProgress(progress);
  }

  private void onUnlockClick(View v) {
    fragment.unLockUser(matchData);
  }
}
