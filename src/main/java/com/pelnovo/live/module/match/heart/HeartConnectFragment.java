/*
 * Runs one heart-match candidate page: the candidate arrives in the arguments and goes into the
 * view model, and the view model's LiveData drive the views and two controllers, one for the
 * waiting (matching) screen and one for the matched screen. Lifecycle callbacks are forwarded to
 * the matching controller. The first onResume does one-time work: the limit check, unlock prompts
 * and the match counter. next() posts a HeartMatchEvent so the host moves to another candidate.
 * The isFirstResume and isPassed flags decide whether bus events (lock refresh, pay result) still
 * affect this page.
 */
package com.pelnovo.live.module.match.heart;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.common.architecture.base.BaseBottomDialogFragment;
import com.common.architecture.base.ContainerActivity;
import com.module.common.analytics.tga.VideoCallTrackerInfo;
import com.pelnovo.live.R;
import com.pelnovo.live.app.AppViewModelFactory;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.common.mvvm.fragment.CommonMvvmFragment;
import com.pelnovo.live.constants.LoadStatus;
import com.pelnovo.live.data.eventbus.HeartMatchEvent;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.data.im.IMUserFactory;
import com.pelnovo.live.data.source.http.response.HeartMatchData;
import com.pelnovo.live.data.source.http.response.HeartMatchEntity;
import com.pelnovo.live.data.source.http.response.RandomMatchEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.databinding.HeartMatchItemBinding;
import com.pelnovo.live.manager.UserOnlineStatusManager;
import com.pelnovo.live.module.chat.IMChatActivity;
import com.pelnovo.live.module.match.videocall.VideoCallFragment;
import com.pelnovo.live.module.pay.event.PayResultEvent;
import com.pelnovo.live.module.report.UserReportDialog;
import com.pelnovo.live.module.shop.big.ShopActivity;

import org.json.JSONObject;

import unnamed.CountryUtils;
import unnamed.EventBus;
import unnamed.ToastUtils;
import unnamed.ServerTime;
import unnamed.EventTracker;
import unnamed.HeartMatchedController;
import unnamed.StatusBarHelper;
import unnamed.LiveConfig;
import com.bumptech.glide.request.RequestOptions;
import unnamed.Logger;
import unnamed.ScreenUtils;
import com.bumptech.glide.Glide;
import unnamed.HeartMatchController;
import unnamed.ViewClickListener;

public class HeartConnectFragment extends CommonMvvmFragment<HeartMatchItemBinding, HeartPageViewModel> {

    //心动页logic
    private HeartMatchController mMatchingController;
    //心动匹配完成页logic
    private HeartMatchedController mMatchedController;
    /**
     * Stays true until the first onResume runs its one-time branch. While it is true,
     * refreshLockState acts and onPayResult ignores events, so only pages not yet shown react to
     * lock refreshes.
     */
    private boolean isFirstResume = true;
    /**
     * Set once by setPassed after the user leaves this candidate; after that, lock refreshes and
     * pay results are ignored.
     */
    private boolean isPassed = false;


    public HeartConnectFragment(String pageNode) {
        super(pageNode);
    }

    /**
     * Stores the candidate under "bundle_data", the key initView reads back, so HeartMatchData
     * must be Serializable.
     */
    public static HeartConnectFragment create(HeartMatchData entity, String pageNode) {
        HeartConnectFragment fragment = new HeartConnectFragment(pageNode);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_data", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 计算点赞
     */
    public void calculateLike() {
        mViewModel.calculateLike();
    }

    /**
     * While the matched screen is visible, back only closes it, recording "return" as the action
     * that sendTGAHeartMatchInfoEvent later reports, and consumes the press.
     */
    @Override
    public boolean handleOnBackPressed() {
        if (mMatchedController.isShow()) {
            mMatchedController.setAction("return");
            mMatchedController.dismiss();
            return true;
        }
        return super.handleOnBackPressed();
    }

    @Override
    public void initListener() {
        super.initListener();
        mBinding.ivBack.setOnClickListener(this::onBackClick);
        mBinding.ivReport.setOnClickListener(new ViewClickListener(this::onReportClick));
        // The container-level back hook is installed only when the host is a ContainerActivity;
        // other hosts never reach onContainerBackPressed.
        if (mActivity instanceof ContainerActivity) {
            ((ContainerActivity) mActivity).setOnBackPressedListener(this::onContainerBackPressed);
        }

    }

    @Override
    public void initView() {
        super.initView();
        //心动匹配开始页logic
        mMatchingController = new HeartMatchController(this, mBinding.matching);
        //心动匹配完成页logic
        mMatchedController = new HeartMatchedController(this, mBinding.matched);
        // Sizes the spacer view to the status bar height so page content starts below the status
        // bar.
        ViewGroup.LayoutParams layoutParams = mBinding.statusBarView.getLayoutParams();
        layoutParams.height = StatusBarHelper.getStatusBarHeight(this);
        Bundle arguments = getArguments();

        if (arguments != null) {
            // The candidate goes into the view model here, and its observer in initViewObservable
            // binds it to the views.
            HeartMatchData heartMatchEntity = (HeartMatchData) arguments.getSerializable("bundle_data");
            mViewModel.setMatchUserInfoEntity(heartMatchEntity);
        }
        // Posted to the root view's queue so the auto-unlock views are bound after the current
        // setup pass; if no candidate is set by then, nothing is bound.
        mBinding.getRoot().post(this::bindAutoUnlockViews);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        mViewModel.matchUserInfoEntity.observe(this, this::onMatchUserChanged);
        mViewModel.likeLiveData.observe(this, this::applyLike);
        mViewModel.unlockUser.observe(this, this::onUnlockStatusChanged);
        // This fragment sends the lock-update token itself (the first onResume and the switch
        // listener), so it also refreshes through the bus like every other subscriber.
        mViewModel.goldNotEnoughEvent.observe(this, this::onGoldNotEnough);
        //解锁配置开关数据观察
        EventBus.getDefault().register(this, "token_heart_match_limit_update_lock", this::refreshLockState);
        //全局支付结果通用监听
        EventBus.getDefault().register(this, PayResultEvent.class, PayResultEvent.class, this::onPayResult);
    }

    /**
     * Returns silently if the activity is already gone. When the heartbeat limit is open and
     * active, every action except 4 finishes the activity and broadcasts the limit token instead
     * of moving on. For example, next(3) from the report dialog closes the page, while next(4)
     * still posts the event. The event's flag is true when the matching controller reports a
     * negative load time.
     */
    public void next(int action) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        if (LiveConfig.isHeartbeatMatchLimitOpen() && LiveConfig.isInLimitTime() && action != 4) {
            mActivity.finish();
            EventBus.getDefault().sendNoMsg("token_heart_match_limit_new");
            return;
        }
        EventBus.getDefault().send(
                new HeartMatchEvent(action, mMatchingController.getLoadTime() < 0),
                HeartMatchEvent.class);
    }

    @Override
    public Class<HeartPageViewModel> onBindViewModel() {
        return HeartPageViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return AppViewModelFactory.getInstance(mActivity.getApplication());
    }

    /**
     * Both controllers are torn down after the base view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Stop logic
        mMatchingController.onDestroy();
        mMatchedController.onDestroy();
    }

    /**
     * Resets the page to the matching screen and moves on with action 4, the one action the limit
     * check in next() lets through.
     */
    public void onMediaCallFinish() {
        mMatchingController.show();
        mMatchedController.hidePage();
        next(4);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMatchingController.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // startPlayOnFirstResume may finish the activity. The counter check below therefore skips
        // counting when the activity is already finishing.
        if (isFirstResume) {
            startPlayOnFirstResume(mViewModel.matchUserInfoEntity.getValue());
            mMatchingController.onResume();
            // Cleared before the lock-update token is sent below, so refreshLockState in this page
            // ignores it and only pages not yet shown refresh.
            isFirstResume = false;
            if (LiveConfig.isHeartbeatMatchLimitOpen() && !mActivity.isFinishing()) {
                LiveConfig.addHeartMatchCount();
                Logger.d("addHeartMatchCount = " + LiveConfig.getHeartbeatMatchedCount());
                if (LiveConfig.isHeartMatchCountLimit()) {
                    EventTracker.getInstance().sendEvent("heartbeat_limit_trigger");
                }
            }
            HeartMatchData data = mViewModel.matchUserInfoEntity.getValue();
            if(data!=null
                    && LiveConfig.getHeartbeatMatchedCount() == data.getFreeCount()){
                EventBus.getDefault().sendNoMsg("token_heart_match_limit_update_lock");
            }
        } else {
            mMatchingController.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mMatchingController.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMatchingController.onStop();
    }

    /**
     * Say Hello
     */
    public void sayHello() {
        // The friend request is skipped at the add-friend limit, but the chat still opens with
        // entry type 8. The candidate is assumed non-null here.
        if (!mViewModel.isHeartAddFriendLimit()) {
            mViewModel.postFriendRequest();
        }
        RandomMatchEntity userInfoEntity = mViewModel.matchUserInfoEntity.getValue();
        IMChatActivity.start(getContext(), userInfoEntity.getMatchedUid(), IMUserFactory.createIMUser(userInfoEntity),
                8, pageNode);
        if (mMatchedController != null) {
            // Only the matched controller is released; the matching controller stays as it is.
            mMatchedController.release("release_only");
        }
    }

    /**
     * Sends nothing until the matched controller has recorded an action, for example "return" from
     * handleOnBackPressed. type is "0" when online and "1" otherwise. load_time is left out when
     * the controller reports a negative value. Any exception, including a missing candidate, is
     * logged and the event is dropped.
     */
    public void sendTGAHeartMatchInfoEvent(boolean isOnline) {
        try {
            //Match Info
            String action = mMatchedController.getAction();
            if (action != null) {
                int type = isOnline ? 0 : 1;
                // Starts from the candidate's own parameters, then adds duration measured from the
                // view model's start time in server time.
                JSONObject properties = new JSONObject(mViewModel.matchUserInfoEntity.getValue().buildParams());
                properties.put("duration", ServerTime.get().getRealTime() - mViewModel.startTime);
                properties.put("to_uid", String.valueOf(mViewModel.matchUserInfoEntity.getValue().getMatchedUid()));
                properties.put("action", action);
                properties.put("match_index", LocalDataSourceImpl.getInstance().getHeartMatchIndex());
                properties.put("is_real_person", mViewModel.matchUserInfoEntity.getValue().getUserType() == 2);
                properties.put("type", String.valueOf(type));
                long loadTime = mMatchingController.getLoadTime();
                if (loadTime >= 0) {
                    properties.put("load_time", String.valueOf(loadTime));
                }
                properties.put("online_status", String.valueOf(UserOnlineStatusManager.get().getUserStatus(mViewModel.matchUserInfoEntity.getValue().getMatchedUid())));
                if (mMatchingController != null) {
                    properties.put("video_type", mMatchingController.getVideoType());
                    properties.put("video_loading_status", mMatchingController.getVideoStatus());
                    properties.put("video_loadfailed_reason", mMatchingController.getVideoErrorCode());
                    properties.put("video_loadfailed_extra", mMatchingController.getVideoErrorExtra());
                }
                EventTracker.getInstance().sendEvent("heartbeart_match_info", properties);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Like event with the same base fields as the match info event; failures are only logged.
     */
    public void sendTGALikeEvent() {
        try {
            JSONObject properties = new JSONObject(mViewModel.matchUserInfoEntity.getValue().buildParams());
            properties.put("duration", ServerTime.get().getRealTime() - mViewModel.startTime);
            properties.put("to_uid", String.valueOf(mViewModel.matchUserInfoEntity.getValue().getMatchedUid()));
            properties.put("match_index", LocalDataSourceImpl.getInstance().getHeartMatchIndex());
            EventTracker.getInstance().sendEvent("heartbeat_like", properties);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void setCamera() {
        if (mMatchingController != null) {
            mMatchingController.setCamera();
        }
    }

    public void setLike(int count) {
        mViewModel.setLike(count);
    }

    /**
     * Marks the page passed so later lock refreshes and pay results are ignored. It then stops the
     * view model's like runnable and releases both controllers. Last, it reports match info,
     * online only when the matching controller exists and says so.
     */
    public void setPassed() {
        this.isPassed = true;
        if (mViewModel != null) {
            mViewModel.stopLikeRunnable();
        }
        if (mMatchingController != null) {
            mMatchingController.release();
        }
        if (mMatchedController != null) {
            mMatchedController.release("release_only");
        }
        sendTGAHeartMatchInfoEvent(mMatchingController != null && mMatchingController.isOnline());
    }

    /**
     * Opens the shop with entry 7 and shows the not-enough-gold toast.
     */
    public void showGoldEnoughDialog() {
        ShopActivity.start(getActivity(), 7);
        ToastUtils.showShort(VideoChatApp.get(), R.string.txt_not_enough_gold_toast);
    }

    /**
     * Does nothing without a candidate. Otherwise it hides the report and unlock controls,
     * switches to the matched screen with the view model's first-like value, and sends the success
     * event. A failing event build is caught separately so the page switch is not undone.
     */
    public void startSuccessPage(boolean isOnline) {
        try {
            HeartMatchData heartMatchEntity = mViewModel.matchUserInfoEntity.getValue();
            if (heartMatchEntity == null) {
                return;
            }
            mBinding.ivReport.setVisibility(View.GONE);
            mBinding.unlockConfig.setVisibility(View.GONE);
            mMatchingController.hide();

            mMatchedController.showPage(heartMatchEntity, mViewModel.mFirstLike, isOnline);

            int type = isOnline ? 0 : 1;
            try {
                JSONObject properties = new JSONObject(mViewModel.matchUserInfoEntity.getValue().buildParams());
                properties.put("duration", ServerTime.get().getRealTime() - mViewModel.startTime);
                properties.put("to_uid", String.valueOf(mViewModel.matchUserInfoEntity.getValue().getMatchedUid()));
                properties.put("match_index", LocalDataSourceImpl.getInstance().getHeartMatchIndex());
                properties.put("is_real_person", heartMatchEntity.getUserType() == 2);
                properties.put("type", String.valueOf(type));
                properties.put("online_status", String.valueOf(UserOnlineStatusManager.get().getUserStatus(mViewModel.matchUserInfoEntity.getValue().getMatchedUid())));
                EventTracker.getInstance().sendEvent("heartbeart_match_succ", properties);
            } catch (Exception e) {
                Logger.e(e);
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void startVideoLiving(IMLiveUserWrapper wrapper, int type, int playStatus, int entranceType) {
        // playPreload is cleared before the wrapper is put into the video call bundle.
        wrapper.playPreload = false;
        Bundle bundle = VideoCallFragment.createBundle(wrapper,
                false, new VideoCallTrackerInfo(entranceType, type, playStatus));
        startContainerActivity(VideoCallFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Only a non-null candidate that is still locked reaches the view model, so repeated calls
     * after a successful unlock do nothing. HeartMatchData values are passed here, so they are
     * HeartMatchEntity values.
     */
    public void unLockUser(HeartMatchEntity entity) {
        if (entity != null && !entity.isUnlocked()) {
            mViewModel.unLockUser(entity);
        }
    }


    /**
     * 确认解锁自动匹配数据
     */
    private void confirmAutoUnlock(DialogFragment fragment) {
        unLockUser(mViewModel.matchUserInfoEntity.getValue());
        // Turning the switch on fires its change listener once bound, which saves auto-unlock and
        // posts the lock-update token.
        mBinding.swAutoUnlock.setChecked(true);
    }

    /**
     * 自动匹配,tips弹窗消失之后，恢复心动匹配的界面
     */
    private void resumeTimerAfterTipsDismiss(DialogFragment fragment) {
        mMatchingController.resumeTimerAnim();
    }

    /**
     * tips展示的时候需要暂停动画
     */
    private void pauseTimerOnTipsShow(DialogInterface dialog) {
        mMatchingController.pauseTimerAnim();
    }

    /**
     * 确认解锁离开弹窗数据
     */
    private void confirmUnlockWithData(HeartMatchData data, DialogFragment fragment) {
        unLockUser(data);
    }

    /**
     * 支付解锁弹窗消失之后要恢复心动匹配动画
     */
    private void resumeTimerAfterPayDismiss(DialogFragment fragment) {
        mMatchingController.resumeTimerAnim();

    }

    /**
     * 支付解锁弹窗展示的时候要暂停心动匹配动画
     */
    private void pauseTimerOnPayShow(DialogInterface dialog) {
        mMatchingController.pauseTimerAnim();
    }

    /**
     * 返回按钮点击事件
     */
    private void onBackClick(View v) {
        if (mMatchingController != null) {
            mMatchingController.reportVideoEnd(2);
        }
        mActivity.onBackPressed();
    }

    /**
     * 举报弹窗消失的时候需要恢复
     */
    private void resumeMatchingOnReportDismiss(DialogInterface dialog) {
        mMatchingController.onResume();
    }

    /**
     * 举报弹窗展示的时候暂停
     */
    private void pauseMatchingOnReportShow() {
        mMatchingController.onPause();
    }

    /**
     * 举报点击事件
     */
    private void onReportClick(View v) {
        HeartMatchEntity entity = mViewModel.matchUserInfoEntity.getValue();
        if (entity != null) {
            // Confirming a report moves on with action 3. The matching screen is paused while the
            // dialog is shown and resumed on dismiss.
            BaseBottomDialogFragment fragment = UserReportDialog.create(IMUserFactory.createIMUser(entity),
                    2, pageNode);
            fragment.setDialogActionListener(new BaseBottomDialogFragment.DialogActionListener() {
                @Override
                public void confirm() {
                    next(3);
                }

                @Override
                public void cancel() {

                }
            });
            fragment.setOnDisMissListener(this::resumeMatchingOnReportDismiss);
            fragment.setOnWindowShowListener(this::pauseMatchingOnReportShow);
            fragment.show(getFragmentManager());
        }

    }

    //是否展示解锁弹窗
    private void handleAutoLock(boolean autoUnlock) {
        if (!autoUnlock) {
            if (LiveConfig.isShowAutoUnlockDialog(true)) {
                showAutoUnlockTipsDialog();
            } else {
                unLockUser(mViewModel.matchUserInfoEntity.getValue());
                mBinding.swAutoUnlock.setChecked(true);
            }
        } else {
            mBinding.swAutoUnlock.setChecked(false);
        }
    }

    /**
     * Unlike onBackClick, this also destroys the matching controller and broadcasts the limit
     * token when the limit is active. It returns nothing, so it does not consume the press.
     */
    private void onContainerBackPressed() {
        if (mMatchingController != null) {
            mMatchingController.reportVideoEnd(2);
        }
        mMatchingController.onDestroy();
        if (LiveConfig.isHeartbeatMatchLimitOpen() && LiveConfig.isInLimitTime()) {
            EventBus.getDefault().sendNoMsg("token_heart_match_limit_new");
        }
    }

    private void onAutoUnlockClick(View v) {
        handleAutoLock(mBinding.swAutoUnlock.isChecked());
    }

    private void bindAutoUnlockViews() {
        //****** 自动解锁逻辑 ******
        HeartMatchData heartMatchEntity = mViewModel.matchUserInfoEntity.getValue();
        if (heartMatchEntity != null) {
            // The initial state is set before the listener is attached, so the stored value is not
            // saved again or broadcast.
            mBinding.swAutoUnlock.setChecked(LiveConfig.isAutoUnlock());
            mBinding.swAutoUnlock.setOnCheckedChangeListener((button, checked) -> {
                LiveConfig.setAutoUnlock(checked);
                //发送解锁配置更新event
                EventBus.getDefault().sendNoMsg("token_heart_match_limit_update_lock");
            });
            mBinding.vcAutoUnlock.setOnClickListener(this::onAutoUnlockClick);
        }
    }

    private void onUnlockStatusChanged(LoadStatus status) {
        //更新了用户解锁状态
        mMatchingController.setUnLockStatus(status, mViewModel.matchUserInfoEntity.getValue());
        // When an unlock fails while auto-unlock is on, the switch is turned off. The flag records
        // that this was due to balance, so onPayResult can turn the switch back on after a
        // payment.
        if (status == LoadStatus.FAILURE) {
            if (LiveConfig.isAutoUnlock()) {
                mBinding.swAutoUnlock.setChecked(false);
                LiveConfig.setCancelAutoUnlockByInsufficientBalance(true);
                mMatchingController.updateLockState();
            }
        }
    }

    private void onGoldNotEnough(Boolean event) {
        // Only true opens the shop; false is ignored.
        if (event) {
            showGoldEnoughDialog();
        }
    }

    /**
     * 切换了心动匹配用户
     */
    private void onMatchUserChanged(HeartMatchData entity) {
        if (entity != null) {
            setUserInfo(entity);
        }
    }

    //绑定用户信息
    private void setUserInfo(HeartMatchData heartMatchEntity) {
        // The same placeholder image serves while loading and on error.
        Glide.with(mBinding.ivBg).load(CountryUtils.getLargeAvatar(heartMatchEntity.getAvatar()))
                .apply(new RequestOptions().error(R.mipmap.heart_match_empty_user_bg).placeholder(R.mipmap.heart_match_empty_user_bg))
                .into(mBinding.ivBg);
        mMatchingController.setUserInfo(heartMatchEntity);
        // The unlock controls are shown only for a locked candidate.
        mBinding.unlockConfig.setVisibility(heartMatchEntity.isLock() ? View.VISIBLE : View.GONE);
        mBinding.swAutoUnlock.setChecked(LiveConfig.isAutoUnlock());
    }

    private void showAutoUnlockTipsDialog() {
        HeartAutoUnlockTipsDialog fragment = new HeartAutoUnlockTipsDialog(pageNode);
        fragment.setTransparent(true);
        fragment.setAnimStyle(R.style.dialogInAndOutAnimation);
        // The dialog takes 82% of the screen width; for a 1080 px screen, (int) 885.6 gives 885.
        fragment.setWidth((int) (ScreenUtils.getScreenWidth() * 0.82));
        fragment.setDialogConfirmListener(this::confirmAutoUnlock);
        fragment.setDialogDismissListener(this::resumeTimerAfterTipsDismiss);
        fragment.setOnDialogShowListener(this::pauseTimerOnTipsShow);
        fragment.show(getFragmentManager(), "HeartAutoUnlockTipsDialog");
        // Marked as shown in LiveConfig right after show is requested.
        LiveConfig.setAutoUnlockDialogShowed();
        try {
            EventTracker.getInstance().sendEvent("heartbeat_auto_window_show");
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    //应用点赞状态
    private void applyLike(Integer like) {
        mMatchingController.setLike(like);
    }

    /**
     * When the limit applies, this finishes the activity and returns, so no unlock check runs.
     */
    private void startPlayOnFirstResume(HeartMatchData entity) {
        //受限时结束页面
        if (LiveConfig.isHeartbeatMatchLimitOpen()
                && LiveConfig.isInLimitTime()) {
            EventBus.getDefault().sendNoMsg("token_heart_match_limit_new");
            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                mActivity.finish();
            }
            return;
        }
        //解锁Tips弹窗展示
        if (entity != null && entity.isLock()) {
            // For a locked candidate, an immediate unlock happens only with auto-unlock on;
            // otherwise the auto-unlock tips may appear. The pay tips below are decided
            // separately, so both dialogs can be requested on the same resume.
            if (LiveConfig.isAutoUnlock()) {
                unLockUser(entity);
            } else {
                if (LiveConfig.isShowAutoUnlockDialog(false)) {
                    showAutoUnlockTipsDialog();
                }
            }
            if (!mViewModel.isHeartUnlockConfirmDialogShowed()) {
                HeartUnlockTipsDialog fragment = new HeartUnlockTipsDialog(pageNode);
                fragment.setTransparent(true);
                fragment.setAnimStyle(R.style.dialogInAndOutAnimation);
                fragment.setWidth((int) (ScreenUtils.getScreenWidth() * 0.82));
                // The lambda captures this candidate, so confirming unlocks it even if the
                // LiveData value changes later.
                fragment.setDialogConfirmListener(dialog -> confirmUnlockWithData(entity, dialog));
                fragment.setDialogDismissListener(this::resumeTimerAfterPayDismiss);
                fragment.setOnDialogShowListener(this::pauseTimerOnPayShow);
                fragment.show(getFragmentManager(), "HeartUnlockTipsDialog");
                //弹窗弹出一次
                mViewModel.setHeartUnlockConfirmDialogShowed();
                try {
                    EventTracker.getInstance().sendEvent("heartbeat_pay_window_show");
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        }
    }

    /**
     * 刷新解锁状态
     */
    private void refreshLockState() {
        // Acts only on pages not yet resumed and not passed, so an already visible page keeps its
        // lock display unchanged.
        if (!isPassed && isFirstResume) {
            if (mMatchingController != null) {
                mMatchingController.updateLockState();
                HeartMatchData heartMatchEntity = mViewModel.matchUserInfoEntity.getValue();
                mBinding.unlockConfig.setVisibility(heartMatchEntity != null
                        && heartMatchEntity.isLock() ? View.VISIBLE : View.GONE);
                mBinding.swAutoUnlock.setChecked(LiveConfig.isAutoUnlock());
            }
        }
    }

    /**
     * 监听支付结果
     */
    private void onPayResult(PayResultEvent event) {
        // Only non-VIP payments count, and only after the page has been shown and before it is
        // passed. The unlock is retried, and the switch is restored only if a failed unlock had
        // turned it off.
        if (!event.isVip() && !isFirstResume && !isPassed) {
            unLockUser(mViewModel.matchUserInfoEntity.getValue());
            if (LiveConfig.isCancelAutoUnlockByInsufficientBalance()) {
                mBinding.swAutoUnlock.setChecked(true);
                LiveConfig.setCancelAutoUnlockByInsufficientBalance(false);
            }
        }
    }

    @Override
    public int initContentView() {
        return R.layout.heart_match_item;
    }

    @Override
    public int initVariableId() {
        return 4;
    }
}
