/*
 * Plays the boot scenes on the main thread. Each scene's delay is measured from one fixed start
 * time, so a late pollNextScene shortens the wait for the next scene. A caller sets the listener,
 * calls initTimer, and after each callback calls pollNextScene. Every caller shares the one
 * instance returned by get(). stopTimer cancels pending posts and empties the queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.pelnovo.live.data.source.http.response.VipDiscountConfigResponse.SceneConfig;

import java.util.ArrayDeque;
import java.util.List;

/**
 * Fires the app-start VIP discount scenes one after another, each once its live time (seconds since
 * the timer started) has passed; the next one waits until pollNextScene.
 */
public final class VipDiscountTimer {
    public interface OnSceneTriggeredListener {
        void onSceneTriggered(String scene, int liveTime);
    }

    private static final VipDiscountTimer INSTANCE = new VipDiscountTimer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The head is the scene that is scheduled or that has fired; it stays at the head until
     * pollNextScene removes it.
     */
    private final ArrayDeque<SceneConfig> scenes = new ArrayDeque<>();
    private OnSceneTriggeredListener listener;
    private long startTime;

    public static VipDiscountTimer get() {
        return INSTANCE;
    }

    /** At most upperLimit scenes are fired. */
    public void initTimer(long upperLimit, List<SceneConfig> bootScenes) {
        // Clears earlier posts and scenes first, so calling initTimer again replaces the queue
        // instead of appending to it.
        stopTimer();
        // For example, with 5 boot scenes and upperLimit 3, only the first three are queued.
        for (int i = 0; i < bootScenes.size() && i < upperLimit; i++) scenes.add(bootScenes.get(i));
        startTime = SystemClock.elapsedRealtime();
        scheduleNext();
    }

    public void setOnSceneTriggeredListener(OnSceneTriggeredListener listener) {
        this.listener = listener;
    }

    public void pollNextScene() {
        scenes.poll();
        scheduleNext();
    }

    public void stopTimer() {
        handler.removeCallbacksAndMessages(null);
        scenes.clear();
    }

    private void scheduleNext() {
        SceneConfig next = scenes.peek();
        if (next == null) return;
        // For example, with liveTime 30 and 12 s since start, the delay is 18000 ms. A scene whose
        // time has already passed gets a delay of 0 and fires at once.
        long delay = startTime + next.liveTime * 1000L - SystemClock.elapsedRealtime();
        handler.postDelayed(() -> {
            // The listener is read when the scene fires, so one set after initTimer still receives
            // the callback. With no listener nothing happens, and the scene stays at the head.
            if (listener != null) listener.onSceneTriggered(next.scene, next.liveTime);
        }, Math.max(0, delay));
    }
}
