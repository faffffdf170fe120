package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;

/** The reward-video ad offered in the big shop. */
public class BigShopAdResponse implements Serializable {
    public int adId;
    public long gold;
    public int maxCount;
}
