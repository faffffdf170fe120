/*
 * Runs a heart-match start screen: a wave animation plus six decorative avatar heads that pop up
 * one by one in random slots, with random pictures, sizes and small offsets, while view-model
 * LiveData drive the matching overlay, the match-limit countdown and the jump to the result page.
 * After the first layout, showStartAnim records each head's laid-out position, staggers six
 * opening scans and then starts a runnable that calls startScan every 1500 ms. startScan draws
 * from two pools, mRegions and mRegionsHeader, without replacement and refills each one when it
 * runs out. The matching holder is created in startMatch, and the matching and limit holders are
 * released and cleared in onDestroyView.
 */
package com.pelnovo.live.module.live.heart;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProvider;

import com.pelnovo.live.R;
import com.pelnovo.live.app.AppViewModelFactory;
import com.pelnovo.live.common.mvvm.fragment.CommonMvvmFragment;
import com.pelnovo.live.constants.LoadStatus;
import com.pelnovo.live.data.source.http.response.RandomMatchEntity;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.databinding.FragmentLiveBMatchBinding;
import com.pelnovo.live.module.match.heart.HeartMatchFragment;
import com.pelnovo.live.module.member.MemberActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.json.JSONObject;

import unnamed.AnimationUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import unnamed.CountDownViewHolder;
import unnamed.ScreenUtils;
import unnamed.EventBus;
import unnamed.EventTracker;
import unnamed.LiveConfig;
import unnamed.Logger;
import unnamed.MatchLimitViewHolder;
import unnamed.MatchingViewHolder;
import unnamed.StatusBarHelper;
import unnamed.ThreadUtils;

/**
 * 心动匹配
 */
public class HeartbeatBFragment extends CommonMvvmFragment<FragmentLiveBMatchBinding, HeartMatchViewModel>
    implements MatchingViewHolder.ConnectedListener, CountDownViewHolder.FinishListener {

    /**
     * Created by startMatch the first time a match starts and reused after that; until then it is
     * null, so each lifecycle callback checks it first.
     */
    private MatchingViewHolder mMatchingViewHolder;
    /**
     * Created by showMatchLimit; whether it is running is what isCountDownShowing reports and what
     * keeps the start button hidden.
     */
    private MatchLimitViewHolder mHeartMatchLimitViewHolder;
    private CountDownViewHolder mHeartCountDownViewHolder;
    /**
     * Pixel bounds for a head's random size, replaced by dimension resources in initView;
     * startScan picks a size from min up to, but not including, max.
     */
    private int mMaxHeadSize = 64;
    private int mMinHeadSize = 50;
    /**
     * Guards showStartAnim so that head positions are recorded and the scan loop is scheduled only
     * once per fragment instance, even though onResume calls it each time.
     */
    private boolean hasShowAnim;
    /**
     * While true, startScan returns at once, so the repeating scan runnable keeps firing but
     * changes nothing until onResume clears the flag.
     */
    private boolean isPause;
    /**
     * Carries the staggered first scans, the repeating scan runnable and the posted countdown
     * start; onDestroyView removes all of its callbacks.
     */
    private final Handler mHandler = new Handler();
    /**
     * Filled in showStartAnim in head order 1 to 6, so slot number n from mRegions maps to index n
     * - 1.
     */
    private final ArrayList<AvatarHead> mImageList = new ArrayList<>();
    /**
     * Slots still unused in the current round; each scan takes one out, and the pool is refilled
     * with 1..6 when empty, so every slot appears once per round before any slot repeats.
     */
    private final ArrayList<Integer> mRegions =
        new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6));
    /**
     * Drawable ids not yet shown in the current round; filled from getLocalHeader in initView and
     * refilled the same way once emptied.
     */
    private final ArrayList<Integer> mRegionsHeader = new ArrayList<>();

    public HeartbeatBFragment(String pageNode) {
        super(pageNode);
    }

    public static HeartbeatBFragment create(String pageNode) {
        return new HeartbeatBFragment(pageNode);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        mBinding.waveView.stop();
        // The stop is posted to the root view 500 ms later rather than done here; stopMatching
        // checks the holder again when it runs.
        mBinding.getRoot().postDelayed(this::stopMatching, 500);
    }

    private void stopMatching() {
        if (mMatchingViewHolder != null) {
            mMatchingViewHolder.stopMatch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        StatusBarHelper.with(this).statusBarDarkFont(false).init();
        mBinding.waveView.start();
        // Has an effect only on the first resume because of hasShowAnim.
        showStartAnim();

        EventTracker.getInstance().sendEvent("home_heatbeat_show");

        // When the flag is set, the start token is posted again and the flag is cleared so this
        // happens once; otherwise any match in progress is stopped on resume.
        if (LiveConfig.isFinishByNoData()) {
            EventBus.getDefault().sendNoMsg("token_start_heart_match");
            LiveConfig.setFinishByNoData(false);
        } else {
            if (mMatchingViewHolder != null) {
                mMatchingViewHolder.stopMatch();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMatchingViewHolder != null) {
            // The match is stopped before the holder's own onStop is forwarded.
            mMatchingViewHolder.stopMatch();
            mMatchingViewHolder.onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mMatchingViewHolder != null) {
            mMatchingViewHolder.onStart();
        }
    }

    /**
     * 检查停止匹配
     */
    private void onStopMatchRequested() {
        if (mMatchingViewHolder != null) {
            // Reached through the token_check_stop_match event registered in initListener; the
            // boolean result is not used here.
            mMatchingViewHolder.handleOnBackPressed();
        }
    }

    /**
     * Pairs a head's ImageView with its laid-out base position; startScan offsets from these
     * stored values rather than from the view's current position, so a head never drifts further
     * than one offset from its slot.
     */
    public static class AvatarHead {

        public ImageView imageView;
        public float x;
        public float y;

        public AvatarHead(ImageView imageView, float x, float y) {
            this.imageView = imageView;
            this.x = x;
            this.y = y;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_live_b_match;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initListener() {
        super.initListener();
        // The click only posts the start token and a tracking event; the match itself is started
        // elsewhere.
        mBinding.firstPage.setOnClickListener(v -> {
            EventBus.getDefault().sendNoMsg("token_start_heart_match");
            EventTracker.getInstance().sendEvent("start_hearbeat");
        });

        EventBus.getDefault().register(this, "token_check_stop_match", this::onStopMatchRequested);
    }

    @Override
    public void initView() {
        super.initView();
        mMinHeadSize = getResources().getDimensionPixelSize(R.dimen.match_avatar_head_min);
        mMaxHeadSize = getResources().getDimensionPixelSize(R.dimen.match_avatar_head_max);
        mBinding.waveView.setDuration(6500);
        mBinding.waveView.setSpeed(1500);
        mBinding.waveView.setStyle(Paint.Style.FILL);
        mBinding.waveView.setColor(getResources().getColor(R.color.live_b_wave_stroke_color));
        mBinding.waveView.setInterpolator(new LinearOutSlowInInterpolator());

        // Must be filled before the first scan, because Random.nextInt throws
        // IllegalArgumentException on a size of zero.
        mRegionsHeader.addAll(getLocalHeader());
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        mViewModel.getUserInfoEntity().observe(this, this::loadAvatar);
        mViewModel.matching.observe(this, this::onMatchStatusChanged);
        mViewModel.matchList.observe(this, this::onMatchListChanged);
        mViewModel.autoMatch.observe(this, this::onAutoMatchChanged);
        mViewModel.startMatchEvent.observe(this, this::onStartMatchEvent);
        mViewModel.heartMatchLimitShow.observe(this, this::onMatchLimitShowChanged);
    }

    private void onMatchLimitShowChanged(Boolean show) {
        // A repeated true while the countdown is running is ignored, so the countdown is not
        // restarted.
        if (show) {
            if (null != mHeartMatchLimitViewHolder && mHeartMatchLimitViewHolder.isRunning()) {
                return;
            }
            showMatchLimit();
        }
    }

    private void onStartMatchEvent(Boolean start) {
        if (start) {
            startMatch();
        }
    }

    private void onAutoMatchChanged(Boolean autoMatch) {
        if (autoMatch) {
            mBinding.firstPage.setVisibility(View.INVISIBLE);
            return;
        }
        // While the limit countdown runs, the start button stays hidden even when auto-match turns
        // off.
        if (!isCountDownShowing()) {
            mBinding.firstPage.setVisibility(View.VISIBLE);
        }
    }

    private void onMatchListChanged(ArrayList<RandomMatchEntity> list) {
        // Only the first entry is handed to the holder; a null or empty list, or no holder yet, is
        // ignored.
        if (list != null && list.size() > 0 && mMatchingViewHolder != null) {
            mMatchingViewHolder.setMatchedUser(list.get(0));
        }
    }

    private void onMatchStatusChanged(LoadStatus status) {
        if (null != mMatchingViewHolder) {
            mMatchingViewHolder.setMatchStatus(status);
        }
    }

    private void loadAvatar(UserInfoEntity entity) {
        // A null entity shows the default picture directly; for a real entity Glide shows the same
        // drawable while loading and if loading fails.
        if (null != entity) {
            Glide.with(this).load(entity.getAvatar())
                .placeholder(R.drawable.icon_profile_avatar_default)
                .error(R.drawable.icon_profile_avatar_default)
                .transform(new CircleCrop())
                .into(mBinding.avatarIv);
            return;
        }
        mBinding.avatarIv.setImageResource(R.drawable.icon_profile_avatar_default);
    }

    private void startScan() {
        if (isPause) {
            return;
        }
        // Example: with mRegions [1,2,3,4,5,6] and index 2, slot 3 is drawn and mImageList.get(2)
        // supplies the third head. This relies on showStartAnim having filled all six heads.
        Random random = new Random();
        int index = random.nextInt(mRegions.size());
        int regionsValue = mRegions.get(index);
        AvatarHead avatarHead = mImageList.get(regionsValue - 1);

        Random randomHeader = new Random();
        int randomIndex = randomHeader.nextInt(mRegionsHeader.size());
        avatarHead.getImageView().setImageResource(mRegionsHeader.get(randomIndex));

        // 计算icon尺寸
        int size = getRandomNumber(mMinHeadSize, mMaxHeadSize);
        ConstraintLayout.LayoutParams layoutParams =
            (ConstraintLayout.LayoutParams) avatarHead.getImageView().getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        avatarHead.getImageView().setLayoutParams(layoutParams);

        // 计算移动动画
        int maxOffset = ScreenUtils.dp2px(6);

        // Each axis gets its own offset in the range plus or minus maxOffset, applied to the
        // stored base position.
        avatarHead.getImageView()
            .setX(avatarHead.getX() + getRandomNumber(-maxOffset, maxOffset));
        avatarHead.getImageView()
            .setY(avatarHead.getY() + getRandomNumber(-maxOffset, maxOffset));
        AnimationUtils.scaleAnimationBySpring(avatarHead.getImageView());

        // ArrayList.remove(int) removes by position, so the drawn index is removed, not the value;
        // for the example above, [1,2,3,4,5,6] becomes [1,2,4,5,6].
        mRegions.remove(index);
        mRegionsHeader.remove(randomIndex);

        if (mRegions.size() == 0) {
            mRegions.addAll(Arrays.asList(1, 2, 3, 4, 5, 6));
        }

        if (mRegionsHeader.size() == 0) {
            mRegionsHeader.addAll(getLocalHeader());
        }
    }

    private int getRandomNumber(int min, int max) {
        // Math.random() is in [0, 1), so the result runs from min up to max but not including it,
        // and the cast truncates toward zero. Example with -12 and 12: a raw value of -11.5
        // becomes -11, so -12 comes only when the raw value is exactly -12.
        return (int) (Math.random() * (max - min) + min);
    }

    private void showStartAnim() {
        if (hasShowAnim) {
            return;
        }
        hasShowAnim = true;
        // Positions are read in a global-layout callback because getX and getY are not final
        // before layout; the listener removes itself first so this setup runs once.
        mBinding.avatarIv.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        mBinding.avatarIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mImageList.add(
                            new AvatarHead(
                                mBinding.avatarHeadIv1,
                                mBinding.avatarHeadIv1.getX(),
                                mBinding.avatarHeadIv1.getY()));
                        mImageList.add(
                            new AvatarHead(
                                mBinding.avatarHeadIv2,
                                mBinding.avatarHeadIv2.getX(),
                                mBinding.avatarHeadIv2.getY()));
                        mImageList.add(
                            new AvatarHead(
                                mBinding.avatarHeadIv3,
                                mBinding.avatarHeadIv3.getX(),
                                mBinding.avatarHeadIv3.getY()));
                        mImageList.add(
                            new AvatarHead(
                                mBinding.avatarHeadIv4,
                                mBinding.avatarHeadIv4.getX(),
                                mBinding.avatarHeadIv4.getY()));
                        mImageList.add(
                            new AvatarHead(
                                mBinding.avatarHeadIv5,
                                mBinding.avatarHeadIv5.getX(),
                                mBinding.avatarHeadIv5.getY()));
                        mImageList.add(
                            new AvatarHead(
                                mBinding.avatarHeadIv6,
                                mBinding.avatarHeadIv6.getX(),
                                mBinding.avatarHeadIv6.getY()));

                        // The six opening scans run at 0, 150, 300, 450, 600 and 750 ms; since
                        // each one shrinks the slot pool, together they show all six heads in the
                        // first round.
                        for (int i = 0; i < mImageList.size(); i++) {
                            mHandler.postDelayed(() -> startScan(), i * 150);
                        }

                        // The repeating loop begins 2000 ms after layout, once the opening scans
                        // have finished.
                        mHandler.postDelayed(mScanRunnable, 2000);
                    } catch (Exception e) {
                        // Any exception is logged and the rest of the setup is skipped, including
                        // the scan loop if it was not yet scheduled.
                        Logger.d(TAG, e);
                    }
                }
            });
    }

    /**
     * Builds a new list of 30 drawable ids each call and shuffles it, so each refill of
     * mRegionsHeader starts in a different order.
     */
    private ArrayList<Integer> getLocalHeader() {
        ArrayList<Integer> integers =
            new ArrayList<>(
                Arrays.asList(
                    R.drawable.icon_set_header_0,
                    R.drawable.icon_set_header_1,
                    R.drawable.icon_set_header_2,
                    R.drawable.icon_set_header_3,
                    R.drawable.icon_set_header_4,
                    R.drawable.icon_set_header_5,
                    R.drawable.icon_set_header_6,
                    R.drawable.icon_set_header_7,
                    R.drawable.icon_set_header_8,
                    R.drawable.icon_set_header_9,
                    R.drawable.icon_set_header_10,
                    R.drawable.icon_set_header_11,
                    R.drawable.icon_set_header_12,
                    R.drawable.icon_set_header_13,
                    R.drawable.icon_set_header_14,
                    R.drawable.icon_set_header_15,
                    R.drawable.icon_set_header_16,
                    R.drawable.icon_set_header_17,
                    R.drawable.icon_set_header_18,
                    R.drawable.icon_set_header_20,
                    R.drawable.icon_set_header_21,
                    R.drawable.icon_set_header_22,
                    R.drawable.icon_set_header_23,
                    R.drawable.icon_set_header_24,
                    R.drawable.icon_set_header_25,
                    R.drawable.icon_set_header_26,
                    R.drawable.icon_set_header_27,
                    R.drawable.icon_set_header_28,
                    R.drawable.icon_set_header_29,
                    R.drawable.icon_set_header_31));
        Collections.shuffle(integers);
        return integers;
    }

    private void startMatch() {
        // The holder is bound to the current root view, and its listeners are set only when it is
        // created.
        if (null == mMatchingViewHolder) {
            mMatchingViewHolder = new MatchingViewHolder(mBinding.rootView);
            mMatchingViewHolder.setOnBackPressListener(this::onBackPressStopMatch);
            mMatchingViewHolder.setConnectedListener(this);
        }
        mMatchingViewHolder.startMatch();
        mViewModel.startAutoMatch();

        // Tracking runs after the match has started; a JSON or tracking error is only logged and
        // does not stop the match.
        try {
            JSONObject params = new JSONObject();
            params.put("diamond", mViewModel.getGold());
            params.put("match_index", LocalDataSourceImpl.getInstance().getHeartMatchIndex());
            EventTracker.getInstance().sendEvent("heartbeat_click", params);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    private void onBackPressStopMatch() {
        // Called through the holder's back-press listener, so the holder already exists here.
        mMatchingViewHolder.stopMatch();
    }

    /**
     * Reposts itself every 1500 ms and sends each scan through ThreadUtils.runOnUIThread. Only
     * onDestroyView ends the loop; pausing just turns startScan into a no-op.
     */
    private final Runnable mScanRunnable =
        new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnUIThread(() -> startScanOnUi());
                mHandler.postDelayed(mScanRunnable, 1500);
            }

            private void startScanOnUi() {
                startScan();
            }
        };

    @Override
    public Class<HeartMatchViewModel> onBindViewModel() {
        return HeartMatchViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return AppViewModelFactory.getInstance(mActivity.getApplication());
    }

    @Override
    public boolean handleOnBackPressed() {
        // The back press is consumed when the matching holder handles it; otherwise it falls
        // through to the base class.
        if (null != mMatchingViewHolder && mMatchingViewHolder.handleOnBackPressed()) {
            return true;
        }
        return super.handleOnBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mMatchingViewHolder) {
            mMatchingViewHolder.onDestroy();
        }
        if (null != mHeartMatchLimitViewHolder) {
            mHeartMatchLimitViewHolder.stopCountDown();
        }
        // A recreated view gets new holders bound to its own root.
        mMatchingViewHolder = null;
        mHeartMatchLimitViewHolder = null;
        // removeCallbacksAndMessages(null) also drops any opening scans and countdown start still
        // waiting in the queue.
        mHandler.removeCallbacks(mScanRunnable);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void startVipPage() {
        startActivity(MemberActivity.class);
    }

    @Override
    public void onConnected(RandomMatchEntity entity, long matchTime) {
        // The entity and matchTime arguments are not used; the view model's whole match list is
        // passed under bundle_data instead.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_data", mViewModel.matchList.getValue());
        startContainerActivity(HeartMatchFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Set as the limit holder's countdown listener: it stops the countdown and shows the start
     * button again.
     */
    private void hideMatchLimit() {
        if (null != mHeartMatchLimitViewHolder) {
            mHeartMatchLimitViewHolder.stopCountDown();
        }
        mBinding.firstPage.setVisibility(View.VISIBLE);
    }

    private void startCountDown() {
        // Runs from the post in showMatchLimit, after the holder has been created there.
        mHeartMatchLimitViewHolder.startCountDown();
    }

    private void showMatchLimit() {
        if (null == mHeartMatchLimitViewHolder) {
            mHeartMatchLimitViewHolder = new MatchLimitViewHolder(mBinding.rootView);
            mHeartMatchLimitViewHolder.setCountDownListener(this::hideMatchLimit);
        }

        if (null != mMatchingViewHolder) {
            // Any running match is stopped before the limit overlay takes over.
            mMatchingViewHolder.stopMatch();
        }

        mBinding.firstPage.setVisibility(View.INVISIBLE);

        // The countdown starts on a later turn of the handler's queue instead of right away.
        mHandler.post(this::startCountDown);
    }

    @Override
    public void onFinish() {
        // Called through CountDownViewHolder.FinishListener; it shows the start button again.
        mBinding.firstPage.setVisibility(View.VISIBLE);
        mHeartCountDownViewHolder.onDestroy();
    }

    public boolean isCountDownShowing() {
        // True only while a limit holder exists and reports itself as running.
        return mHeartMatchLimitViewHolder != null && mHeartMatchLimitViewHolder.isRunning();
    }
}
