/*
 * Eager singleton; hasOverlayPermission reads the overlay permission afresh on every call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Whether the app may draw over other apps. */
public final class OverlayPermissionManager {
    private static final OverlayPermissionManager INSTANCE = new OverlayPermissionManager();

    public static OverlayPermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasOverlayPermission(Context context) {
        // Below Android 6.0 (API 23) this is true without a check, since Settings.canDrawOverlays
        // exists only from that level.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
