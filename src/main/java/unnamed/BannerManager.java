/*
 * A process-wide holder of the last BannerResponse that was set; getBanner returns null until
 * setBanner has been called.
 */
package unnamed;

import com.pelnovo.live.data.source.http.response.BannerResponse;

/** The banners the screens show. */
public final class BannerManager {
    private static final BannerManager INSTANCE = new BannerManager();
    private BannerResponse banner;

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    public void setBanner(BannerResponse banner) { this.banner = banner; }
    public BannerResponse getBanner() { return banner; }
}
