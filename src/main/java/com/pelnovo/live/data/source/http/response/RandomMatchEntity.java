/*
 * One matched user as the server sends it. IMUserFactory copies matchedUid, name, avatar and
 * country into an IMUser; HeartMatchEntity builds on it.
 */
package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;

/** A matched user. */
public class RandomMatchEntity implements Serializable {
    private long matchedUid;
    private String name;
    private String avatar;
    private String country;
    /**
     * Parsed from the reply but has no getter.
     */
    private int gender;
    private String video;

    public long getMatchedUid() { return matchedUid; }
    public String getName() { return name; }
    public String getAvatar() { return avatar; }
    public String getCountry() { return country; }
    public String getVideo() { return video; }
}
