package com.pelnovo.live.module.match.videocall;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.im.model.mediacall.IMMediaCallError;
import com.android.im.model.mediacall.IMMediaCallFinishInfo;
import com.android.im.model.mediacall.IMMediaCallMsgType;
import com.android.im.model.mediacall.IMMediaCallPermissionInfo;
import com.module.common.analytics.tga.VideoCallTrackerInfo;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.module.match.random.LivingType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.MediaCallHandler;
import unnamed.MediaCallRegistry;

/**
 * The random-match page as the video-call version uses it: opened with "bundle_video_call" it is a
 * call, follows the call's media-call notices, keeps every reason the page had to close, and ends
 * the call when the user hangs up.
 */
public class VideoLivingFragment<VM extends VideoLivingViewModel> extends com.pelnovo.live.module.match.random.VideoLivingFragment<VM> {
  public boolean isUserCall;
  public VideoCallTrackerInfo videoCallTrackerInfo = new VideoCallTrackerInfo(0);
  public boolean mShopShow;
  public boolean mReceiveRequestGift;
  public String mSendRequestGift;
  /** "-1" until a super call turns into a friend call, then who placed it ("1" this user, "2" the peer) and "-1". */
  public String mSuperCallToFriendCallStatus = "-1";
  private final List<Integer> finishReasons = new ArrayList<>();

  private final MediaCallHandler callHandler = new MediaCallHandler() {
    @Override
    public void onPermission(IMMediaCallPermissionInfo info) {
      if (!isPeer(info.uid)) {
        return;
      }
      imMediaCallPermissionInfo = info;
      if (info.transitionResult && "-1".equals(mSuperCallToFriendCallStatus)) {
        mSuperCallToFriendCallStatus = (isUserCall ? "1" : "2") + "-1";
        sendSuperCallToFriendCallEvent();
      }
      if (info.error == IMMediaCallError.MEDIA_CALL_END) {
        addFinishReason(6);
        finishActivity();
      }
    }

    @Override
    public void onFinished(IMMediaCallFinishInfo info) {
      if (isPeer(info.uid) && info.msgType == IMMediaCallMsgType.END) {
        addFinishReason(2);
        finishActivity();
      }
    }
  };

  public VideoLivingFragment(String pageNode) {
    super(pageNode);
  }

  private boolean isPeer(long uid) {
    IMLiveUserWrapper user = mViewModel.matchUser.getValue();
    return user != null && user.getImUser().getUid() == uid;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      if (bundle.getBoolean("bundle_video_call", false)) {
        livingType = LivingType.VIDEO_CALL;
      }
      isUserCall = bundle.getBoolean("bundle_user_call", false);
      VideoCallTrackerInfo trackerInfo = (VideoCallTrackerInfo) bundle.getSerializable("bundle_video_call_tracker");
      if (trackerInfo != null) {
        videoCallTrackerInfo = trackerInfo;
      }
    }
  }

  @Override
  public void initView() {
    super.initView();
    mBinding.closeButton.setOnClickListener(v -> {
      endCall();
      addFinishReason(1);
      finishActivity();
    });
  }

  @Override
  public void initListener() {
    super.initListener();
    if (livingType == LivingType.VIDEO_CALL) {
      MediaCallRegistry.getInstance().addMediaCallHandler(callHandler);
    }
  }

  @Override
  public boolean handleOnBackPressed() {
    boolean consumed = super.handleOnBackPressed();
    if (!consumed) {
      endCall();
    }
    return consumed;
  }

  @Override
  public void onDestroyView() {
    MediaCallRegistry.getInstance().removeMediaCallHandler(callHandler);
    super.onDestroyView();
  }

  /** Ends the call on this side; the video-call page sends the end. */
  public void endCall() {
  }

  /** Reported when a super call has turned into a friend call. */
  public void sendSuperCallToFriendCallEvent() {
  }

  public void addFinishReason(int reason) {
    pageCloseReason = reason;
    if (!finishReasons.contains(reason)) {
      finishReasons.add(reason);
    }
  }

  public String getPageCloseReason() {
    return String.valueOf(pageCloseReason);
  }

  /** Every reason the page had to close, in order, the last one included. */
  public String getPageCloseReasons() {
    List<Integer> reasons = new ArrayList<>(finishReasons);
    if (!reasons.contains(pageCloseReason)) {
      reasons.add(pageCloseReason);
    }
    return TextUtils.join(",", reasons);
  }

  /** The call's properties every video-call event carries. */
  public void addExtraVideoCallParams(@NonNull JSONObject obj) throws JSONException {
    IMLiveUserWrapper user = mViewModel.matchUser.getValue();
    if (user != null) {
      obj.put("to_uid", String.valueOf(user.getImUser().getUid()));
      obj.put("room_id", user.getRoomId());
    }
    obj.put("from", String.valueOf(videoCallTrackerInfo.from));
  }
}
