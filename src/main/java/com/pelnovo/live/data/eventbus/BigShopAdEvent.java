/*
 * Event carrying the id of a big-shop ad as an int.
 */
package com.pelnovo.live.data.eventbus;

public class BigShopAdEvent {
    private final int adId;

    public BigShopAdEvent(int adId) { this.adId = adId; }

    public int getAdId() { return adId; }
}
