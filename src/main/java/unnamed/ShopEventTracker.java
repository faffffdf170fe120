/*
 * Sends shop analytics events through EventTracker. The store-show and item-click events share a
 * base map of store_type and from. The three limited-time events carry only product_id. Each call
 * builds a fresh HashMap, so properties never carry over between events.
 */
package unnamed;

import com.pelnovo.live.data.source.http.response.ShopProductInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Events of the diamond shop pages and the limited-time discount dialog. */
public class ShopEventTracker {
    private ShopEventTracker() {
    }

    /** The shown products' package ids, joined by commas (null entries left out). */
    public static void diamondShowEvent(List<ShopProductInfo> products, int discount, int from, int storeType) {
        // Products [A, null, B] with package ids "a" and "b" give "a,b": a comma goes before every
        // id but the first, and an empty list gives "".
        StringBuilder ids = new StringBuilder();
        for (ShopProductInfo product : products) {
            if (product != null) {
                ids.append(ids.length() > 0 ? "," : "").append(product.getPackageId());
            }
        }
        Map<String, Object> properties = properties(storeType, from);
        properties.put("package_ids", ids.toString());
        // discount is passed through as the given int, not as a boolean.
        properties.put("is_discount", discount);
        EventTracker.getInstance().sendEventWithsObject("diamond_store_show", properties);
    }

    public static void diamondItemClickEvent(int storeType, String packageId, int from, String profileFrom) {
        Map<String, Object> properties = properties(storeType, from);
        properties.put("package_id", packageId);
        properties.put("profile_from", profileFrom);
        EventTracker.getInstance().sendEventWithsObject("diamond_item_click", properties);
    }

    /**
     * The three limited-time methods differ only in the event name they pass on.
     */
    public static void diamondLimitedTimeShowEvent(String productId) {
        limitedTimeEvent("diamond_limited_time_show", productId);
    }

    public static void diamondLimitedTimeCloseEvent(String productId) {
        limitedTimeEvent("diamond_limited_time_close", productId);
    }

    public static void diamondLimitedTimeSPayEvent(String productId) {
        limitedTimeEvent("diamond_limited_time_pay", productId);
    }

    private static void limitedTimeEvent(String eventName, String productId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("product_id", productId);
        EventTracker.getInstance().sendEventWithsObject(eventName, properties);
    }

    /**
     * A fresh map on each call, so callers can add their own keys to it.
     */
    private static Map<String, Object> properties(int storeType, int from) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("store_type", storeType);
        properties.put("from", from);
        return properties;
    }
}
