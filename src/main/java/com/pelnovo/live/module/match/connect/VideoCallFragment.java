/*
 * Runs a one-to-one video call screen on top of VideoLivingFragment. initView reads call
 * direction, source and tracker info from the arguments built by createBundle, and initListener
 * registers a MediaCallHandler that closes the page when the matched user's call ends or the
 * server reports the permission has ended. While the call is live, onTimeTicker counts down to the
 * permission's end time and shows a purchase guide near the end, and a self-reposting runnable
 * requests user info periodically. onDestroyView stores call history, ends the call, unregisters
 * the handler and event bus, and sends a summary analytics event. pageCloseReason is set along
 * several paths and read at teardown.
 */
package com.pelnovo.live.module.match.connect;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.transition.TransitionManager;

import com.android.im.model.IMUser;
import com.android.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.android.im.model.mediacall.IMMediaCallConnectInfo;
import com.android.im.model.mediacall.IMMediaCallError;
import com.android.im.model.mediacall.IMMediaCallErrorInfo;
import com.android.im.model.mediacall.IMMediaCallFinishInfo;
import com.android.im.model.mediacall.IMMediaCallMsgType;
import com.android.im.model.mediacall.IMMediaCallPermissionInfo;
import com.android.im.model.mediacall.IMMediaCallType;
import com.module.common.analytics.tga.VideoCallTrackerInfo;
import com.pelnovo.live.R;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.IMViewModel;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.module.match.random.LivingType;
import com.pelnovo.live.module.match.random.VideoLivingFragment;
import com.pelnovo.live.module.pay.TransparentDialogActivity;

import org.json.JSONObject;

import unnamed.VideoCallInfoJson;
import unnamed.MediaCallManager;
import unnamed.MediaCallHandler;
import unnamed.EventBus;
import unnamed.EventTracker;
import unnamed.MediaCallRegistry;
import unnamed.ServerTime;
import unnamed.Logger;

public class VideoCallFragment extends VideoLivingFragment<VideoCallViewModel> {
    public static final String TAG = VideoCallFragment.class.getSimpleName();
    /**
     * Taken from the app-level ViewModel provider rather than this fragment's scope; setUserInfo
     * uses it to clear the user's media call count.
     */
    public IMViewModel imViewModel;

    /**
     * When true, onTimeTicker runs the countdown, and onDestroyView passes the negation as the
     * isCallIn flag of the call history row.
     */
    public boolean isUserCall;
    /**
     * Lets onTimeTicker run the guide's show setup once per entry into the guide window and hide
     * it once on leaving.
     */
    public boolean purchaseGuideShowing;
    /**
     * Page source code from the arguments (0 by default), forwarded to the purchase dialog.
     */
    public int mFrom;
    public VideoCallTrackerInfo videoCallTrackerInfo;

    /**
     * Kept as a field so onDestroyView can remove the same instance from MediaCallRegistry.
     */
    public MediaCallHandler mediaCallHandler;

    public VideoCallFragment(String pageNode) {
        super(pageNode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imViewModel = VideoChatApp.get().getAppViewModelProvider().get(IMViewModel.class);
        livingType = LivingType.VIDEO_CALL;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Of the callbacks, only onFinished and onPermission change state; the others just log.
        mediaCallHandler = new MediaCallHandler() {
            @Override
            public void onConnected(IMMediaCallConnectInfo connectInfo) {
                Logger.i(TAG, "onConnected:" + connectInfo);
            }

            @Override
            public void onError(IMMediaCallErrorInfo errorInfo) {
                Logger.i(TAG, "onError:" + errorInfo);
            }

            @Override
            public void onAccepted(IMMediaCallAcceptedInfo acceptedInfo) {
                Logger.i(TAG, "onAccepted:" + acceptedInfo);
            }

            @Override
            public void onFinished(IMMediaCallFinishInfo finishInfo) {
                Logger.i(TAG, "onFinished:" + finishInfo);
                IMLiveUserWrapper imLiveUserWrapper = mViewModel.matchUser.getValue();
                // Ignores finish events when no matched user is set yet or when the event belongs
                // to a different uid.
                if (imLiveUserWrapper == null || finishInfo.uid != imLiveUserWrapper.getImUser().getUid()) {
                    return;
                }
                IMMediaCallMsgType imMediaCallMsgType = finishInfo.msgType;
                // Decline and cancel types return without closing; END closes the page; any other
                // type falls through and does nothing.
                if (imMediaCallMsgType == IMMediaCallMsgType.DECLINE_BY
                        || imMediaCallMsgType == IMMediaCallMsgType.CANCEL
                        || imMediaCallMsgType == IMMediaCallMsgType.CANCEL_BY) {
                    return;
                } else if (imMediaCallMsgType == IMMediaCallMsgType.END) {
                    Logger.i("media call", "finish: onFinished type = END");
                    // Reason 2 makes onDestroyView show the call-end toast.
                    pageCloseReason = 2;
                    finishActivity();
                }
            }

            @Override
            public void onPermission(IMMediaCallPermissionInfo permissionInfo) {
                // Stored in imMediaCallPermissionInfo, whose endTime drives the countdown in
                // onTimeTicker.
                imMediaCallPermissionInfo = permissionInfo;
                Logger.i(TAG, "onPermission:" + permissionInfo);
                // A MEDIA_CALL_END error closes the hosting activity with reason 6, which is not
                // one of the reasons that show the call-end toast.
                if (permissionInfo.error == IMMediaCallError.MEDIA_CALL_END) {
                    pageCloseReason = 6;
                    mActivity.finish();
                }
                // Runs on every permission update, passing the current live time.
                mViewModel.checkFriendGuide(getLiveTime());
            }
        };
        MediaCallRegistry.getInstance().addMediaCallHandler(mediaCallHandler);
    }

    private void exit(Runnable exitRunnable, @StringRes int exitMsgRes) {
        exitRunnable.run();
        Toast.makeText(VideoChatApp.get(), exitMsgRes, Toast.LENGTH_SHORT).show();
        Logger.i(TAG, "exit msg = " + exitMsgRes);
    }

    @Override
    public void initView() {
        super.initView();
        // Without arguments the fields keep their defaults: isUserCall false, mFrom 0 and
        // videoCallTrackerInfo null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isUserCall = bundle.getBoolean("bundle_user_call", false);
            mFrom = bundle.getInt("bundle_page_from_int", 0);
            videoCallTrackerInfo = (VideoCallTrackerInfo) bundle.getSerializable("bundle_video_call_tracker");
            // A missing tracker is replaced with VideoCallTrackerInfo(0) so its from and
            // profileFrom values can be read later in the click listener and onDestroyView.
            if (videoCallTrackerInfo == null) {
                videoCallTrackerInfo = new VideoCallTrackerInfo(0);
            }
        }
        mBinding.purchaseGuideLayout.setOnClickListener(v -> {
            // Opens the purchase dialog with type 1 and the page source; showGoldEnoughDialog uses
            // type 0 with source 0.
            TransparentDialogActivity.start(getActivity(), 1, mFrom, String.valueOf(videoCallTrackerInfo.profileFrom), pageNode);
            EventTracker.getInstance().sendEvent("video_calling_purchase_guide_buy");
            EventTracker.getInstance().sendEvent("video_calling_purchase_guide_buy");
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Both subscriptions are keyed to this fragment, so the single unregister(this) in
        // onDestroyView removes them.
        EventBus.getDefault().register(this, "token_dialog_show", this::onDialogShow);
        EventBus.getDefault().register(this, "token_dialog_dismiss", this::onDialogDismiss);
    }

    @Override
    public Class<VideoCallViewModel> onBindViewModel() {
        return VideoCallViewModel.class;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // History is stored while matchUser still holds the call partner; !isUserCall becomes the
        // isCallIn flag.
        mViewModel.insertVideoCallHistory(!isUserCall);
        endCall();
        MediaCallRegistry.getInstance().removeMediaCallHandler(mediaCallHandler);
        // Posts the same token_get_user_info message that the asset timer sends.
        EventBus.getDefault().sendNoMsg("token_get_user_info");
        EventBus.getDefault().unregister(this);
        // Only reason 2 (END from onFinished) and reason 3 show the call-end toast.
        if (pageCloseReason == 2 || pageCloseReason == 3) {
            Toast.makeText(VideoChatApp.get(), R.string.call_end, Toast.LENGTH_SHORT).show();
        }
        // Any exception while building or sending the report, including a missing matched user, is
        // logged and the event is skipped so teardown still completes.
        try {
            IMUser toUser = mViewModel.matchUser.getValue().getImUser();
            // The same duration value feeds the report's duration and both failure-duration
            // calculations.
            long duration = getLiveTime();
            JSONObject videoCallInfo = new VideoCallInfoJson(String.valueOf(toUser.getUid()),
                    String.valueOf(toUser.getUserType()),
                    mViewModel.getGold(),
                    String.valueOf(videoCallTrackerInfo.from),
                    String.valueOf(videoCallTrackerInfo.profileFrom));
            videoCallInfo.put("to_userType", String.valueOf(mViewModel.matchUser.getValue().getImUser().getUserType()));
            videoCallInfo.put("duration", duration);
            videoCallInfo.put("relation_create", String.valueOf(mViewModel.getLiveReportEvent().getRelation_create()));
            videoCallInfo.put("relation_status", String.valueOf(mViewModel.matchUser.getValue().isFriend() ? 1 : 0));
            videoCallInfo.put("reason_char", String.valueOf(pageCloseReason));
            videoCallInfo.put("diamond_cost", mViewModel.getLiveReportEvent().getGoldCost(mViewModel.getGold()));
            videoCallInfo.put("push_crash_time", mViewModel.getLiveReportEvent().getPublishFailureDuration(duration));
            videoCallInfo.put("play_crash_time",  mViewModel.getLiveReportEvent().getPlayFailureDuration(duration));
            videoCallInfo.put("to_con_version", mViewModel.matchUser.getValue().getProtoVersion());
            videoCallInfo.put("con_version", String.valueOf(2));
            videoCallInfo.put("relation_request", String.valueOf(mViewModel.getLiveReportEvent().getFriendRequestSend()));
            videoCallInfo.put("relation_receive", String.valueOf(mViewModel.getLiveReportEvent().getReceiveFriendRequest()));
            videoCallInfo.put("add_friend_show", String.valueOf(mViewModel.getLiveReportEvent().isAddFriendGuideShowed() ? 0 : 1));
            videoCallInfo.put("warning_show", String.valueOf(mViewModel.getLiveReportEvent().getWarning()));
            EventTracker.getInstance().sendEvent("video_calling_info", videoCallInfo);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    @Override
    public void onLiveStart() {
        super.onLiveStart();
        // The first user-info request goes out 1 s after live start; mTimeTickerUpdateAsset then
        // reposts itself every 10 s.
        startAssetUpdateTimer(1000);
    }

    @Override
    public void onTimeTicker() {
        super.onTimeTicker();
        // The countdown runs only for user calls whose permission info has a positive end time.
        if (isUserCall && imMediaCallPermissionInfo != null && imMediaCallPermissionInfo.endTime > 0) {
            // Milliseconds left by server-synced time; integer division truncates, e.g. 45,900 ms
            // gives secs = 45.
            long diff = imMediaCallPermissionInfo.endTime - ServerTime.get().getRealTime();
            int secs = (int) (diff / 1000);
            // When the end time has passed, the count is clamped to 0 and reason 5 is recorded;
            // the page itself is not closed here.
            if (secs < 0) {
                secs = 0;
                pageCloseReason = 5;
            }
            // With a guide time of 30, secs 45 keeps the guide hidden and secs 30 shows it;
            // progress max is the guide time and progress is secs, so the bar shrinks toward 0.
            if (secs <= mViewModel.getVideoCallPurchaseGuideTime()) {
                // purchaseGuideShowing makes setup and the "show" events fire once each time the
                // countdown enters the guide window.
                if (!purchaseGuideShowing) {
                    mBinding.purchaseGuideProgress.setMax(mViewModel.getVideoCallPurchaseGuideTime());
                    mBinding.purchaseGuideLayout.setVisibility(View.VISIBLE);
                    TransitionManager.beginDelayedTransition(mBinding.contentLayout);
                    purchaseGuideShowing = true;
                    EventTracker.getInstance().sendEvent("video_calling_purchase_guide_show");
                    EventTracker.getInstance().sendEvent("video_calling_purchase_guide_show");
                }
                String secStr = String.valueOf(secs);
                String text = getString(R.string.video_chat_guide_purchase_sub_title, secStr);
                SpannableString spannable = new SpannableString(text);
                // indexOf returns -1 if the formatted text lacks the number string, and the start
                // >= 0 check then leaves the text without bold.
                int start = text.indexOf(secStr);
                int end = start + secStr.length();
                if (start >= 0) {
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mBinding.purchaseGuideSubTitle.setText(spannable);
                mBinding.purchaseGuideProgress.setProgress(secs);
            } else {
                // If secs rises back above the window, for example when endTime is extended, the
                // guide hides and the flag resets so it can show again.
                if (purchaseGuideShowing) {
                    mBinding.purchaseGuideLayout.setVisibility(View.GONE);
                    purchaseGuideShowing = false;
                }
            }
        }
    }

    private void showGoldEnoughDialog() {
        TransparentDialogActivity.start(getContext(), 0, 0, String.valueOf(videoCallTrackerInfo.profileFrom), pageNode);
        finishActivity();
    }

    /**
     * Posts the user-info request, then reschedules itself on mHandler 10 s later, so it repeats
     * while it stays queued.
     */
    public Runnable mTimeTickerUpdateAsset = () -> {
        EventBus.getDefault().sendNoMsg("token_get_user_info");
        startAssetUpdateTimer(10000);
    };

    private void startAssetUpdateTimer(long delay) {
        mHandler.postDelayed(mTimeTickerUpdateAsset, delay);
    }

    /**
     * Does nothing without a matched user; otherwise passes the live time cast to int and the
     * user's room id.
     */
    private void endCall() {
        IMLiveUserWrapper user = mViewModel.matchUser.getValue();
        if (user != null) {
            MediaCallManager.getInstance().endMediaCall(user.getImUser().getUid(), user.getImUser(),
                    IMMediaCallType.VIDEO, (int) getLiveTime(),
                    user.getRoomId());
        }
    }

    @Override
    public void setUserInfo(IMLiveUserWrapper imLiveUserWrapper) {
        super.setUserInfo(imLiveUserWrapper);
        // Clears the pending media call count for the uid of the user now being shown in the call.
        imViewModel.clearMediaCallCount(imLiveUserWrapper.getImUser().getUid());
    }

    /**
     * The keys must match those read in initView; a null tracker is left out, so initView
     * substitutes VideoCallTrackerInfo(0).
     */
    public static Bundle createBundle(IMLiveUserWrapper imLiveUserWrapper, int from, boolean isUserCall, VideoCallTrackerInfo videoCallTrackerInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_data", imLiveUserWrapper);
        bundle.putInt("bundle_page_from_int", from);
        bundle.putBoolean("bundle_user_call", isUserCall);
        if (videoCallTrackerInfo != null) {
            bundle.putSerializable("bundle_video_call_tracker", videoCallTrackerInfo);
        }
        return bundle;
    }
}
