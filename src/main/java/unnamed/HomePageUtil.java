/*
 * Checks whether a discover-page code appears in the user config's comma-separated page list.
 */
package unnamed;

import android.text.TextUtils;

import com.pelnovo.live.data.source.http.response.UserConfigResponse;

import java.util.Arrays;

/** Which discover pages the user config lists (1 hot, 2 card, 3 game). */
public final class HomePageUtil {
    private HomePageUtil() {
    }

    private static boolean hasPage(UserConfigResponse config, String page) {
        String pages = config.getDiscoverPages();
        // Whole entries must match, so "1,3" has the hot and game pages but not the card page. An
        // entry with spaces around it does not match. A null or empty list has no pages.
        return !TextUtils.isEmpty(pages) && Arrays.asList(pages.split(",")).contains(page);
    }

    public static boolean hasHotPage(UserConfigResponse config) { return hasPage(config, "1"); }
    public static boolean hasCardPage(UserConfigResponse config) { return hasPage(config, "2"); }
    public static boolean hasGamePage(UserConfigResponse config) { return hasPage(config, "3"); }
}
