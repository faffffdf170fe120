/*
 * Eager singleton over the "user_data" preferences. It stores the translate count, plus show
 * counts and show times for VIP and profile ads.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnovo.live.app.VideoChatApp;

/** The user's own counters kept on the device: translations left, ads shown and when. */
public final class UserDataManager {
    private static final UserDataManager INSTANCE = new UserDataManager();

    public static UserDataManager get() {
        return INSTANCE;
    }

    /**
     * The preferences are looked up on every call rather than held in a field.
     */
    private SharedPreferences sp() {
        return VideoChatApp.get().getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    public void saveTranslateCount(int count) { sp().edit().putInt("translate_count", count).apply(); }
    public int getTranslateCount() { return sp().getInt("translate_count", 0); }
    /**
     * Reads the count with default 0 and writes it back plus one, so the first call stores 1.
     */
    public void addVipAdShowCount() { sp().edit().putInt("vip_ad_count", sp().getInt("vip_ad_count", 0) + 1).apply(); }
    /**
     * Stores wall-clock milliseconds since the epoch.
     */
    public void updateVipAdShowTime() { sp().edit().putLong("vip_ad_time", System.currentTimeMillis()).apply(); }
    public void addProfileAdShowCount() { sp().edit().putInt("profile_ad_count", sp().getInt("profile_ad_count", 0) + 1).apply(); }
    public void updateProfileAdShowTime() { sp().edit().putLong("profile_ad_time", System.currentTimeMillis()).apply(); }
}
