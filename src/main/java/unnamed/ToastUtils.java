/*
 * Short toasts shown through the application context from any thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.pelnovo.live.app.VideoChatApp;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(Context context, int resId) {
        showShort(context.getString(resId));
    }

    public static void showShort(CharSequence text) {
        // runOnUIThread shows the toast at once on the main thread and otherwise posts it there.
        ThreadUtils.runOnUIThread(() -> Toast.makeText(VideoChatApp.get(), text, Toast.LENGTH_SHORT).show());
    }
}
