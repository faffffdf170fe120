/*
 * Event carrying an interstitial ad type as a plain int.
 */
package com.pelnovo.live.data.eventbus;

public class InterstitialAdEvent {
    public final int type;

    public InterstitialAdEvent(int type) { this.type = type; }
}
