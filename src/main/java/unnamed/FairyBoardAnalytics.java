/*
 * Sends two analytics events for a fiery-videos item through EventTracker, one for show and one
 * for click. Both carry the same item properties, built by one helper. The click event also adds
 * friend_type.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Events of a fairy-board (fiery videos) item: shown, and its call button clicked. */
public class FairyBoardAnalytics {
    private FairyBoardAnalytics() {
    }

    public static void fieryVideosItemShowEvent(long uid, String anchorLevel, String country, int price,
                                                String videoUrl, Integer onlineStatus, String ruleId, int mediaType) {
        // The map is turned into a JSONObject and merged over the tracker's super properties, so a
        // super property with the same key is overridden.
        EventTracker.getInstance().sendEventWithsObject("fiery_videos_item_show",
                properties(uid, anchorLevel, country, price, videoUrl, onlineStatus, ruleId, mediaType));
    }

    public static void fieryVideosItemClickEvent(long uid, String anchorLevel, String country, int price,
                                                 String videoUrl, Integer onlineStatus, String ruleId, int mediaType,
                                                 int friendType) {
        // The helper returns a new HashMap on each call, so adding friend_type here touches only
        // this event's properties.
        Map<String, Object> properties = properties(uid, anchorLevel, country, price, videoUrl, onlineStatus, ruleId, mediaType);
        properties.put("friend_type", friendType);
        EventTracker.getInstance().sendEventWithsObject("fiery_videos_item_click", properties);
    }

    private static Map<String, Object> properties(long uid, String anchorLevel, String country, int price,
                                                  String videoUrl, Integer onlineStatus, String ruleId, int mediaType) {
        Map<String, Object> properties = new HashMap<>();
        // Uses the same to_uid key as EventTracker's single-uid sendEvent overload, so both kinds
        // of event record the target user under one name.
        properties.put("to_uid", uid);
        properties.put("anchor_level", anchorLevel);
        properties.put("country", country);
        properties.put("price", price);
        properties.put("video_url", videoUrl);
        properties.put("online_status", onlineStatus);
        properties.put("rule_id", ruleId);
        properties.put("media_type", mediaType);
        return properties;
    }
}
