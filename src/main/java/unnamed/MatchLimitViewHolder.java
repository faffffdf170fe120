/*
 * Shows the time left in the heart-match limit and counts it down once per second on the main
 * looper. It calls the listener when the time reaches zero. startCountDown turns LiveConfig's
 * server-time end into an elapsedRealtime deadline, so later changes to the device clock do not
 * move it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.pelnovo.live.R;

import java.util.Locale;

/** Counts down to the end of the heart-match limit (layout_match_limit in rootView). */
public class MatchLimitViewHolder {

  public interface CountDownListener {
    void onCountDownFinish();
  }

  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final TextView mTime;
  private CountDownListener mListener;
  private long mEnd;
  private boolean mRunning;

  private final Runnable mTick = new Runnable() {
    @Override
    public void run() {
      long remaining = mEnd - SystemClock.elapsedRealtime();
      if (remaining <= 0) {
        mRunning = false;
        if (mListener != null) {
          mListener.onCountDownFinish();
        }
        return;
      }
      // Rounds up, so 00:00:00 appears only at the end. For example, 3661000 ms left gives 3661 s,
      // shown as 01:01:01.
      long s = (remaining + 999) / 1000;
      mTime.setText(mTime.getContext().getString(R.string.heartbeat_limit_time,
          String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)));
      // Waits for the next whole-second boundary. With 1500 ms left, (1499 % 1000) + 1 = 500 ms,
      // and the text then turns to 00:00:01 when 1000 ms remain.
      mHandler.postDelayed(this, (remaining - 1) % 1000 + 1);
    }
  };

  public MatchLimitViewHolder(View rootView) {
    mTime = rootView.findViewById(R.id.tv_match_limit_time);
  }

  public void setCountDownListener(CountDownListener listener) {
    mListener = listener;
  }

  public void startCountDown() {
    mHandler.removeCallbacks(mTick);
    // The limit's remaining server time is added to the device's monotonic clock.
    mEnd = SystemClock.elapsedRealtime() + LiveConfig.getLimitEndTime() - ServerTime.get().getRealTime();
    mRunning = true;
    mTime.setVisibility(View.VISIBLE);
    mTick.run();
  }

  public void stopCountDown() {
    mRunning = false;
    mHandler.removeCallbacks(mTick);
    mTime.setVisibility(View.GONE);
  }

  public boolean isRunning() {
    return mRunning;
  }
}
