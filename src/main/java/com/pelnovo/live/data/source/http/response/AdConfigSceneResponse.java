package com.pelnovo.live.data.source.http.response;

import java.io.Serializable;

/** Which ad placements are switched on and whether their ads are cached ahead. */
public class AdConfigSceneResponse implements Serializable {
    public boolean profileInterstitial;
    public boolean profileInterstitialCache;
    public boolean vipInterstitial;
    public boolean vipInterstitialCache;
    public boolean randomMatchCache;
    public boolean messageCache;
}
