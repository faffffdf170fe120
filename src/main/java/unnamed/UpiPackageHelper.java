/*
 * Checks a fixed list of UPI app package names against the package manager. The installed ones are
 * stored as a string set under "upi_packages" in the "user_data" preferences.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelnovo.live.app.VideoChatApp;

import java.util.LinkedHashSet;
import java.util.Set;

/** Finds which UPI payment apps are installed and keeps that list for the pay pages. */
public final class UpiPackageHelper {
    private static final String[] UPI_PACKAGES = {"com.google.android.apps.nbu.paisa.user", "com.phonepe.app",
            "net.one97.paytm", "in.org.npci.upiapp", "in.amazon.mShop.android.shopping"};

    private UpiPackageHelper() {
    }

    public static void confirmUpiPkgList() {
        Context context = VideoChatApp.get();
        Set<String> installed = new LinkedHashSet<>();
        for (String pkg : UPI_PACKAGES) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // which leaves that package out.
                context.getPackageManager().getPackageInfo(pkg, 0);
                installed.add(pkg);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // Each run overwrites the previous set; apply writes asynchronously.
        context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().putStringSet("upi_packages", installed).apply();
    }
}
