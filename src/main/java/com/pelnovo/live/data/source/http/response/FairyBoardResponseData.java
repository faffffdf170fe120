/*
 * Fairy board list reply. Each item holds a board user's profile, price, preview video and ranking
 * data. IMUserFactory turns an item into an IMUser from uid, username and country only.
 * buildParams gives the exposure properties that a call started from the item carries.
 */
package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FairyBoardResponseData implements Serializable {
    /**
     * Null, not empty, when the reply has no result field.
     */
    public List<FairyBoardResponse> result;

    public static class FairyBoardResponse implements Serializable {
        private long uid;
        private String username;
        private String country;
        private int price;
        private String videoUrl;
        private String videoCoverUrl;
        private List<UserInfoEntity.Interest> interests;
        private int anchorLevel;
        private String ruleId;
        private int mediaType;
        private int friendType;

        public long getUid() { return uid; }
        public String getUsername() { return username; }
        public String getCountry() { return country; }
        public int getPrice() { return price; }
        public String getVideoUrl() { return videoUrl; }
        public String getVideoCoverUrl() { return videoCoverUrl; }
        public List<UserInfoEntity.Interest> getInterests() { return interests; }
        public int getAnchorLevel() { return anchorLevel; }
        public String getRuleId() { return ruleId; }
        public int getMediaType() { return mediaType; }
        public int getFriendType() { return friendType; }

        /** What a video call started from this item reports about the exposure. */
        public Map<String, Object> buildParams() {
            // A new mutable map on each call with exactly four keys. A null ruleId or videoUrl
            // stays as a null value, e.g. an item with no video gives video_url mapped to null.
            Map<String, Object> params = new HashMap<>();
            params.put("rule_id", ruleId);
            params.put("media_type", mediaType);
            params.put("anchor_level", anchorLevel);
            params.put("video_url", videoUrl);
            return params;
        }
    }
}
