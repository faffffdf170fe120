package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's preloader (ads are not served here): notes which ad units were asked to load. */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    public final List<String> cached = new ArrayList<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void cacheInterstitialAd(String unitId) { cached.add(unitId); }
    public void cacheNativeAd(String unitId) { cached.add(unitId); }
    public void cacheNativeBannerAd(String unitId, int index) { cached.add(unitId); }
}
