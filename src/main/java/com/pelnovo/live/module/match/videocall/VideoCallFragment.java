/*
 * Runs the video-call mode of the living page, where most work is gated on livingType being
 * VIDEO_CALL. initView asks the view model to confirm the call start and logs entry. Each
 * onTimeTicker turns the call permission's end time into seconds left, then shows a purchase guide
 * banner and, near the end, a pulsing countdown frame. A handler loop started in onLiveStart
 * requests a gold refresh every 10 seconds. endCall and onDestroyView end the media call, show
 * close-reason toasts and send the summary analytics event. The lazily built guide and countdown
 * bindings and the animator are shared between the tick and cancelPurchaseCountDown.
 */
package com.pelnovo.live.module.match.videocall;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.TransitionManager;

import com.android.im.model.IMUser;
import com.android.im.model.mediacall.IMMediaCallType;
import com.module.common.analytics.tga.VideoCallTrackerInfo;
import com.pelnovo.live.R;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.data.source.http.response.VideoCallStartResponse;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.databinding.LayoutMatchPcCountDownBinding;
import com.pelnovo.live.databinding.LayoutPurchaseGuideBinding;
import com.pelnovo.live.module.live.LiveChargeDialog;
import com.pelnovo.live.module.match.random.LivingType;
import com.pelnovo.live.module.member.discount.VipDiscountEvent;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventBus;
import unnamed.MediaCallManager;
import unnamed.ScreenUtils;
import unnamed.EventTracker;
import unnamed.ServerTime;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.VideoCallEventParams;

public class VideoCallFragment extends VideoLivingFragment<VideoCallViewModel> {

    private static final String TAG = VideoCallFragment.class.getSimpleName();

    /**
     * Recreated each time the countdown view is attached, so only one pulse animation runs per
     * attachment.
     */
    private ValueAnimator mPurchaseCountDownAnimator;
    /**
     * Inflated once on the first tick inside the guide window and reused; attachment to
     * noticeParent marks it as visible.
     */
    private LayoutPurchaseGuideBinding mPurchaseGuideBinding;
    /**
     * Inflated once and then added to or removed from rootView as the remaining time crosses the
     * thresholds.
     */
    private LayoutMatchPcCountDownBinding mLayoutPurchaseCountDownBinding;

    public VideoCallFragment(String pageNode) {
        super(pageNode);
    }

    /**
     * Stops the pulse and detaches the countdown view but keeps the binding, so
     * startPurchaseCountDown can re-add it later. It runs when the guide is hidden and on every
     * onDestroyView.
     */
    private void cancelPurchaseCountDown() {
        if (mPurchaseCountDownAnimator != null) {
            mPurchaseCountDownAnimator.cancel();
        }

        if (mLayoutPurchaseCountDownBinding != null) {
            View view = mLayoutPurchaseCountDownBinding.getRoot();
            if (view.getParent() != null) {
                mBinding.rootView.removeView(view);
            }

        }
    }

    /**
     * Builds the fragment arguments; "bundle_video_call" is always true, and the tracker entry is
     * written only when a tracker is given.
     */
    public static Bundle createBundle(IMLiveUserWrapper userWrapper, boolean userCall,
                                      VideoCallTrackerInfo videoCallTrackerInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_data", userWrapper);
        bundle.putBoolean("bundle_user_call", userCall);
        if (videoCallTrackerInfo != null) {
            bundle.putSerializable("bundle_video_call_tracker", videoCallTrackerInfo);
        }
        bundle.putBoolean("bundle_video_call", true);
        return bundle;
    }


    /**
     * Visibility is inferred from whether the guide root currently has a parent, so adding and
     * removing the view is the only state.
     */
    private boolean isChargePurchaseGuideShowing() {
        return mPurchaseGuideBinding != null && (mPurchaseGuideBinding.getRoot().getParent() != null);
    }

    /**
     * The start counts as confirmed only when the start response exists and has a positive start
     * time; otherwise analytics reports "2".
     */
    private boolean isVideoCallPageStartConfirmSuccess() {
        VideoCallStartResponse value = mViewModel.videoCallStartResponseEvent.getValue();
        return value != null && value.getStartTime() > 0;
    }

    /**
     * Held as a field so the same Runnable instance is posted each time.
     */
    private final Runnable mTimeTickerUpdateAsset = this::updateAssets;

    /**
     * Reschedules itself, so after the first post from onLiveStart the gold refresh repeats every
     * 10 seconds on mHandler.
     */
    private void updateAssets() {
        EventBus.getDefault().sendNoMsg("token_get_user_gold");
        startAssetUpdateTimer(10 * 1000);
    }

    private void onPurchaseDialogShow(DialogInterface dialogInterface) {
        onDialogShow();
    }

    private void onPurchaseDialogDismiss(DialogInterface dialogInterface) {
        onDialogDismiss();
    }

    /**
     * Show and dismiss of the charge dialog are routed into the base class's onDialogShow and
     * onDialogDismiss, the same hooks the event bus dialog tokens use.
     */
    private void onPurchaseGuideClick(View view) {
        LiveChargeDialog.create(17, String.valueOf(videoCallTrackerInfo.profileFrom), pageNode)
                .setOnShowListener(this::onPurchaseDialogShow)
                .setOnDisMissListener(this::onPurchaseDialogDismiss)
                .show(getFragmentManager());
        EventTracker.getInstance().sendEvent("video_calling_purchase_guide_buy");
    }

    private void sendVideoCallEnterEvent() {
        try {
            JSONObject object = new JSONObject();
            addExtraVideoCallParams(object);
            // Connect duration is server time now minus the call connect start; for example,
            // entering 4,000 ms after connect start gives 4000. A missing user entity throws, and
            // the catch below logs it and drops the event.
            long connectDuration = ServerTime.get().getRealTime() - mViewModel.matchUserInfoEntity.getValue().getCallConnectStartTime();
            object.put("duration", connectDuration);
            EventTracker.getInstance().sendEvent("video_connected_enter_room", object);
        } catch (Exception e) {
            Logger.e(e);
        }

    }

    /**
     * Builds the end-of-call summary event; isSuperCallToFriendCall selects how the sc_time,
     * fc_time and duration fields are split.
     */
    private void sendVideoCallEvent(boolean isSuperCallToFriendCall) {
        try {
            IMUser userInfo = mViewModel.matchUserInfoEntity.getValue().getImUser();
            long liveTime = getLiveTime();
            long duration = liveTime;
            // After a completed transition the reported duration also covers the per-call time;
            // for example, live time 30 plus perCallTime 60 gives 60 + 30 = 90.
            if (imMediaCallPermissionInfo != null && imMediaCallPermissionInfo.transitionResult) {
                duration = duration + imMediaCallPermissionInfo.perCallTime;
            }
            String callType;
            // Prefers the string source and falls back to the numeric from field when sFrom is
            // empty.
            if (TextUtils.isEmpty(videoCallTrackerInfo.sFrom)) {
                callType = String.valueOf(videoCallTrackerInfo.from);
            } else {
                callType = videoCallTrackerInfo.sFrom;
            }
            JSONObject object = new VideoCallEventParams(
                    String.valueOf(userInfo.getUid()),
                    String.valueOf(userInfo.getUserType()),
                    mViewModel.getGold(),
                    callType,
                    String.valueOf(videoCallTrackerInfo.profileFrom),
                    videoCallTrackerInfo.callPrice,
                    videoCallTrackerInfo.priceType,
                    mViewModel.matchUserInfoEntity.getValue().getRoomId(),
                    mViewModel.matchUserInfoEntity.getValue().getVideoCallExposureParams()
            );
            object.put("to_userType", String.valueOf(mViewModel.matchUserInfoEntity.getValue().getImUser().getUserType()));
            object.put("relation_create", String.valueOf(mViewModel.getLiveReportEvent().getRelation_create()));
            object.put("relation_status", String.valueOf(mViewModel.matchUserInfoEntity.getValue().getFriendStatus()));
            object.put("friend_status", String.valueOf(mViewModel.matchUserInfoEntity.getValue().getFriendStatus()));
            object.put("reason_char", getPageCloseReason());
            object.put("reason_chars", getPageCloseReasons());
            object.put("diamond_cost", mViewModel.getLiveReportEvent().getGoldCost(mViewModel.getGold()));

            // Splits total cost into call and gift parts. Cost 100 with gift 30 gives video 70 and
            // gift 30. Gift 120 with cost 100 is not less than the cost, so it gives video 100 and
            // gift 0.
            int costGold = mViewModel.getLiveReportEvent().getGoldCost(mViewModel.getGold());
            int giftGold = mViewModel.getLiveReportEvent().getGiftGold();
            if (giftGold < costGold) {
                object.put("video_diamond_cost", costGold - giftGold);
                object.put("gift_diamond_cost", giftGold);
            } else {
                object.put("video_diamond_cost", costGold);
                object.put("gift_diamond_cost", 0);
            }

            object.put("push_crash_time", mViewModel.getLiveReportEvent().getPublishFailureDuration(duration));
            object.put("play_crash_time", mViewModel.getLiveReportEvent().getPlayFailureDuration(duration));
            object.put("to_con_version", mViewModel.matchUserInfoEntity.getValue().getProtoVersion());
            object.put("con_version", String.valueOf(3));
            object.put("relation_request", String.valueOf(mViewModel.getLiveReportEvent().getFriendRequestSend()));
            object.put("relation_receive", String.valueOf(mViewModel.getLiveReportEvent().getReceiveFriendRequest()));
            object.put("add_friend_show", String.valueOf(mViewModel.getLiveReportEvent().isAddFriendGuideShowed() ? 1 : 0));
            object.put("warning_show", String.valueOf(mViewModel.getLiveReportEvent().getWarning()));
            object.put("call_type", isUserCall ? "1" : "2");
            object.put("price_type", String.valueOf(videoCallTrackerInfo.priceType));
            object.put("room_id", mViewModel.matchUserInfoEntity.getValue().getRoomId());
            object.put("pay_button_status", mShopShow ? "1" : "0");
            object.put("call_style", String.valueOf(videoCallTrackerInfo.callStyle));
            object.put("openscreen_confirmation_status", isVideoCallPageStartConfirmSuccess() ? "1" : "2");
            // Reports "0" when no gift request arrived, otherwise the sent message, or "2" when
            // that message is empty.
            if (mReceiveRequestGift) {
                object.put("claim_gift_msg", !TextUtils.isEmpty(mSendRequestGift) ? mSendRequestGift : "2");
            } else {
                object.put("claim_gift_msg", "0");
            }

            object.put("is_show_price_type", !LocalDataSourceImpl.getInstance().getUserConfig().isPhoneTypeDisplay() ? "0" : "1");

            object.put("is_sc_to_fc", mSuperCallToFriendCallStatus);

            // On conversion to a friend call, both sc_time and duration carry the combined
            // duration computed above.
            if (isSuperCallToFriendCall) {
                //superCall to friendCall
                object.put("sc_time", duration);
                object.put("duration", duration);
            } else {
                // Otherwise, when permission info exists and the status is not "-1": statuses
                // "2-1" and "1-1" report live time as fc_time and the full perCallTime as sc_time.
                // Any other status reports live time as sc_time. In this branch duration is always
                // the plain live time.
                if (imMediaCallPermissionInfo != null && !TextUtils.equals(mSuperCallToFriendCallStatus, "-1")) {
                    //no superCall to friendCall,has FriendCall
                    if (TextUtils.equals(mSuperCallToFriendCallStatus, "2-1") || TextUtils.equals(mSuperCallToFriendCallStatus, "1-1")) {
                        object.put("fc_time", liveTime);
                        //superCall always per call time
                        object.put("sc_time", imMediaCallPermissionInfo.perCallTime);
                    } else {
                        object.put("sc_time", liveTime);
                    }
                }
                object.put("duration", liveTime);
            }
            // Any exception while building the object, such as a null user entity or tracker info,
            // skips the whole event; it is only logged.
            EventTracker.getInstance().sendEvent("video_calling_info", object);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    private void startAssetUpdateTimer(long delay) {
        mHandler.postDelayed(mTimeTickerUpdateAsset, delay);
    }

    /**
     * Called on every tick while 60 seconds or less remain, so it inflates at most once. It only
     * attaches the view and starts a new animator when the view is detached, which keeps animators
     * from stacking.
     */
    private void startPurchaseCountDown() {
        if (mLayoutPurchaseCountDownBinding == null) {
            mLayoutPurchaseCountDownBinding = LayoutMatchPcCountDownBinding.inflate(getLayoutInflater(), mBinding.rootView, false);
        }

        // add to  rootView
        if (mLayoutPurchaseCountDownBinding.getRoot().getParent() == null) {
            mBinding.rootView.addView(mLayoutPurchaseCountDownBinding.getRoot());
            // Oscillates 0→1→0 with 500 ms per leg, forever, until cancelPurchaseCountDown stops
            // it.
            mPurchaseCountDownAnimator = ValueAnimator.ofFloat(0f, 1f);
            mPurchaseCountDownAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mPurchaseCountDownAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mPurchaseCountDownAnimator.setDuration(500);
            mPurchaseCountDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public final int strokeWidth = ScreenUtils.dp2px(12);
                public final int strokeColor = Color.parseColor("#80FF4F46");

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        // The stroke width scales with the animated value; at 0.5 the stroke is
                        // half of 12dp. A background that is not a GradientDrawable throws here,
                        // and the error is logged rather than crashing the frame.
                        GradientDrawable drawable = (GradientDrawable) mLayoutPurchaseCountDownBinding.getRoot().getBackground();
                        float scale = (float) animation.getAnimatedValue();
                        drawable.setStroke((int) (strokeWidth * scale), strokeColor);
                    } catch (Exception e) {
                        Logger.e(e);
                    }

                }
            });
            mPurchaseCountDownAnimator.start();

        }
    }

    /**
     * Adds the confirmation status and caller-side flag to the base parameters. The enter and
     * hangup events get the same values that the summary event writes.
     */
    @Override
    public void addExtraVideoCallParams(@NonNull JSONObject obj) throws JSONException {
        super.addExtraVideoCallParams(obj);
        try {
            obj.put("openscreen_confirmation_status", isVideoCallPageStartConfirmSuccess() ? "1" : "2");
            obj.put("call_type", isUserCall ? "1" : "2");
        } catch (Exception e) {
            Logger.e(e);
        }

    }

    @Override
    public Class<VideoCallViewModel> onBindViewModel() {
        return VideoCallViewModel.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only in video-call mode: ends the media call with the live time truncated to int, and shows
     * the toast only when a peer entity exists. The hangup event is sent either way.
     */
    @Override
    public void endCall() {
        super.endCall();
        if (livingType == LivingType.VIDEO_CALL) {
            IMLiveUserWrapper wrapper = mViewModel.matchUserInfoEntity.getValue();
            if (wrapper != null) {
                MediaCallManager.getInstance().endMediaCall(wrapper.getImUser().getUid(),
                        wrapper.getImUser(),
                        IMMediaCallType.VIDEO,
                        (int) getLiveTime(),
                        wrapper.getRoomId(),
                        mViewModel.getSource().source);
                ToastUtils.showShort(VideoChatApp.get(), R.string.you_finish_this_call);
            }
            try {
                JSONObject object = new JSONObject();
                addExtraVideoCallParams(object);
                // Hangup duration is measured from page start, not from call connect as in the
                // enter event.
                long duration = ServerTime.get().getRealTime() - pageStartTime;
                object.put("duration", duration);
                EventTracker.getInstance().sendEvent("video_call_click_hangup", object);
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    /**
     * Requests start confirmation and logs entry once per view creation, only for video calls.
     */
    @Override
    public void initView() {
        super.initView();
        if (livingType == LivingType.VIDEO_CALL) {
            mViewModel.sendVideoCallStartRequest();
            sendVideoCallEnterEvent();
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Lets dialogs opened elsewhere pause and resume the page through the same base hooks the
        // charge dialog uses.
        EventBus.getDefault().register(this, "token_dialog_show", this::onDialogShow);
        EventBus.getDefault().register(this, "token_dialog_dismiss", this::onDialogDismiss);
    }

    /**
     * For video calls this refreshes gold, unregisters bus listeners, shows a toast chosen by the
     * close reason and sends the summary event. The countdown is torn down in every mode.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (livingType == LivingType.VIDEO_CALL) {
            EventBus.getDefault().sendNoMsg("token_get_user_gold");
            EventBus.getDefault().unregister(this);
            String reason = getPageCloseReason();
            // Close reason "2" or "8" shows the peer-ended toast, and "3" shows the call-exception
            // toast; other reasons show nothing.
            if ("2".equals(reason) || "8".equals(reason)) {
                ToastUtils.showShort(VideoChatApp.get(), R.string.other_finish_this_call);
            }
            if ("3".equals(reason)) {
                ToastUtils.showShort(VideoChatApp.get(), R.string.call_exception);
            }
            sendVideoCallEvent(false);
            EventBus.getDefault().send(new VipDiscountEvent("AFTER_PC_PHONE_END", 0), VipDiscountEvent.class);
        }
        cancelPurchaseCountDown();

    }

    @Override
    public void onLiveStart() {
        super.onLiveStart();
        // Starts the gold refresh loop one second after the stream begins; later refreshes run
        // every 10 seconds.
        startAssetUpdateTimer(1000);
    }

    @Override
    public void onTimeTicker() {
        super.onTimeTicker();
        if (livingType == LivingType.VIDEO_CALL) {
            if (imMediaCallPermissionInfo != null) {
                if (imMediaCallPermissionInfo.endTime > 0) {
                    // Seconds left are truncated by integer division; an end time 95,500 ms ahead
                    // gives 95. A past end time records finish reason 5 and is clamped to 0.
                    int leftTime = (int) ((imMediaCallPermissionInfo.endTime - ServerTime.get().getRealTime()) / 1000);
                    if (leftTime < 0) {
                        addFinishReason(5);
                        leftTime = 0;
                    }
                    // With a guide threshold of 120, a value of 90 shows the banner, and values of
                    // 60 or less also start the pulsing frame.
                    if (leftTime <= mViewModel.getVideoCallPurchaseGuideTime()) {
                        if (mPurchaseGuideBinding == null) {
                            mPurchaseGuideBinding = LayoutPurchaseGuideBinding.inflate(getLayoutInflater(), mBinding.noticeParent, false);
                            mPurchaseGuideBinding.getRoot().setOnClickListener(this::onPurchaseGuideClick);
                        }
                        if (leftTime <= 60) {
                            startPurchaseCountDown();
                        }
                        // The banner is added only once, and the bar's maximum is set to the
                        // threshold so progress drains as leftTime falls.
                        if (!isChargePurchaseGuideShowing()) {
                            TransitionManager.beginDelayedTransition(mBinding.bottomController);
                            mBinding.noticeParent.addView(mPurchaseGuideBinding.getRoot());
                            mPurchaseGuideBinding.progressCharge.setMax(mViewModel.getVideoCallPurchaseGuideTime());
                            EventTracker.getInstance().sendEvent("video_calling_purchase_guide_show");
                        }
                        String content = String.valueOf(leftTime);
                        String left = getString(R.string.pc_guide_left_time, content);
                        SpannableString spannableString = new SpannableString(left);
                        // Bolds the first occurrence of the number in the formatted text; if the
                        // text does not contain it, start is -1 and no span is set.
                        int start = left.indexOf(content);
                        int end = start + content.length();
                        if (start >= 0) {
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        mPurchaseGuideBinding.tvChargeContent.setText(spannableString);
                        mPurchaseGuideBinding.progressCharge.setProgress(leftTime);
                    } else {
                        // If the remaining time rises above the threshold again, both the banner
                        // and the countdown are removed.
                        if (isChargePurchaseGuideShowing()) {
                            TransitionManager.beginDelayedTransition(mBinding.noticeParent);
                            mBinding.noticeParent.removeView(mPurchaseGuideBinding.getRoot());
                            cancelPurchaseCountDown();
                        }
                    }
                }
            }
        }

    }

    /**
     * Sends an extra summary event at the moment of conversion, with sc_time and duration covering
     * the combined time.
     */
    @Override
    public void sendSuperCallToFriendCallEvent() {
        super.sendSuperCallToFriendCallEvent();
        sendVideoCallEvent(true);
    }

    /**
     * In video-call mode, entering the call clears the stored media call count for this peer's
     * uid.
     */
    @Override
    public void setUserInfo(IMLiveUserWrapper wrapper) {
        super.setUserInfo(wrapper);
        if (livingType == LivingType.VIDEO_CALL) {
            imViewModel.clearMediaCallCount(wrapper.getImUser().getUid());
        }
    }

}
