/*
 * Sits between the view models and the two data sources. Each server method builds a path, usually
 * by prefixing the caller's version, adds an optional body and the answer's data type, and passes
 * them to the one generic request method. Callers enqueue the returned Call and check the
 * BaseResponse success flag and data themselves. Each device method forwards straight to the local
 * store. The repository is a lazy singleton, so the sources given on the first getInstance call
 * are kept for good.
 */
package com.pelnovo.live.data;

import androidx.lifecycle.LiveData;

import com.common.architecture.http.base.BaseResponse;
import com.google.gson.reflect.TypeToken;
import com.module.common.analytics.network.bean.EmptyResponse;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.http.request.BigShopRequest;
import com.pelnovo.live.data.source.http.request.FyberAdConfigRequest;
import com.pelnovo.live.data.source.http.request.ReportGuideRequest;
import com.pelnovo.live.data.source.http.request.UpdateUserInfoRequest;
import com.pelnovo.live.data.source.http.response.AdConfigSceneResponse;
import com.pelnovo.live.data.source.http.response.AdRewardResponse;
import com.pelnovo.live.data.source.http.response.AppVersionResponse;
import com.pelnovo.live.data.source.http.response.BannerResponse;
import com.pelnovo.live.data.source.http.response.BigShopAdResponse;
import com.pelnovo.live.data.source.http.response.CardNumberResponse;
import com.pelnovo.live.data.source.http.response.FriendRelationResponse;
import com.pelnovo.live.data.source.http.response.FyberAdConfigResponse;
import com.pelnovo.live.data.source.http.response.GetAwardResponse;
import com.pelnovo.live.data.source.http.response.GetFirstDiscountResponse;
import com.pelnovo.live.data.source.http.response.LiveVideoConfigResponse;
import com.pelnovo.live.data.source.http.response.PostFirstDiscountResponse;
import com.pelnovo.live.data.source.http.response.SensitiveWordResponse;
import com.pelnovo.live.data.source.http.response.TranslateCountResponse;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.http.response.VipDiscountConfigResponse;
import com.pelnovo.live.data.source.http.response.VipDiscountPopupResponse;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import unnamed.Call;

/** The one place view models get data from: server calls through http, stored values through local. */
public class DataRepository {
    /**
     * It is volatile so that the double-checked lock in getInstance shows other threads a fully
     * built repository.
     */
    private static volatile DataRepository instance;
    /**
     * Does all the network work; every server method below ends in its request.
     */
    private final HttpDataSourceImpl http;
    /**
     * Backs every device method below; none of them adds logic of its own.
     */
    private final LocalDataSourceImpl local;

    private DataRepository(HttpDataSourceImpl http, LocalDataSourceImpl local) {
        this.http = http;
        this.local = local;
    }

    /**
     * The arguments count only on the first call. Later calls return the existing instance and
     * ignore the arguments, even when different sources are passed.
     */
    public static DataRepository getInstance(HttpDataSourceImpl http, LocalDataSourceImpl local) {
        // The unlocked check keeps the usual path free of locking. The second check, inside the
        // lock, stops two threads that both saw null from each building a repository.
        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) instance = new DataRepository(http, local);
            }
        }
        return instance;
    }

    /** A server call of any area: path under the base URL, JSON body, type of the answer's data. */
    public <T> Call<BaseResponse<T>> request(String path, Object body, Type dataType) {
        // A Type rather than a Class lets generic data types keep their type arguments for
        // parsing; getFirebaseEvent relies on this.
        return http.request(path, body, dataType);
    }

    /**
     * Builds a body from alternating key and value arguments: body("versionCode", "12", "type", 1)
     * gives {versionCode=12, type=1}. Keys must be Strings at even positions. An odd count throws
     * ArrayIndexOutOfBoundsException when reading the missing last value, and a repeated key keeps
     * the later value.
     */
    private static Map<String, Object> body(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    // server

    public Call<BaseResponse<UserInfoEntity>> getUserInfoFromServer(String version) { return request(version + "/user/info", null, UserInfoEntity.class); }
    /**
     * The version is prefixed as given, so getUserConfigFromServer("V1") calls "V1/user/config";
     * passing a null body means no map is built.
     */
    public Call<BaseResponse<UserConfigResponse>> getUserConfigFromServer(String version) { return request(version + "/user/config", null, UserConfigResponse.class); }
    public Call<BaseResponse<UserInfoEntity>> updateUserInfo(String version, UpdateUserInfoRequest request) { return request(version + "/user/update", request, UserInfoEntity.class); }
    /**
     * A long uid is boxed into the map, so uid 42 becomes {uid=42}.
     */
    public Call<BaseResponse<BannerResponse>> getBanner(String version, long uid) { return request(version + "/banner", body("uid", uid), BannerResponse.class); }
    public Call<BaseResponse<AdConfigSceneResponse>> getAdConfigScene(String version) { return request(version + "/ad/config", null, AdConfigSceneResponse.class); }
    public Call<BaseResponse<GetFirstDiscountResponse>> getFirstDiscount(String version) { return request(version + "/discount/first", null, GetFirstDiscountResponse.class); }
    public Call<BaseResponse<PostFirstDiscountResponse>> postFirstDiscount(String version) { return request(version + "/discount/first/post", null, PostFirstDiscountResponse.class); }
    /**
     * The sensitive-word call fixes the V1 prefix instead of taking a version, as the two VIP
     * discount calls below also do.
     */
    public Call<BaseResponse<SensitiveWordResponse>> getSensitiveWords() { return request("V1/sensitive/words", null, SensitiveWordResponse.class); }
    public Call<BaseResponse<AppVersionResponse>> getAppVersionInfo(String version, String versionCode, int type) { return request(version + "/app/version", body("versionCode", versionCode, "type", type), AppVersionResponse.class); }
    /**
     * HashMap<String, Object> cannot be written as a Class with its type arguments. The anonymous
     * TypeToken subclass captures the full generic Type for the parser.
     */
    public Call<BaseResponse<HashMap<String, Object>>> getFirebaseEvent(String version) { return request(version + "/user/properties", null, new TypeToken<HashMap<String, Object>>() { }.getType()); }
    public Call<BaseResponse<GetAwardResponse>> getAward(String version) { return request(version + "/award", null, GetAwardResponse.class); }
    public Call<BaseResponse<FyberAdConfigResponse>> getFyberAdConfig(String version, long uid) { return request(version + "/ad/fyber/config", body("uid", uid), FyberAdConfigResponse.class); }
    /**
     * Request objects are passed through as the body unchanged, unlike the map-built bodies.
     */
    public Call<BaseResponse<AdRewardResponse>> getFyberAdReward(String version, FyberAdConfigRequest request) { return request(version + "/ad/fyber/reward", request, AdRewardResponse.class); }
    public Call<BaseResponse<BigShopAdResponse>> getBigShop(String version, long uid) { return request(version + "/shop/big/ad", body("uid", uid), BigShopAdResponse.class); }
    public Call<BaseResponse<AdRewardResponse>> getBigShopReward(String version, BigShopRequest request) { return request(version + "/shop/big/reward", request, AdRewardResponse.class); }
    public Call<BaseResponse<VipDiscountConfigResponse>> getVipDiscountConfig() { return request("V1/vip/discount/config", null, VipDiscountConfigResponse.class); }
    public Call<BaseResponse<VipDiscountPopupResponse>> getVipDiscountPopup() { return request("V1/vip/discount/popup", null, VipDiscountPopupResponse.class); }
    public Call<BaseResponse<TranslateCountResponse>> getTranslateCount(String version, long uid) { return request(version + "/translate/count", body("uid", uid), TranslateCountResponse.class); }
    /**
     * This call has the same answer type as getTranslateCount; only the path tells adding from
     * reading.
     */
    public Call<BaseResponse<TranslateCountResponse>> addTranslateCount(String version, long uid) { return request(version + "/translate/add", body("uid", uid), TranslateCountResponse.class); }
    public Call<BaseResponse<CardNumberResponse>> getExposureUsers(String version, int count) { return request(version + "/card/exposure", body("count", count), CardNumberResponse.class); }
    public Call<BaseResponse<FriendRelationResponse>> getFriend(String version, long uid) { return request(version + "/friend/relation", body("uid", uid), FriendRelationResponse.class); }
    /**
     * Here uid is a String, unlike the long uid taken by the other endpoints.
     */
    public Call<BaseResponse<LiveVideoConfigResponse>> getLiveVideoConfig(String version, String roomId, String uid) { return request(version + "/live/config", body("roomId", roomId, "uid", uid), LiveVideoConfigResponse.class); }
    public Call<BaseResponse<EmptyResponse>> reportGuide(String version, ReportGuideRequest request) { return request(version + "/live/report/guide", request, EmptyResponse.class); }

    // device

    public UserInfoEntity getUserInfo() { return local.getUserInfo(); }
    /**
     * This is the observable form of getUserInfo; every device getter and setter below passes its
     * value through unchanged, so any default or rule lives in the local store.
     */
    public LiveData<UserInfoEntity> getLiveUserInfo() { return local.getLiveUserInfo(); }
    public UserConfigResponse getUserConfig() { return local.getUserConfig(); }
    /**
     * No setter exists here for the balance. ShopPayViewModel writes it straight to the local
     * store through setUserAsset.
     */
    public int getUserAsset() { return local.getUserAsset(); }
    public LiveData<Integer> getLiveUserAsset() { return local.getLiveUserAsset(); }
    public boolean isVipUser() { return local.isVipUser(); }
    public boolean isTestUser() { return local.isTestUser(); }
    public int getSelectPosition() { return local.getSelectPosition(); }
    public int getChargeChatPrice() { return local.getChargeChatPrice(); }
    public int getChargeActiveType() { return local.getChargeActiveType(); }
    public int getVideoCallPurchaseGuideTime() { return local.getVideoCallPurchaseGuideTime(); }
    public UserConfigResponse.FriendGuide getLiveFriendGuide() { return local.getLiveFriendGuide(); }
    public String getAfAttribute() { return local.getAfAttribute(); }
    public long getShowFirstChargeTime() { return local.getShowFirstChargeTime(); }
    public boolean getGameAudio() { return local.getGameAudio(); }
    public boolean isBlurEffect() { return local.isBlurEffect(); }
    /**
     * These are write-only here: the random-match flag and the match-to-shop step have no reader
     * in this class.
     */
    public void setHasRandomMatch(boolean has) { local.setHasRandomMatch(has); }
    public void addMatchToShop() { local.addMatchToShop(); }
    public BannerResponse getBannerData() { return local.getBannerData(); }
    /**
     * It pairs with getBannerData above and stores the banner as it is passed.
     */
    public void setBannerData(BannerResponse banner) { local.setBannerData(banner); }
    public void setAdConfigScene(AdConfigSceneResponse config) { local.setAdConfigScene(config); }
    /**
     * The ad switches are read-only here; the ad scene config is stored separately through
     * setAdConfigScene.
     */
    public boolean isProfileInterstitialAdEnable() { return local.isProfileInterstitialAdEnable(); }
    public boolean isProfileInterstitialCacheAdEnable() { return local.isProfileInterstitialCacheAdEnable(); }
    public boolean isVipInterstitialAdEnable() { return local.isVipInterstitialAdEnable(); }
    public boolean isVipInterstitialAdCacheEnable() { return local.isVipInterstitialAdCacheEnable(); }
    public boolean isRandomMatchAdCacheEnable() { return local.isRandomMatchAdCacheEnable(); }
    public boolean isMessageAdCacheEnable() { return local.isMessageAdCacheEnable(); }
    public long getAppBackTime() { return local.getAppBackTime(); }
    public void setAppBackTime(long time) { local.setAppBackTime(time); }
    public long getShowOptimizeTime() { return local.getShowOptimizeTime(); }
    public void setShowOptimizeTime(long time) { local.setShowOptimizeTime(time); }
    public int getShowOptimizeCount() { return local.getShowOptimizeCount(); }
    public void setShowOptimizeCount(int count) { local.setShowOptimizeCount(count); }
    public long getDiamondExpireTime() { return local.getDiamondExpireTime(); }
    public void setDiamondExpireTime(long time) { local.setDiamondExpireTime(time); }
    public long getDiamondShowTime() { return local.getDiamondShowTime(); }
    public void setDiamondShowTime(long time) { local.setDiamondShowTime(time); }
    public int getShowCardCount() { return local.getShowCardCount(); }
    public void setShowCardCount(int count) { local.setShowCardCount(count); }
    /**
     * The Fyber ad config is stored in parts: the update time, the two counts and the scene are
     * each set by their own call.
     */
    public long getFyberAdConfigUpdateTime() { return local.getFyberAdConfigUpdateTime(); }
    public void setFyberAdConfigUpdateTime(long time) { local.setFyberAdConfigUpdateTime(time); }
    public void setFyberAdConfigRVCount(int count) { local.setFyberAdConfigRVCount(count); }
    public void setFyberAdConfigMaxRVCount(int count) { local.setFyberAdConfigMaxRVCount(count); }
    public void setFyberAdConfigScene(FyberAdConfigResponse config) { local.setFyberAdConfigScene(config); }
    /**
     * The VIP discount state is handled by an update time, a reset of pop counts, and clearing of
     * configs based on a fresh config.
     */
    public long getVipDiscountConfigUpdateTime() { return local.getVipDiscountConfigUpdateTime(); }
    public void setVipDiscountConfigUpdateTime(long time) { local.setVipDiscountConfigUpdateTime(time); }
    public void resetVipDiscountPopTimes() { local.resetVipDiscountPopTimes(); }
    public void clearVipDiscountRemovedConfigs(VipDiscountConfigResponse config) { local.clearVipDiscountRemovedConfigs(config); }
}
