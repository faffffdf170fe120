package unnamed;

import android.content.Context;
import android.provider.Settings;

/** Whether the app may draw over other apps. */
public final class OverlayPermissionManager {
    private static final OverlayPermissionManager INSTANCE = new OverlayPermissionManager();

    public static OverlayPermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasOverlayPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
