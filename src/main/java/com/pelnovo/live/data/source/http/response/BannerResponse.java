/*
 * Banner list reply. result is null when absent, and each Banner has an id, image and link.
 */
package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;
import java.util.List;

public class BannerResponse implements Serializable {
    public List<Banner> result;

    public static class Banner implements Serializable {
        public long id;
        public String image;
        public String link;
    }
}
