/*
 * A main-thread handler plus a shared cached thread pool for background work.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The cached pool creates threads on demand and reuses idle ones.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void runOnUIThread(Runnable runnable) {
        // On the main thread the runnable runs at once, synchronously; otherwise it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUIThread(Runnable runnable, long delayMillis) {
        // Always posted, even when called from the main thread.
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        IO.execute(runnable);
    }
}
