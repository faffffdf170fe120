/*
 * Each page records its start time when created. A looping video player is made on first use and
 * follows the fragment's resume, pause and destroy. Once the video is prepared, a one-second
 * ticker runs and passes the player's position to onVideoProgress, which subclasses override. The
 * ticker and any other posts on mHandler stop when the view is destroyed.
 */
package com.pelnovo.live.module.match.random;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.common.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelnovo.live.common.mvvm.fragment.CommonMvvmFragment;

import unnamed.PlayerPreparedEvent;
import unnamed.ServerTime;
import unnamed.VideoListenerHost;
import unnamed.VideoPlayer;

/**
 * Live page base: plays a robot's video when the match has one, keeps the page's handler, start
 * time and close reason, and ticks once a second once the live starts.
 */
public abstract class LiveWithRobotoFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends CommonMvvmFragment<V, VM>
    implements VideoListenerHost.PreparedListener {
  public LivingType livingType = LivingType.ROBOTO;
  /**
   * Shared with subclasses, and all of its posts are cleared in onDestroyView.
   */
  public final Handler mHandler = new Handler(Looper.getMainLooper());
  public VideoPlayer videoPlayer;
  public int pageCloseReason;
  /**
   * Server time, taken in onCreate.
   */
  public long pageStartTime;

  private final Runnable timeTicker = new Runnable() {
    @Override
    public void run() {
      onTimeTicker();
      // Reposts itself, so the ticker runs until the handler is cleared.
      mHandler.postDelayed(this, 1000);
    }
  };

  public LiveWithRobotoFragment(String pageNode) {
    super(pageNode);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pageStartTime = ServerTime.get().getRealTime();
  }

  public VM getViewModel() {
    return mViewModel;
  }

  public V getBinding() {
    return mBinding;
  }

  public void startPlayVideo(ViewGroup root, String videoUrl) {
    // The player is created once and reused for later URLs, with the listener and looping set only
    // then.
    if (videoPlayer == null) {
      videoPlayer = new VideoPlayer();
      videoPlayer.setOnPreparedListener(this);
      videoPlayer.setLooping(true);
    }
    videoPlayer.startPlayVideo(root, videoUrl);
  }

  @Override
  public void onPrepared(VideoListenerHost player) {
    // The player callback is wrapped into an event that carries the duration, so subclasses can
    // override the event form.
    onPrepared(new PlayerPreparedEvent(videoPlayer.getDuration()));
  }

  public void onPrepared(PlayerPreparedEvent event) {
    // If the page is not resumed when the video is prepared, playback resumes later in onResume.
    if (isResumed()) {
      videoPlayer.activityResume();
    }
    startTimeTicker();
  }

  public void startTimeTicker() {
    // Removing the ticker first keeps a second prepare from starting a second ticker.
    mHandler.removeCallbacks(timeTicker);
    mHandler.post(timeTicker);
  }

  /** The robot's timer follows its video. */
  public void onTimeTicker() {
    if (videoPlayer != null) {
      onVideoProgress(videoPlayer.getCurrentPosition());
    }
  }

  /**
   * Empty hook for subclasses; the position comes from the video player.
   */
  public void onVideoProgress(long progress) {
  }

  @Override
  public void onResume() {
    super.onResume();
    if (videoPlayer != null) {
      videoPlayer.activityResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (videoPlayer != null) {
      videoPlayer.activityPause();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the ticker and every other post, so no tick reaches a destroyed view.
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (videoPlayer != null) {
      videoPlayer.release();
    }
  }
}
