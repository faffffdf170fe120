package unnamed;

import android.os.SystemClock;
import android.view.View;

/** Click listener that lets through one click per interval, so a quick double tap acts once. */
public class ViewClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    private final View.OnClickListener listener;
    private long lastClick = -INTERVAL_MS;

    public ViewClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MS) return;
        lastClick = now;
        listener.onClick(v);
    }
}
