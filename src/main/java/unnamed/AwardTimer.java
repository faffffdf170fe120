package unnamed;

import android.os.SystemClock;

/** Countdown to the next free-diamond award; while it runs no award is requested. */
public final class AwardTimer {
    private static final AwardTimer INSTANCE = new AwardTimer();
    private long endTime;

    public static AwardTimer get() {
        return INSTANCE;
    }

    public void initTimer(long duration) {
        endTime = SystemClock.elapsedRealtime() + duration;
    }

    public boolean isStart() {
        return SystemClock.elapsedRealtime() < endTime;
    }
}
