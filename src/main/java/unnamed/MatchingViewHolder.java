/*
 * Runs the searching overlay. startMatch shows it with an endless avatar pulse. setMatchedUser
 * shows the partner, then a second later closes the overlay and reports the user with the time the
 * match took. setMatchStatus closes it 1.5 s after a failure. All delayed steps go through one
 * main-looper handler, so startMatch, stopMatch and onDestroy cancel every pending step at once.
 * mMatching gates the status, matched-user and back handlers, so results that arrive after a stop
 * are ignored.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnovo.live.R;
import com.pelnovo.live.constants.LoadStatus;
import com.pelnovo.live.data.source.http.response.RandomMatchEntity;

/** The "looking for someone" overlay of the heart-match home pages (layout_match_searching in rootView). */
public class MatchingViewHolder {

  public interface ConnectedListener {
    void onConnected(RandomMatchEntity entity, long matchTime);

    void startVipPage();
  }

  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final View mLayout;
  private final ImageView mAvatar;
  private final TextView mStatus;
  private final ObjectAnimator mPulse;
  private ConnectedListener mConnectedListener;
  private Runnable mBackListener;
  private boolean mMatching;
  private long mStartTime;

  public MatchingViewHolder(View rootView) {
    mLayout = rootView.findViewById(R.id.match_searching_layout);
    mAvatar = rootView.findViewById(R.id.iv_match_user);
    mStatus = rootView.findViewById(R.id.tv_match_status);
    rootView.findViewById(R.id.tv_match_vip).setOnClickListener(v -> {
      if (mConnectedListener != null) {
        mConnectedListener.startVipPage();
      }
    });
    mPulse = ObjectAnimator.ofPropertyValuesHolder(mAvatar,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.15f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.15f, 1f));
    mPulse.setDuration(1200);
    mPulse.setRepeatCount(ObjectAnimator.INFINITE);
  }

  public void setConnectedListener(ConnectedListener listener) {
    mConnectedListener = listener;
  }

  public void setOnBackPressListener(Runnable listener) {
    mBackListener = listener;
  }

  public void startMatch() {
    // Drops a pending close or connect left from an earlier round, so it cannot end this one.
    mHandler.removeCallbacksAndMessages(null);
    mMatching = true;
    // Start of the match time passed to onConnected.
    mStartTime = SystemClock.elapsedRealtime();
    mAvatar.setImageResource(R.drawable.ic_default_avatar);
    mStatus.setText(R.string.heartbeat_matching);
    mLayout.setVisibility(View.VISIBLE);
    mPulse.start();
  }

  public void stopMatch() {
    mMatching = false;
    mHandler.removeCallbacksAndMessages(null);
    mPulse.cancel();
    mLayout.setVisibility(View.GONE);
  }

  /** A failed search is shown for a moment, then the overlay closes. */
  public void setMatchStatus(LoadStatus status) {
    // Only a failure is handled; any other status leaves the overlay as it is.
    if (mMatching && status == LoadStatus.FAILURE) {
      mStatus.setText(R.string.heartbeat_match_failed);
      mHandler.postDelayed(this::stopMatch, 1500);
    }
  }

  /** Shows the partner found, then hands it to the listener a second later. */
  public void setMatchedUser(RandomMatchEntity user) {
    if (!mMatching) {
      return;
    }
    // mMatching stays true until the delayed step runs, so back is still consumed while the
    // partner is shown.
    mPulse.cancel();
    mStatus.setText(user.getName());
    Glide.with(mAvatar).load(user.getAvatar()).placeholder(R.drawable.ic_default_avatar)
        .error(R.drawable.ic_default_avatar).circleCrop().into(mAvatar);
    mHandler.postDelayed(() -> {
      // Measured before stopMatch and including the one-second display: a partner found after 3 s
      // reports about 4000 ms.
      long matchTime = SystemClock.elapsedRealtime() - mStartTime;
      // The overlay is closed before the listener is told, so the listener acts on a hidden
      // overlay.
      stopMatch();
      if (mConnectedListener != null) {
        mConnectedListener.onConnected(user, matchTime);
      }
    }, 1000);
  }

  /** While matching, back stops the match (through the listener) and is consumed. */
  public boolean handleOnBackPressed() {
    if (!mMatching) {
      return false;
    }
    if (mBackListener != null) {
      // The overlay is not closed here; closing it is left to the listener.
      mBackListener.run();
    }
    return true;
  }

  public void onStart() {
    if (mMatching) {
      // Resumes the pulse that onStop paused, and only while matching, so a stopped overlay stays
      // still.
      mPulse.resume();
    }
  }

  public void onStop() {
    mPulse.pause();
  }

  public void onDestroy() {
    mHandler.removeCallbacksAndMessages(null);
    mPulse.cancel();
  }
}
