package com.module.common.analytics.tga;

import java.io.Serializable;

/**
 * Where a video call came from and what it cost, carried in the call page's bundle for its events.
 */
public class VideoCallTrackerInfo implements Serializable {
    public int from;
    public int profileFrom = -1;
    public String sFrom;
    public int callPrice;
    public int priceType;
    public int callStyle;

    public VideoCallTrackerInfo(int from) {
        this.from = from;
    }

    public VideoCallTrackerInfo(int from, int callPrice, int priceType) {
        this.from = from;
        this.callPrice = callPrice;
        this.priceType = priceType;
    }
}
