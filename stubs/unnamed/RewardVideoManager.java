package unnamed;

/** Stand-in for the reward-video ad player (ads are not served here): no ad is ever on screen. */
public class RewardVideoManager {
    private static final RewardVideoManager INSTANCE = new RewardVideoManager();

    public static RewardVideoManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowRewardVideoAd() {
        return false;
    }
}
