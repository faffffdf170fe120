/*
 * Runs the heartbeat matching screen, with the view model's LiveData values driving what it shows.
 * A start event creates a MatchingViewHolder on the current view's root, starts it, and asks the
 * view model to auto-match. Status and match-list updates are then pushed into that holder. When
 * the holder reports a connection, the match list is handed to a container page. A separate limit
 * holder keeps the start page hidden while its countdown runs and shows it again when the
 * countdown ends. Both holders belong to one view: onDestroyView releases them and drops their
 * pending posts, and pause, stop and resume stop any ongoing match.
 */
package com.pelnovo.live.module.live.heart;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.pelnovo.live.R;
import com.pelnovo.live.app.AppViewModelFactory;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.common.mvvm.fragment.CommonMvvmFragment;
import com.pelnovo.live.constants.LoadStatus;
import com.pelnovo.live.data.ShopPayViewModel;
import com.pelnovo.live.data.source.http.response.RandomMatchEntity;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.databinding.FragmentLiveMatchBinding;
import com.pelnovo.live.module.match.heart.HeartMatchFragment;
import com.pelnovo.live.module.member.MemberActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import unnamed.CountDownViewHolder;
import unnamed.EventBus;
import unnamed.EventTracker;
import unnamed.LiveConfig;
import unnamed.Logger;
import unnamed.MatchLimitViewHolder;
import unnamed.MatchingViewHolder;
import unnamed.StatusBarHelper;

public class HeartbeatFragment extends CommonMvvmFragment<FragmentLiveMatchBinding, HeartMatchViewModel>
              implements MatchingViewHolder.ConnectedListener, CountDownViewHolder.FinishListener {

  /**
   * Created on the first startMatch and cleared in onDestroyView, so most uses null-check it
   * because matching may not have started yet.
   */
  private MatchingViewHolder mMatchingViewHolder;
  /**
   * The no-argument constructor binds it to the looper of the thread that builds the fragment.
   * onDestroyView clears every pending post on it.
   */
  private final Handler mHandler = new Handler();
  private MatchLimitViewHolder mHeartMatchLimitViewHolder;
  private CountDownViewHolder mHeartCountDownViewHolder;
  private ShopPayViewModel mShopPayViewModel;

  public HeartbeatFragment(String pageNode) {
    super(pageNode);
  }

  public static HeartbeatFragment create(String pageNode) {
    return new HeartbeatFragment(pageNode);
  }

  /**
   * Status values emitted before the holder exists are not kept here, so the holder only sees
   * updates that arrive after it is created.
   */
  private void applyMatchStatus(LoadStatus status) {
    if (mMatchingViewHolder != null) {
      mMatchingViewHolder.setMatchStatus(status);
    }
  }

  /**
   * Only the first entry is shown. A null or empty list leaves the holder's current user
   * unchanged.
   */
  private void applyMatchedUser(ArrayList<RandomMatchEntity> list) {
    if (list != null && list.size() > 0 && mMatchingViewHolder != null) {
      mMatchingViewHolder.setMatchedUser(list.get(0));
    }
  }

  /**
   * Countdown-finished listener for the limit holder: it stops the countdown and brings back the
   * start page.
   */
  private void hideMatchLimit() {
    if (mHeartMatchLimitViewHolder != null) {
      mHeartMatchLimitViewHolder.stopCountDown();
    }
    mBinding.firstPage.setVisibility(View.VISIBLE);
  }

  /**
   * True hides the start page. False shows it only when no limit countdown is running, so an
   * active limit screen keeps the page hidden.
   */
  private void updateFirstPageVisibility(Boolean autoMatch) {
    if (autoMatch) {
      mBinding.firstPage.setVisibility(View.INVISIBLE);
    } else {
      if (!isCountDownShowing()) {
        mBinding.firstPage.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Only true starts matching; false is ignored, so this event can never stop a match.
   */
  private void onStartMatchEvent(Boolean start) {
    if (start) {
      startMatch();
    }
  }

  /**
   * A null user gets the default avatar directly. Otherwise Glide loads the avatar with a circle
   * crop and uses the default as both placeholder and error image.
   */
  private void loadMatchedAvatar(UserInfoEntity userInfoEntity) {
    if (userInfoEntity != null) {
      Glide.with(this)
          .load(userInfoEntity.getAvatar())
          .placeholder(R.drawable.ic_default_avatar)
          .error(R.drawable.ic_default_avatar)
          .transform(new CircleCrop())
          .into(mBinding.ivMatched);
    } else {
      mBinding.ivMatched.setImageResource(R.drawable.ic_default_avatar);
    }
  }

  /**
   * Skips the call if a countdown is already running, so a redelivered true value does not start a
   * second limit countdown.
   */
  private void onMatchLimitShow(Boolean show) {
    if (show) {
      if (mHeartMatchLimitViewHolder == null || !mHeartMatchLimitViewHolder.isRunning()) {
        showMatchLimit();
      }
    }
  }

  private void stopMatching() {
    if (mMatchingViewHolder != null) {
      mMatchingViewHolder.stopMatch();
    }
  }

  /**
   * Reached only through the post in showMatchLimit, which runs after the holder has been
   * assigned.
   */
  private void startLimitCountDown() {
    mHeartMatchLimitViewHolder.startCountDown();
  }

  /**
   * The countdown start is posted to the handler rather than called inline, so it runs on a later
   * message-loop pass after the start page has been hidden.
   */
  private void showMatchLimit() {
    if (mHeartMatchLimitViewHolder == null) {
      mHeartMatchLimitViewHolder = new MatchLimitViewHolder(mBinding.rootView);
      mHeartMatchLimitViewHolder.setCountDownListener(this::hideMatchLimit);
    }
    if (mMatchingViewHolder != null) {
      mMatchingViewHolder.stopMatch();
    }
    mBinding.firstPage.setVisibility(View.INVISIBLE);
    mHandler.post(this::startLimitCountDown);
  }

  /**
   * Matching is already running before the analytics block, so an exception while building or
   * sending the event is only logged and does not undo the start.
   */
  private void startMatch() {
    if (mMatchingViewHolder == null) {
      mMatchingViewHolder = new MatchingViewHolder(mBinding.rootView);
      mMatchingViewHolder.setOnBackPressListener(this::stopMatchOnBack);
      mMatchingViewHolder.setConnectedListener(this);
    }
    mMatchingViewHolder.startMatch();
    mViewModel.startAutoMatch();
    try {
      JSONObject params = new JSONObject();
      params.put("diamond", mViewModel.getGold());
      params.put("match_index", LocalDataSourceImpl.getInstance().getHeartMatchIndex());
      EventTracker.getInstance().sendEvent("heartbeat_click", params);
    } catch (Exception e) {
      Logger.e(e);
    }
  }

  /**
   * Set as the back listener only after the holder is created, so the field is non-null whenever
   * this runs.
   */
  private void stopMatchOnBack() {
    mMatchingViewHolder.stopMatch();
  }

  /**
   * Called for the "token_check_stop_match" event; it ignores whether the holder consumed the back
   * press.
   */
  private void cancelMatchOnBack() {
    if (mMatchingViewHolder != null) {
      mMatchingViewHolder.handleOnBackPressed();
    }
  }

  @Override
  public boolean handleOnBackPressed() {
    // The holder gets the back press first. If it returns true, the fragment's default back
    // handling is skipped.
    if (mMatchingViewHolder != null && mMatchingViewHolder.handleOnBackPressed()) {
      return true;
    }
    return super.handleOnBackPressed();
  }

  @Override
  public void initListener() {
    super.initListener();
    mBinding.firstPage.setOnClickListener(v -> {
      EventBus.getDefault().sendNoMsg("token_start_heart_match");
      EventTracker.getInstance().sendEvent("start_hearbeat");
    });
    EventBus.getDefault().register(this, "token_check_stop_match", this::cancelMatchOnBack);
  }

  @Override
  public void initViewObservable() {
    super.initViewObservable();
    mShopPayViewModel = VideoChatApp.get().getAppViewModelProvider().get(ShopPayViewModel.class);
    mViewModel.matching.observe(this, this::applyMatchStatus);
    mViewModel.matchList.observe(this, this::applyMatchedUser);
    mViewModel.autoMatch.observe(this, this::updateFirstPageVisibility);
    mViewModel.startMatchEvent.observe(this, this::onStartMatchEvent);
    mViewModel.getUserInfoEntity().observe(this, this::loadMatchedAvatar);
    mViewModel.heartMatchLimitShow.observe(this, this::onMatchLimitShow);
  }

  public boolean isCountDownShowing() {
    return mHeartMatchLimitViewHolder != null && mHeartMatchLimitViewHolder.isRunning();
  }

  @Override
  public int initContentView() {
    return R.layout.fragment_live_match;
  }

  @Override
  public int initVariableId() {
    return 4;
  }

  @Override
  public Class<HeartMatchViewModel> onBindViewModel() {
    return HeartMatchViewModel.class;
  }

  @Override
  public ViewModelProvider.Factory onBindViewModelFactory() {
    return AppViewModelFactory.getInstance(mActivity.getApplication());
  }

  @Override
  public void onConnected(RandomMatchEntity entity, long matchTime) {
    Bundle bundle = new Bundle();
    // Sends the whole current match list from the view model under "bundle_data", not just the
    // connected entity passed to this callback.
    bundle.putSerializable("bundle_data", mViewModel.matchList.getValue());
    startContainerActivity(HeartMatchFragment.class.getCanonicalName(), bundle);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (mMatchingViewHolder != null) {
      mMatchingViewHolder.onDestroy();
    }
    if (mHeartMatchLimitViewHolder != null) {
      mHeartMatchLimitViewHolder.stopCountDown();
    }
    // A recreated view gets new holders bound to its own root.
    mMatchingViewHolder = null;
    mHeartMatchLimitViewHolder = null;
    // Drops a queued startLimitCountdown, which would otherwise dereference the holder that was
    // just set to null.
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onFinish() {
    mBinding.firstPage.setVisibility(View.VISIBLE);
    mHeartCountDownViewHolder.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    mBinding.animationView.pauseAnimation();
    // The stop runs 500 ms later and reads the field at that point, so if the view was destroyed
    // in between, the null check skips it.
    mBinding.getRoot().postDelayed(this::stopMatching, 500);
  }

  @Override
  public void onResume() {
    super.onResume();
    StatusBarHelper.with(this)
        .statusBarDarkFont(false)
        .init();
    mBinding.animationView.resumeAnimation();
    EventTracker.getInstance().sendEvent("home_heatbeat_show");
    // A set flag restarts matching through the event and is then cleared so it fires only once.
    // Otherwise any ongoing match is stopped when the screen resumes.
    if (LiveConfig.isFinishByNoData()) {
      EventBus.getDefault().sendNoMsg("token_start_heart_match");
      LiveConfig.setFinishByNoData(false);
    } else if (mMatchingViewHolder != null) {
      mMatchingViewHolder.stopMatch();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (mMatchingViewHolder != null) {
      mMatchingViewHolder.onStart();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mMatchingViewHolder != null) {
      // The match is stopped before the holder's own onStop is called.
      mMatchingViewHolder.stopMatch();
      mMatchingViewHolder.onStop();
    }
  }

  @Override
  public void startVipPage() {
    startActivity(MemberActivity.class);
  }
}
