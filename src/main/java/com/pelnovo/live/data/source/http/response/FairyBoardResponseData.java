package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;
import java.util.List;

public class FairyBoardResponseData implements Serializable {
    public List<FairyBoardResponse> result;

    public static class FairyBoardResponse implements Serializable {
        private long uid;
        private String username;
        private String country;
        private int price;
        private String videoUrl;
        private String videoCoverUrl;
        private List<UserInfoEntity.Interest> interests;

        public long getUid() { return uid; }
        public String getUsername() { return username; }
        public String getCountry() { return country; }
        public int getPrice() { return price; }
        public String getVideoUrl() { return videoUrl; }
        public String getVideoCoverUrl() { return videoCoverUrl; }
        public List<UserInfoEntity.Interest> getInterests() { return interests; }
    }
}
