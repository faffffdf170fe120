/*
 * Runs the screen for a one-to-one live video session whose behaviour branches on livingType
 * (RANDOM, ROBOTO or VIDEO_CALL). initView reads the matched user from the arguments, hands the
 * remote and local texture views to the view model, and wires the input bar, gift, report, close,
 * add-friend and debug controls. initViewObservable then reacts to view-model LiveData for call
 * status, video URL, gifts, watcher count, face detection and warning dialogs. When call status
 * becomes 2 the client start time is recorded, the ticker starts and a media-call permission
 * request is scheduled; getLiveTime measures from that time or from the permission info's start
 * time. Face detection toggles a blurred copy of remote frames by registering this fragment as a
 * surface texture listener, and onDestroyView undoes the setup and sends a summary tracking event.
 */
package com.pelnovo.live.module.match.random;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.android.im.model.IMUser;
import com.android.im.model.mediacall.IMMediaCallPermissionInfo;
import com.android.im.model.mediacall.IMMediaCallType;
import com.android.im.model.newmsg.IMMessage;
import com.common.architecture.base.BaseBottomDialogFragment;
import com.common.architecture.base.BaseDialogFragment;
import com.pelnovo.live.R;
import com.pelnovo.live.app.AppViewModelFactory;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.IMViewModel;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.data.im.listener.FriendAgreeListener;
import com.pelnovo.live.data.im.listener.FriendRequestListener;
import com.pelnovo.live.data.source.http.request.ReportRequest;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.databinding.FragmentVideoLivingBinding;
import com.pelnovo.live.module.gift.GiftQueueView;
import com.pelnovo.live.module.im.widget.liveinput.LiveInputView;
import com.pelnovo.live.module.im.widget.liveinput.emoji.Emojicon;
import com.pelnovo.live.module.im.widget.message.LiveDebugView;
import com.pelnovo.live.module.live.LiveGiftDialog;
import com.pelnovo.live.module.match.report.UserReportGuideDialog;
import com.pelnovo.live.module.match.report.UserWarningDialog;
import com.pelnovo.live.module.member.MemberActivity;
import com.pelnovo.live.module.member.MemberData;
import com.pelnovo.live.module.message.TranslateLimitDialog;
import com.pelnovo.live.module.report.UserReportInLiveDialog;
import com.zego.helper.ZGBaseHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import unnamed.PlayerPreparedEvent;
import unnamed.RandomMatchInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import unnamed.MediaCallHandler;
import unnamed.MessageItemClickCallback;
import unnamed.MediaCallManager;
import unnamed.EventBus;
import unnamed.DialogQueueManager;
import unnamed.EventTracker;
import unnamed.BitmapPool;
import unnamed.CountryUtils;
import unnamed.SceneCounter;
import unnamed.MediaCallRegistry;
import unnamed.ServerTime;
import unnamed.LiveStateManager;
import unnamed.Logger;
import unnamed.TimeFormatUtils;
import unnamed.EmojiPanelListener;
import unnamed.InputCallback;
import unnamed.MenuCallback;
import unnamed.ScreenUtils;
import unnamed.BitmapBlurHelper;
import unnamed.ScreenshotCallback;
import unnamed.ScreenshotTaker;
import unnamed.StatusBarHelper;
import unnamed.FriendAcceptTransitionListener;
import unnamed.ReportGuideListener;
import unnamed.StringUtils;

/**
 * 随机匹配直播
 */
public class VideoLivingFragment<VM extends VideoLivingViewModel> extends LiveWithRobotoFragment<FragmentVideoLivingBinding, VM> implements
    FriendRequestListener, FriendAgreeListener,
    TextureView.SurfaceTextureListener {

  public static final String TAG = VideoLivingFragment.class.getSimpleName();

  /**
   * Cleared once the user dismisses the no-face overlay, after which needNoFaceProtect returns
   * false and showNoFaceView does nothing for the rest of the session.
   */
  public boolean needFaceProtect = true;
  /**
   * Starts at -1 so the first call to either showNoFaceView or dismissNoFaceView always acts,
   * since neither 1 nor 0 matches yet.
   */
  public int faceDetectStatus = -1;
  /**
   * Set by mRandomPermission; when its startTime is positive, getLiveTime measures from it instead
   * of the client start time.
   */
  public IMMediaCallPermissionInfo imMediaCallPermissionInfo;
  /**
   * Returned from handleOnBackPressed, so back presses are consumed while it is true;
   * mTimerBackVisible sets it to false when the countdown ends.
   */
  public boolean lockBack = true;
  /**
   * Read from the view model in initView for every type except VIDEO_CALL, which keeps false;
   * while false, initView sends token_enter_live and onResume/onPause count this page as a
   * media-call-disabled scene.
   */
  public boolean enableMediaCallPassiveInRandom;
  /**
   * Created on the first gift by getGiftQueueView and reused afterwards.
   */
  public GiftQueueView mGiftQueueView;

  public BitmapBlurHelper bitmapBlurHelper;
  public IMViewModel imViewModel;

  /**
   * Assumed true until faceDiscoverState reports a non-negative count other than 1.
   */
  public boolean mHasFace = true;

  // Counts down 5 seconds before the close button is shown and back is unlocked
  public Runnable mTimerBackVisible = new Runnable() {
    int elapsedSeconds = 0;

    @Override
    public void run() {
      // The counter lives inside the runnable, so it runs once per fragment. Trace: runs with 0 to
      // 5 show 5s down to 0s and re-post after 1000 ms each; the seventh run sees 6, shows the
      // close button and unlocks back, about six seconds after initView posts it.
      if (elapsedSeconds > 5) {
        mBinding.closeButton.setVisibility(View.VISIBLE);
        mBinding.countdownText.setVisibility(View.GONE);
        lockBack = false;
      } else {
        mBinding.countdownText.setText(String.format(Locale.US, "%ds", 5 - elapsedSeconds));
        elapsedSeconds++;
        mHandler.postDelayed(this, 1000);
      }
    }
  };

  //通话时长从实际开始计时
  public long clientDefaultStartLivingTime;
  /**
   * Added to MediaCallRegistry only for RANDOM when call status becomes 2, and removed in
   * onDestroyView; each callback stores the info and rechecks the friend guide with the current
   * live time.
   */
  public MediaCallHandler mRandomPermission = new MediaCallHandler() {
    @Override
    public void onPermission(IMMediaCallPermissionInfo info) {
      imMediaCallPermissionInfo = info;
      mViewModel.checkFriendGuide(getLiveTime());
    }
  };
  
  public VideoLivingFragment(String pageNode) {
    super(pageNode);
  }

  @Override
  public int initContentView() {
    return R.layout.fragment_video_living;
  }

  @Override
  public int initVariableId() {
    return 4;
  }

  @Override
  public void initParam() {
    super.initParam();
  }

  @Override
  public void initListener() {
    super.initListener();
    // Subscribes to the token_finish_random_by_media_call event, which ends the page with close
    // reason 7 through finishByMediaCall.
    EventBus.getDefault().register(this, "token_finish_random_by_media_call", this::finishByMediaCall);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void initView() {
    super.initView();
    // Keeps the screen on for the session; onDestroyView clears the same flag.
    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Taken from the application-wide provider, so this IMViewModel is shared with other screens;
    // onStart and onStop install and clear the friend listeners on it.
    imViewModel = VideoChatApp.get().getAppViewModelProvider().get(IMViewModel.class);
    bitmapBlurHelper = new BitmapBlurHelper(getContext());

    Bundle bundle = getArguments();
    // Arguments carry the matched user under bundle_data plus source and bundle_page_from_int,
    // both defaulting to 0; without a user only the source reaches the view model.
    if (bundle != null) {
      IMLiveUserWrapper userWrapper = (IMLiveUserWrapper) bundle.getSerializable("bundle_data");
      int source = bundle.getInt("source", 0);
      int pageFromInt = bundle.getInt("bundle_page_from_int", 0);
      if (userWrapper != null) {
        //视频优先
        if (livingType == LivingType.ROBOTO && TextUtils.isEmpty(userWrapper.getVideo())) {
          // A robot match with no video URL is switched to RANDOM, so every later branch on
          // livingType (blur source, camera switch, tracking, destroy handling) takes the RANDOM
          // path.
          livingType = LivingType.RANDOM;
        }
        // Records the matched uid in shared live state; onDestroyView resets it to 0.
        LiveStateManager.get().setRandomLiveUid(userWrapper.getImUser().getUid());
        // The view model receives the remote and local texture views before setUserInfo fills the
        // header from the same wrapper.
        mViewModel.setMatchUserLive(userWrapper, mBinding.remoteVideoView, mBinding.localPreviewView);
        setUserInfo(userWrapper);
        if (livingType != LivingType.VIDEO_CALL) {
          enableMediaCallPassiveInRandom = mViewModel.isEnableMediaCallPassive();
        }
        if (!enableMediaCallPassiveInRandom) {
          EventBus.getDefault().sendNoMsg("token_enter_live");
        }
        //相关埋点 视频通话热度
        Map<String, Object> values = new HashMap<>();
        values.put("from", pageFromInt);
        values.put("to_uid", userWrapper.getImUser().getUid());
        EventTracker.getInstance().sendEventWithsObject("video_calling_show", values);
      }
      // Passed on even when no user wrapper was supplied.
      mViewModel.setSource(source);
    }

    // A tap first closes an open emoji or GIF panel and stops there; only when the input is
    // already COMMON does it toggle the content overlay.
    mBinding.clearScreenView.setOnClickListener(v -> {
      if (resetInputView()) {
        return;
      }
      if (mBinding.contentLayout.getVisibility() == View.VISIBLE) {
        mBinding.contentLayout.setVisibility(View.GONE);
      } else {
        mBinding.contentLayout.setVisibility(View.VISIBLE);
      }
      TransitionManager.beginDelayedTransition((ViewGroup) mBinding.getRoot());
      try {
        JSONObject object = new JSONObject();
        // Tracking source is 2 for VIDEO_CALL, 1 for RANDOM and 0 for any other type, including
        // ROBOTO.
        object.put("source",
            livingType == LivingType.VIDEO_CALL ? "2" : (livingType == LivingType.RANDOM ? "1" : "0"));
        EventTracker.getInstance().sendEvent("video_calling_clear", object);
      } catch (Exception e) {
        Logger.e(EventTracker.TAG, e);
      }
    });
    mBinding.liveInputView.setEmojiPanel(getChildFragmentManager(), new EmojiPanelListener() {
      @Override
      public void onSendEmoji(int page, Emojicon data, int type) {
        // Type 34 removes one character through a simulated DEL key; every other type inserts the
        // emoji at the cursor or over the selection.
        if (type == 34) { //删除
          deleteEmojiText();
        } else {
          addEmojiText(data.getEmoji());
        }
      }
    });
    mBinding.liveInputView.setInputCallback(new InputCallback() {
      @Override
      public void onInputting(String text) {

      }

      @Override
      public void onClickEmoji() {
        mBinding.liveInputView.showEmojiPanel();
      }

      @Override
      public void onFocusChanged(boolean focus) {

      }

      @Override
      public void onSendText(String text) {
        // Text goes only to the current matched user; a missing user or text that fails
        // notEmptyString sends nothing.
        IMLiveUserWrapper user = mViewModel.matchUser.getValue();
        if (user == null) {
          return;
        }
        if (StringUtils.notEmptyString(text)) {
          MediaCallManager.getInstance()
              .sendLiveTextMsg(user.getImUser().getUid(), user.getImUser(), 1, text);
        }
      }
    });

    mBinding.liveInputView.setMenuCallback(new MenuCallback() {
      // Camera side tracked locally for non-robot sessions, starting at front; ROBOTO uses the
      // helper's own toggle instead and ignores this flag.
      boolean frontCamEnabled = true;

      @Override
      public void onClickMenuGif() {
        mBinding.liveInputView.showGifPanel();
      }

      @Override
      public void onClickMenuEmoji() {
        mBinding.liveInputView.showEmojiPanel();
      }

      @Override
      public void onClickSwitchCamera() {
        // Camera switching is for VIP users only; others are sent to the member page with the
        // CAMERA entry.
        if (mViewModel.isVipUser()) {
          if (livingType == LivingType.ROBOTO) {
            ZGBaseHelper.sharedInstance().switchFrontCam();
          } else {
            frontCamEnabled = !frontCamEnabled;
            ZGBaseHelper.sharedInstance().setFrontCam(frontCamEnabled);
          }
        } else {
          MemberActivity.start(getActivity(), true, MemberData.CAMERA.ordinal(), 10);
        }
      }
    });
    mBinding.liveInputView.setSendGifCallback(bean -> {
      // GIFs are sent as image messages with the bean's URL, width, height and size; nothing is
      // sent while no user is matched.
      IMLiveUserWrapper user = mViewModel.matchUser.getValue();
      if (user == null) {
        return;
      }
      MediaCallManager.getInstance()
          .sendLiveImageMsg(user.getImUser().getUid(), user.getImUser(), 1, bean.getUrl(), bean.getWidth(),
              bean.getHeight(), bean.getSize());
    });

    mBinding.giftButton.setOnClickListener(v -> {
      IMLiveUserWrapper user = mViewModel.matchUser.getValue();
      if (user == null) {
        return;
      }
      LiveGiftDialog dialog = LiveGiftDialog.create(user.getImUser(), pageNode);
      // Hides the bottom bar while the gift dialog is up and restores it on dismiss, through
      // onDialogShow and onDialogDismiss.
      dialog.setOnShowListener((dialog1) -> {
        onDialogShow();
      });
      dialog.setOnDisMissListener((dialog1) -> {
        onDialogDismiss();
      });
      dialog.show(getChildFragmentManager());
    });

    mBinding.closeButton.setOnClickListener(v -> {
      // Reason 1 is shared with back presses and is reported as reason_char in onDestroyView.
      pageCloseReason = 1;
      finishActivity();
    });

    mBinding.reportButton.setOnClickListener(v -> reportUser());

    // Starts the back-button countdown as soon as the view is built.
    mHandler.post(mTimerBackVisible);

    mBinding.noFaceDismissButton.setOnClickListener(v -> {
      removeNoFaceView(v);
    });

    // Activated means a request can still be sent; addFriendRequest deactivates it, and
    // updateUserInfo only changes the friend bar while it is still activated.
    mBinding.addFriendButton.setActivated(true);
    mBinding.addFriendButton.setOnClickListener(v -> {
      if (mBinding.addFriendButton.isActivated()) {
        addFriendRequest();
        // Send source 1 marks a request from this button; the message-list guide records 2
        // instead.
        mViewModel.getLiveReportEvent().setFriendRequestSend(1);
        mBinding.messageListView.removeAddFriendGuide();
      } else {
        Toast.makeText(VideoChatApp.get(), R.string.friend_request_already_sent,
            Toast.LENGTH_SHORT).show();
      }
      //相关埋点 视频通话热度
      Map<String, Object> values = new HashMap<>();
      // The tracking event is sent on every tap, whether a request went out or the already-sent
      // toast was shown.
      values.put("to_uid",
          mViewModel.matchUser.getValue().getImUser().getUid());
      EventTracker.getInstance()
          .sendEventWithsObject("video_calling_friend_add", values);
    });
    ConstraintLayout.LayoutParams previewLP = (ConstraintLayout.LayoutParams) mBinding.localPreviewView.getLayoutParams();
    // Adds the status bar height to the existing top margin so the local preview sits below the
    // status bar.
    previewLP.topMargin += StatusBarHelper.getStatusBarHeight(this);

    mBinding.avatarFrameView.getAvatarView().setBorderWidth(ScreenUtils.dp2px(1));
    mBinding.avatarFrameView.getAvatarView().setBorderColor(Color.WHITE);

    // 测试新增功能
    if (mViewModel.isTestUser()) {
      // Only test users get this button, which overlays a full-size LiveDebugView showing the
      // matched user and living type; any exception is logged instead of thrown.
      mBinding.debugButton.setVisibility(View.VISIBLE);
      mBinding.debugButton.setOnClickListener(view -> {
        try {
          if (getActivity() == null) {
            return;
          }
          IMLiveUserWrapper userWrapper = mViewModel.matchUser.getValue();
          if (userWrapper == null) {
            return;
          }
          LiveDebugView liveDebugView = new LiveDebugView(getActivity());
          liveDebugView.setInfo(userWrapper, livingType);
          ViewGroup root = (ViewGroup) mBinding.getRoot();
          root.addView(liveDebugView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
          Logger.e(e);
        }
      });
    }
  }

  /**
   * Shared by the add button and the message-list guide: posts request 0, swaps the icon,
   * deactivates the button so later taps show the already-sent toast, and records relation create
   * 0.
   */
  private void addFriendRequest() {
    mViewModel.postFriendRequest(0);
    mBinding.addFriendButton.setImageResource(R.drawable.ic_add_friend_sent);
    mBinding.addFriendButton.setActivated(false);
    mViewModel.setLiveRelationCreate(0);
  }

  /**
   * With protection off, later no-face reports from faceDiscoverState still start the blur
   * listener, but showNoFaceView no longer reopens the overlay.
   */
  private void removeNoFaceView(View view) {
    needFaceProtect = false; //走掉之后不会再触发检测
    dismissNoFaceView();
  }

  // Hides the bottom layout while the gift dialog is showing
  public void onDialogShow() {
    mBinding.bottomLayout.setVisibility(View.INVISIBLE);
  }

  /**
   * Restores the bottom bar hidden by onDialogShow.
   */
  public void onDialogDismiss() {
    mBinding.bottomLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void initViewObservable() {
    super.initViewObservable();
    // Status 3 closes the activity with reason 2. Status 2 marks the session start: only then are
    // the permission handler added (RANDOM only), the client start time set, the ticker started
    // and the permission request scheduled.
    mViewModel.callStatus.observe(this, status -> {
      if (status == 3) {
        pageCloseReason = 2;
        mActivity.finish();
      } else if (status == 2) {
        if (livingType == LivingType.RANDOM) {
          MediaCallRegistry.getInstance().addMediaCallHandler(mRandomPermission);
        }
        clientDefaultStartLivingTime = ServerTime.get().getRealTime();
        startTimeTicker();
        onLiveStart();
      }
    });
    // Each new URL starts playback into videoContainer, which startPlayVideo then makes visible.
    mViewModel.videoUrl.observe(this, url -> {
      startPlayVideo(mBinding.videoContainer, url);
    });

    mViewModel.matchUser.observe(this, user -> {
      updateUserInfo(user);
    });
    mViewModel.giftMessage.observe(this, message -> {
      playGift(message);
    });
    // A watcher count of exactly 1 starts frame blurring; other counts leave blurring as it is.
    mViewModel.watcherCount.observe(this, count -> {
      if (count == 1) {
        startBlur();
      }
    });

    // Negative values are ignored. 1 means a face is present, so the overlay and blur stop; 0 or
    // anything above 1 counts as no face and starts both, though showNoFaceView may still keep the
    // overlay hidden.
    mViewModel.faceDiscoverState.observe(this, count -> {
      if (count >= 0) {
        mHasFace = count == 1;
        if (mHasFace) {
          dismissNoFaceView();
          stopBlur();
        } else {
          showNoFaceView();
          startBlur();
        }
      }
    });

    // 举报引导
    mViewModel.reportGuideEvent.observe(this, item -> {
      // Queued through DialogQueueManager rather than shown directly, non-cancelable, transparent,
      // 82% of screen width; its report listener receives this fragment.
      UserReportGuideDialog dialog = new UserReportGuideDialog(pageNode);
      dialog.setAnimStyle(R.style.dialogInAndOutAnimation);
      dialog.setWidth((int) (ScreenUtils.getScreenWidth() * 0.82));
      dialog.setIsCancelable(false);
      dialog.setIsCanceledOnTouchOutside(false);
      dialog.setTransparent(true);
      dialog.setNeedShowImmediately(true);
      dialog.setContent(item.content);
      dialog.setReportListener(new ReportGuideListener(this));
      DialogQueueManager.getInstance().pushToQueue(dialog, getFragmentManager());
      // A failure while building the tracking payload is logged and does not affect the queued
      // dialog.
      try {
        JSONObject object = new JSONObject();
        object.put("to_uid", String.valueOf(mViewModel.matchUser.getValue().getImUser().getUid()));
        EventTracker.getInstance().sendEvent("video_calling_report_guide_show", object);
      } catch (Exception e) {
        Logger.e(e);
      }
    });

    // 违规警告
    mViewModel.violationWarningEvent.observe(this, item -> {
      // Same dialog settings as the report guide, but with no listener attached.
      UserWarningDialog dialog = new UserWarningDialog(pageNode);
      dialog.setAnimStyle(R.style.dialogInAndOutAnimation);
      dialog.setWidth((int) (ScreenUtils.getScreenWidth() * 0.82));
      dialog.setIsCancelable(false);
      dialog.setIsCanceledOnTouchOutside(false);
      dialog.setTransparent(true);
      dialog.setNeedShowImmediately(true);
      dialog.setContent(item.content);
      DialogQueueManager.getInstance().pushToQueue(dialog, getFragmentManager());
    });
  }

  private void playGift(IMMessage message) {
    // The gift queue view is created and added to giftContainer on first use.
    getGiftQueueView().addData(message);
  }

  // faceDetectStatus: -1 initial, 1 no-face view shown, 0 no-face view hidden
  private void showNoFaceView() {
    // Returns early unless a face is missing, protection is still on and the view model enables
    // the blur effect.
    if (!needNoFaceProtect()) {
      return;
    }

    // The status guard makes repeated no-face reports cheap: only the change to 1 touches
    // visibility.
    if (faceDetectStatus != 1) {
      faceDetectStatus = 1;
      mBinding.noFaceLayout.setVisibility(View.VISIBLE);
    }
  }

  private void dismissNoFaceView() {
    if (faceDetectStatus != 0) {
      faceDetectStatus = 0;
      // Drops the last blurred frame so the overlay starts empty the next time it appears.
      mBinding.blurImageView.setImageBitmap(null);
      mBinding.noFaceLayout.setVisibility(View.GONE);
    }
  }

  private boolean needNoFaceProtect() {
    return !mHasFace && needFaceProtect && mViewModel.isBlurEffect();
  }

  /**
   * Blurring is driven by frame callbacks on the same texture that shows the peer: the robot
   * player's texture for ROBOTO and the remote video view otherwise.
   */
  private void startBlur() {
    if (livingType == LivingType.ROBOTO) {
      videoPlayer.getTextureView().addSurfaceTextureListener(this);
    } else {
      mBinding.remoteVideoView.addSurfaceTextureListener(this);
    }
  }

  /**
   * Mirrors startBlur on the same source view; also called from onDestroyView.
   */
  private void stopBlur() {
    if (livingType == LivingType.ROBOTO) {
      videoPlayer.getTextureView().removeSurfaceTextureListener(this);
    } else {
      mBinding.remoteVideoView.removeSurfaceTextureListener(this);
    }
  }

  /**
   * Only per-frame updates are used; the other surface callbacks do nothing.
   */
  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    return false;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    // Uses the same source view startBlur registered on, so each frame comes from the texture that
    // fired the callback.
    TextureView textureView = livingType == LivingType.ROBOTO ? videoPlayer.getTextureView() : mBinding.remoteVideoView;

    // Grabs a downscaled frame and shows it blurred
    Bitmap bitmap =
        textureView.getBitmap(
            BitmapPool.getBitmap(textureView.getWidth() / 16, textureView.getHeight() / 16, Bitmap.Config.ARGB_8888));
    // The grabbed bitmap is one sixteenth of the view per side, for example 45 by 80 for a 720 by
    // 1280 view, which keeps the per-frame blur small; the blur helper is called with 0.5.
    if (bitmap != null) {
      mBinding.blurImageView.setImageBitmap(bitmapBlurHelper
          .blur(
              bitmap,
              0.5f));
    }
    // Hands the grabbed bitmap back to BitmapPool after every frame so the next update can reuse
    // it.
    BitmapPool.putBitmap(bitmap);
  }

  @Override
  public Class<VM> onBindViewModel() {
    // Subclasses that need a different VM class must override this, since it always names
    // VideoLivingViewModel.
    return (Class<VM>) VideoLivingViewModel.class;
  }

  @Override
  public ViewModelProvider.Factory onBindViewModelFactory() {
    return AppViewModelFactory.getInstance(mActivity.getApplication());
  }

  @Override
  public boolean handleOnBackPressed() {
    // Back first collapses an open input panel and is consumed; otherwise reason 1 is set and
    // lockBack decides whether the press is consumed, so back stays blocked until the countdown
    // ends.
    if (resetInputView()) {
      return true;
    }
    pageCloseReason = 1;
    return lockBack;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Undoes what initView and status 2 set up: the shared uid, keep-screen-on, the RANDOM
    // permission handler and request, the blur listener and the blur helper.
    LiveStateManager.get().setRandomLiveUid(0);
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    if (this.livingType == LivingType.RANDOM) {
      MediaCallRegistry.getInstance().removeMediaCallHandler(mRandomPermission);
      MediaCallManager.getInstance().stopMediaCallPermissionReq();
    }
    stopBlur();
    // 释放
    if (bitmapBlurHelper != null) {
      bitmapBlurHelper.release();
    }

    if (this.livingType != LivingType.VIDEO_CALL) {
      // Every type except VIDEO_CALL marks that a random match has happened.
      mViewModel.setHasRandomMatch(true);
    }

    if (livingType == LivingType.RANDOM || this.livingType == LivingType.ROBOTO) {
      try {
        // One duration value feeds duration and both failure-duration fields, so all three refer
        // to the same moment.
        long peerCallDuration = getLiveTime();
        RandomMatchInfo object = new RandomMatchInfo(String.valueOf(mViewModel.getLiveReportEvent().getGender()),
                mViewModel.getGold(),
                LocalDataSourceImpl.getInstance().getRandomMatchIndex());
        object.put("to_userType", String.valueOf(mViewModel.matchUser.getValue().getImUser().getUserType()));
        object.put("duration", peerCallDuration);
        object.put("relation_create", String.valueOf(mViewModel.getLiveReportEvent().getRelation_create()));
        object.put("relation_status", String.valueOf(mViewModel.matchUser.getValue().isFriend() ? 1 : 0));
        object.put("diamond_cost", mViewModel.getLiveReportEvent().getGoldCost(mViewModel.getGold()));
        // Reports the close path: 1 for the close button or back, 2 for call status 3, 4 after a
        // confirmed report, 7 for the media-call finish event.
        object.put("reason_char", String.valueOf(pageCloseReason));
        object.put("push_crash_time", mViewModel.getLiveReportEvent().getPublishFailureDuration(peerCallDuration));
        object.put("play_crash_time", mViewModel.getLiveReportEvent().getPlayFailureDuration(peerCallDuration));
        object.put("to_con_version", mViewModel.matchUser.getValue().getProtoVersion());
        object.put("con_version", "V2");
        object.put("relation_request", String.valueOf(mViewModel.getLiveReportEvent().getFriendRequestSend()));
        object.put("relation_receive", String.valueOf(mViewModel.getLiveReportEvent().getReceiveFriendRequest()));
        // Reported inverted: 0 when the add-friend guide was shown, 1 when it was not.
        object.put("add_friend_show", String.valueOf(mViewModel.getLiveReportEvent().isAddFriendGuideShowed() ? 0 : 1));
        object.put("warning_show", String.valueOf(mViewModel.getLiveReportEvent().getWarning()));
        EventTracker.getInstance().sendEvent("random_match_info", object);
      } catch (Exception e) {
        Logger.e(e);
      }
    }
  }

  @Override
  public void onTimeTicker() {
    // ROBOTO keeps the parent's ticker; other types show getLiveTime formatted in timeText.
    if (livingType == LivingType.ROBOTO) {
      super.onTimeTicker();
    } else {
      mBinding.timeText.setText(TimeFormatUtils.formatTime(getLiveTime()));
    }
  }

  @Override
  public void onVideoProgress(long progress) {
    super.onVideoProgress(progress);
    // Video progress also drives timeText, after the parent has handled it.
    mBinding.timeText.setText(TimeFormatUtils.formatTime(progress));
  }

  private GiftQueueView getGiftQueueView() {
    if (mGiftQueueView == null) {
      mGiftQueueView = GiftQueueView.createAndAddTo(mBinding.giftContainer, true);
    }
    return mGiftQueueView;
  }

  public void setUserInfo(IMLiveUserWrapper userWrapper) {
    IMUser user = userWrapper.getImUser();
    // Avatar is loaded with Glide as a circle, with the default avatar as placeholder and on
    // error.
    Glide.with(mBinding.avatarFrameView.getAvatarView())
        .load(user.getAvatar())
        .apply(new RequestOptions()
            .transform(new CircleCrop())
            .placeholder(R.drawable.ic_avatar_default)
            .error(R.drawable.ic_avatar_default))
        .into(mBinding.avatarFrameView.getAvatarView());
    mBinding.nicknameText.setText(user.getNickname());
    mBinding.countryText.setText(CountryUtils.getCountryNameSafety(VideoChatApp.get(), user.getCountry()));
    mBinding.messageListView.setIMUser(user);
    mBinding.messageListView.setItemClickCallback(new MessageItemClickCallback() {
      // Kept per callback instance, so each setUserInfo call starts with it cleared.
      boolean translateLimitShown = false;

      @Override
      public void onItemClickCallback(View view, String action, IMMessage message, int position) {
        switch (action) {
          // The guide tap sends the same request as the add button but records send source 2.
          case "ACTION_CLICK_ADD_FRIEND_GUIDE":
            addFriendRequest();
            mViewModel.getLiveReportEvent().setFriendRequestSend(2);
            break;
          case "ACTION_CLICK_TRANSLATE_LIMIT":
            // A manual tap clears the flag and falls through, so it always shows the toast and
            // dialog; the automatic trigger shows them once and is then ignored until a manual tap
            // resets the flag.
            translateLimitShown = false;
          case "ACTION_CLICK_TRANSLATE_LIMIT_AUTO":
            if (translateLimitShown) {
              return;
            }
            translateLimitShown = true;
            Toast.makeText(VideoChatApp.get(), R.string.translate_limit_reached, Toast.LENGTH_SHORT).show();
            BaseDialogFragment dialog = new TranslateLimitDialog(pageNode);
            dialog.setAnimStyle(R.style.dialogInAndOutAnimation);
            dialog.setWidth((int) (ScreenUtils.getScreenWidth() * 0.82));
            dialog.setIsCancelable(false);
            dialog.setIsCanceledOnTouchOutside(false);
            dialog.setTransparent(true);
            // Confirming opens the member page with the TRANSLATE entry.
            dialog.setDialogConfirmListener(buttonView -> {
              MemberActivity.start(getActivity(), true, MemberData.TRANSLATE.ordinal(), 8);
            });
            dialog.setNeedShowImmediately(true);
            DialogQueueManager.getInstance().pushToQueue(dialog, getFragmentManager());
            break;
        }
      }
    });
    // The avatar frame is shown only for VIP users.
    mBinding.avatarFrameView.setAvatarFrameVisible(user.isVip());
  }

  private void addEmojiText(String text) {
    int start = mBinding.liveInputView.getInput().getSelectionStart();
    int end = mBinding.liveInputView.getInput().getSelectionEnd();
    // A negative selection start means no cursor, so the emoji is appended; otherwise min and max
    // order the range so a backward selection works, for example start 5 and end 2 replace
    // characters 2 to 5.
    if (start < 0) {
      mBinding.liveInputView.getInput().append(text);
    } else {
      mBinding.liveInputView.getInput().getText().replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());
    }
  }

  private void deleteEmojiText() {
    // Only an ACTION_DOWN for DEL is dispatched to the input, marked as from the soft keyboard, so
    // the field deletes as a keyboard backspace would.
    KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
    mBinding.liveInputView.getInput().dispatchKeyEvent(event);
  }

  private boolean resetInputView() {
    // Returns true after closing a non-COMMON panel; callers use that to consume the tap or back
    // press without doing anything else.
    if (mBinding.liveInputView.currentInputType() != LiveInputView.IMInputType.COMMON) {
      mBinding.liveInputView.setInputType(LiveInputView.IMInputType.COMMON);
      return true;
    }
    return false;
  }

  @Override
  public void onPrepared(PlayerPreparedEvent event) {
    // Once the player is prepared the loading view hides and the friend guide is checked with the
    // current live time.
    super.onPrepared(event);
    mBinding.loadingView.setVisibility(View.INVISIBLE);
    mViewModel.checkFriendGuide(getLiveTime());
  }

  /**
   * Prefers the start time from the media call permission info when it is positive, and otherwise
   * uses the client start time recorded when the call status becomes 2. Returns 0 before either is
   * set and clamps a negative difference to 0. For example, a start of 1000 and a current real
   * time of 4500 give 3500, in the unit of ServerTime.getRealTime().
   */
  public long getLiveTime() {
    long startLivingTime;
    if (imMediaCallPermissionInfo == null || imMediaCallPermissionInfo.startTime <= 0) {
      startLivingTime = clientDefaultStartLivingTime;
    } else {
      startLivingTime = imMediaCallPermissionInfo.startTime;
    }
    if (startLivingTime <= 0) {
      return 0;
    } else {
      long diff = ServerTime.get().getRealTime() - startLivingTime;
      return diff > 0 ? diff : 0;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Robot sessions restart the local camera preview on every resume.
    if (livingType == LivingType.ROBOTO) {
      ZGBaseHelper.sharedInstance().startPreview(mBinding.localPreviewView);
    }
    StatusBarHelper.with(this)
        .statusBarView(mBinding.statusBarView)
        .statusBarDarkFont(false)
        .init();
    // Every resume increments SceneCounter and every pause decrements it, with the same pairing
    // for the disabled scene, so counts stay balanced because enableMediaCallPassiveInRandom is
    // only set in initView.
    SceneCounter.getInstance().increase();
    if (!enableMediaCallPassiveInRandom) {
      SceneCounter.getInstance().increaseMediaCallDisableScene(getClass());
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // The view model's teardown runs here only when the activity itself is going away, not on
    // ordinary pauses.
    if (mActivity.isFinishing() || mActivity.isDestroyed()) {
      mViewModel.destroyInternal();
    }

    SceneCounter.getInstance().decrease();
    if (!enableMediaCallPassiveInRandom) {
      SceneCounter.getInstance().decreaseMediaCallDisableScene(getClass());
    }
  }

  @Override
  public void startPlayVideo(ViewGroup root, String videoUrl) {
    // After the parent starts playback, the video container and local preview become visible.
    super.startPlayVideo(root, videoUrl);
    mBinding.videoContainer.setVisibility(View.VISIBLE);
    mBinding.localPreviewView.setVisibility(View.VISIBLE);
  }

  public void onLiveStart() {
    // Waits 2000 ms after the session start before requesting video media-call permission for the
    // matched room; in RANDOM the reply arrives through mRandomPermission.
    mHandler.postDelayed(() -> MediaCallManager.getInstance()
        .startMediaCallPermissionReq(mViewModel.matchUser.getValue().getRoomId(),
            IMMediaCallType.VIDEO), 2000);
  }

  public void finishByMediaCall() {
    pageCloseReason = 7;
    finishActivity();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Friend listeners are held only while started; onStop sets them to null so events stop
    // reaching this fragment.
    imViewModel.setFriendRequestListener(this);
    imViewModel.setFriendAgreeListener(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    imViewModel.setFriendRequestListener(null);
    imViewModel.setFriendAgreeListener(null);
  }

  @Override
  public void onFriendAgree(IMMessage message) {
    IMUser user = mViewModel.matchUser.getValue().getImUser();
    // Only agreements from the matched user count; the friend bar fades to 0, then is hidden and
    // its alpha reset to 1 so it shows normally if made visible again.
    if (message.fromId == user.getUid()) {
      mBinding.friendRequestLayout.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          mBinding.friendRequestLayout.setVisibility(View.GONE);
          mBinding.friendRequestLayout.setAlpha(1.0f);
        }
      }).start();
      Toast.makeText(VideoChatApp.get(), getString(R.string.friend_request_agreed, user.getNickname()), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onFriendRequest(IMMessage message, int style) {
    if (message.fromId == mViewModel.matchUser.getValue().getImUser().getUid()) {
      // Style 2 shows a modal FriendRequestDialog; any other style reveals the inline accept
      // button. Both paths record relation create 1 and receive 1 when the request arrives, and 2
      // and 2 when it is accepted.
      if (style == 2) {
        FriendRequestDialog dialog = new FriendRequestDialog(pageNode);
        dialog.setTransparent(true);
        dialog.setAnimStyle(R.style.dialogInAndOutAnimation);
        dialog.setWidth((int) (ScreenUtils.getScreenWidth() * 0.82));
        dialog.setIsCancelable(false);
        dialog.setIsCanceledOnTouchOutside(false);
        dialog.setDialogConfirmListener(dialog1 -> {
          mViewModel.postFriendRequest(1);

          mBinding.friendRequestLayout.setVisibility(View.GONE);
          //相关埋点
          Map<String, Object> values = new HashMap<String, Object>();
          values.put("to_uid",
              mViewModel.matchUser.getValue().getImUser().getUid());
          values.put("style", 2);
          EventTracker.getInstance()
              .sendEventWithsObject("video_calling_friend_accept",
                  values);
          mViewModel.setLiveRelationCreate(2);
          mViewModel.getLiveReportEvent().setReceiveFriendRequest(2);
        });
        dialog.setDialogDismissListener(new BaseDialogFragment.DialogDismissListener() {
          @Override
          public void onDismiss(DialogFragment dialog1) {
            // Dismissing without the dialog's accepted flag set is tracked as a decline.
            if (!dialog.accepted) {
              Map<String, Object> values = new HashMap<String, Object>();
              values.put("to_uid",
                  mViewModel.matchUser.getValue().getImUser().getUid());
              values.put("style", 2);
              EventTracker.getInstance()
                  .sendEventWithsObject("video_calling_friend_decline",
                      values);
            }
          }
        });
        dialog.setUserName(message.fromNick);
        dialog.show(getFragmentManager(), "FriendRequestDialog");

        Map<String, Object> values = new HashMap<String, Object>();
        values.put("to_uid",
            mViewModel.matchUser.getValue().getImUser().getUid());
        values.put("style", 2);
        EventTracker.getInstance()
            .sendEventWithsObject("video_calling_friend_request", values);
        mViewModel.setLiveRelationCreate(1);
        mViewModel.getLiveReportEvent().setReceiveFriendRequest(1);
      } else {
        mBinding.friendRequestTip.setVisibility(View.VISIBLE);
        mBinding.acceptFriendButton.setVisibility(View.VISIBLE);
        TransitionManager
            .beginDelayedTransition(mBinding.friendRequestLayout, new AutoTransition());

        // Each incoming request sets a new click listener, replacing any earlier one.
        mBinding.acceptFriendButton.setOnClickListener(v -> {
          mViewModel.postFriendRequest(1);

          mBinding.friendRequestTip.setVisibility(View.GONE);
          mBinding.acceptFriendButton.setVisibility(View.GONE);
          // Hides the tip and button in an AutoTransition whose listener receives this fragment.
          TransitionManager
              .beginDelayedTransition(mBinding.friendRequestLayout, new AutoTransition().addListener(
                  new FriendAcceptTransitionListener(this)));
          //相关埋点
          Map<String, Object> values = new HashMap<String, Object>();
          values.put("to_uid",
              mViewModel.matchUser.getValue().getImUser().getUid());
          values.put("style", 1);
          EventTracker.getInstance()
              .sendEventWithsObject("video_calling_friend_accept",
                  values);
          mViewModel.setLiveRelationCreate(2);
          mViewModel.getLiveReportEvent().setReceiveFriendRequest(2);
        });
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("to_uid",
            mViewModel.matchUser.getValue().getImUser().getUid());
        values.put("style", 1);
        EventTracker.getInstance()
            .sendEventWithsObject("video_calling_friend_request", values);
        mViewModel.setLiveRelationCreate(1);
        mViewModel.getLiveReportEvent().setReceiveFriendRequest(1);
      }
    }
  }

  /**
   * While the add button is still activated, the friend bar shows unless status is 1; after a
   * request is sent the bar is left alone. Status 1 also removes the guide from the message list.
   */
  private void updateUserInfo(IMLiveUserWrapper user) {
    if (mBinding.addFriendButton.isActivated()) {
      mBinding.friendRequestLayout.setVisibility(user.getFriendStatus() != 1 ? View.VISIBLE : View.GONE);
    }
    if (user.getFriendStatus() == 1) {
      mBinding.messageListView.removeAddFriendGuide();
    }
  }

  private void reportUser() {
    // Disabled until the report dialog is dismissed, which stops repeated screenshots from
    // repeated taps.
    mBinding.reportButton.setEnabled(false);
    ScreenshotTaker screenshotTaker = new ScreenshotTaker(mActivity);
    screenshotTaker.takeScreenshot(getScreenshot(), new ScreenshotCallback() {
      @Override
      public void onSuccess(@NonNull File screenshotFile) {
        try {
          IMLiveUserWrapper user = mViewModel.matchUser.getValue();
          UserReportInLiveDialog dialog = UserReportInLiveDialog.create(
                  mViewModel.matchUser.getValue().getImUser(),
              screenshotFile,
              1, pageNode);
          dialog.setOnDisMissListener((dialogInterface) -> {
            mBinding.reportButton.setEnabled(true);
          });
          dialog.setDialogActionListener(new BaseBottomDialogFragment.DialogActionListener() {
            public void cancel() {

            }

            @Override
            public void confirm() {
              pageCloseReason = 4;
              mActivity.finish();
            }
          });
          // Elapsed real time since pageStartTime is divided by 1000, so 95000 becomes 95;
          // confirming the dialog closes the page with reason 4.
          dialog.setReportRequest(
              new ReportRequest(user.getImUser().getUid(), 0, user.getRoomId(),
                  (int) ((ServerTime.get().getRealTime() - pageStartTime) / 1000), 0));
          dialog.show(getFragmentManager());
        } catch (Exception e) {
        }
      }

      @Override
      public void onFailure() {

      }
    }, true, true);

    //相关埋点 视频通话热度
    try {
      JSONObject object = new JSONObject();
      // This tracking event is sent right away, without waiting for the screenshot result.
      object.put("to_uid",String.valueOf(mViewModel.matchUser.getValue().getImUser().getUid()));
      EventTracker.getInstance().sendEvent("video_calling_report_click",object);
    } catch (Exception e) {
      Logger.e(e);
    }
  }

  /**
   * Builds one bitmap the size of the content overlay by drawing in order: the peer's video frame
   * at the origin, the local preview at its own left and top for non-robot types, then the overlay
   * cache on top.
   */
  private Bitmap getScreenshot() {
    mBinding.contentLayout.setDrawingCacheEnabled(true);
    mBinding.contentLayout.buildDrawingCache();
    // A transparent background keeps the overlay cache from covering the video frames drawn beneath it.
    mBinding.contentLayout.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
    Bitmap foreBitmap = mBinding.contentLayout.getDrawingCache();

    // ROBOTO takes the frame from the video player; other types read the remote texture view.
    Bitmap videoBitmap = livingType == LivingType.ROBOTO ? videoPlayer.getFrameBitmap(): mBinding.remoteVideoView.getBitmap();

    Bitmap screenBitmap =
            Bitmap.createBitmap(foreBitmap.getWidth(), foreBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    screenBitmap.setHasAlpha(true);

    Paint paint = new Paint();
    Canvas canvas = new Canvas(screenBitmap);

    if (videoBitmap != null) {
      canvas.drawBitmap(videoBitmap, 0, 0, paint);
    }

    Bitmap previewBitmap = mBinding.localPreviewView.getBitmap();
    // Robot sessions skip the preview layer; a missing preview bitmap is also skipped.
    if (livingType != LivingType.ROBOTO && previewBitmap != null) {
      canvas.drawBitmap(previewBitmap, mBinding.localPreviewView.getLeft(), mBinding.localPreviewView.getTop(), paint);
    }

    canvas.drawBitmap(foreBitmap, 0, 0, paint);
    // Disabling the cache discards it, so this happens only after the overlay has been drawn into
    // screenBitmap.
    mBinding.contentLayout.setDrawingCacheEnabled(false);

    return screenBitmap;
  }
}
