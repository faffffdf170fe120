/*
 * A process-wide helper that creates random UUID strings and looks up the installed app's version
 * code.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import java.util.UUID;

public final class AppUtil {
    private static final AppUtil INSTANCE = new AppUtil();

    public static AppUtil getInstance() {
        return INSTANCE;
    }

    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    public long getVersionCode(Context context) {
        try {
            // Returns the full long version code. If the package manager cannot find the app's own
            // package, it returns 0 instead of throwing.
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
