/*
 * Keeps the app's local state in the private SharedPreferences file app_data: objects as Gson JSON
 * strings, counters and times as ints and longs, and guide flags as booleans. Config readers
 * return defaults instead of null, so missing data reads as 0, false or an empty object. User info
 * and the gold asset are also pushed to LiveData so observers see changes. HttpDataSourceImpl
 * reads the saved user here on every request. Writes use apply, so they show in memory at once and
 * reach disk later.
 */
package com.pelnovo.live.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.source.http.response.AdConfigSceneResponse;
import com.pelnovo.live.data.source.http.response.BannerResponse;
import com.pelnovo.live.data.source.http.response.BigShopAdResponse;
import com.pelnovo.live.data.source.http.response.FyberAdConfigResponse;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.http.response.VipDiscountConfigResponse;

/** Values kept on the device, in SharedPreferences: user info and configs as JSON, counters, times, flags. */
public class LocalDataSourceImpl {
    /**
     * Created eagerly; every caller shares this instance and its two LiveData holders.
     */
    private static final LocalDataSourceImpl INSTANCE = new LocalDataSourceImpl();
    /**
     * Per-scene key prefixes. A full key is prefix + scene + '_' + liveTime, e.g.
     * vip_pop_times_BOOT_APP_30.
     */
    private static final String VIP_POP = "vip_pop_times_", VIP_LAST = "vip_pop_last_";
    private final Gson gson = new Gson();
    /**
     * Hold the last published values; empty until first saved or first asked for.
     */
    private final MutableLiveData<UserInfoEntity> liveUserInfo = new MutableLiveData<>();
    private final MutableLiveData<Integer> liveUserAsset = new MutableLiveData<>();

    public static LocalDataSourceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each use; Android returns the same SharedPreferences object for the same name.
     */
    private SharedPreferences sp() {
        return VideoChatApp.get().getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    private <T> T read(String key, Class<T> type) {
        String json = sp().getString(key, null);
        // A missing key gives null. A stored string is parsed into a new object each call, so
        // changes to the result are not saved.
        return json == null ? null : gson.fromJson(json, type);
    }

    private void write(String key, Object value) {
        // A null value puts a null string, which SharedPreferences treats as removing the key, so
        // read then returns null.
        sp().edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    /**
     * Missing numeric keys read as 0.
     */
    private long getLong(String key) { return sp().getLong(key, 0L); }
    private void putLong(String key, long value) { sp().edit().putLong(key, value).apply(); }
    private int getInt(String key) { return sp().getInt(key, 0); }
    private void putInt(String key, int value) { sp().edit().putInt(key, value).apply(); }

    private static <T> void publish(MutableLiveData<T> data, T value) {
        // setValue delivers at once but is allowed only on the main thread. Elsewhere postValue
        // queues the value, so getValue may still return the old one right after.
        if (Looper.myLooper() == Looper.getMainLooper()) data.setValue(value);
        else data.postValue(value);
    }

    /**
     * Parsed from storage on each call, not taken from liveUserInfo.
     */
    public UserInfoEntity getUserInfo() { return read("user_info", UserInfoEntity.class); }

    public void saveUserInfo(UserInfoEntity userInfo) {
        write("user_info", userInfo);
        publish(liveUserInfo, userInfo);
        // Keeps the asset counter in step with the saved gold. The long is narrowed to int,
        // keeping only its low 32 bits. A null user clears the stored JSON and publishes null but
        // leaves the asset as it was.
        if (userInfo != null) setUserAsset((int) userInfo.getGold());
    }

    public LiveData<UserInfoEntity> getLiveUserInfo() {
        // Seeds the holder from storage on first use. If nothing is stored it stays null and is
        // tried again on the next call.
        if (liveUserInfo.getValue() == null) publish(liveUserInfo, getUserInfo());
        return liveUserInfo;
    }

    public boolean isVipUser() {
        UserInfoEntity userInfo = getUserInfo();
        // false when no user is saved.
        return userInfo != null && userInfo.getIsVip() == 1;
    }

    public boolean isTestUser() {
        UserInfoEntity userInfo = getUserInfo();
        return userInfo != null && userInfo.isTestUser();
    }

    public int getUserAsset() { return getInt("user_asset"); }

    public void setUserAsset(int asset) {
        putInt("user_asset", asset);
        publish(liveUserAsset, asset);
    }

    public LiveData<Integer> getLiveUserAsset() {
        // Same lazy seeding; an asset never saved publishes 0.
        if (liveUserAsset.getValue() == null) publish(liveUserAsset, getUserAsset());
        return liveUserAsset;
    }

    public UserConfigResponse getUserConfig() { return read("user_config", UserConfigResponse.class); }

    public void saveUserConfig(UserConfigResponse config) { write("user_config", config); }

    private UserConfigResponse config() {
        UserConfigResponse config = getUserConfig();
        // Gives a fresh default config when none is saved, so the getters below never see null,
        // e.g. getSelectPosition returns 2 and the price getters 0.
        return config == null ? new UserConfigResponse() : config;
    }

    public int getSelectPosition() { return config().getGenderSelectPosition(); }
    public int getChargeChatPrice() { return config().getChargeChatPrice(); }
    public int getChargeActiveType() { return config().getChargeActiveType(); }
    public int getVideoCallPurchaseGuideTime() { return config().getVideoCallPurchaseGuideTime(); }
    public int getHeartUserUnlockPrice() { return config().getHeartUnlockPrice(); }
    public int getHeartLikeGuideDuration() { return config().getHeartLikeGuideDuration(); }

    public UserConfigResponse.FriendGuide getLiveFriendGuide() {
        UserConfigResponse.FriendGuide guide = config().getLiveFriendGuide();
        // Never null; with no guide saved, the caller gets duration 0 and null content.
        return guide == null ? new UserConfigResponse.FriendGuide() : guide;
    }

    public String getAfAttribute() { return sp().getString("af_attribute", null); }
    public long getShowFirstChargeTime() { return getLong("show_first_charge_time"); }
    /**
     * Game audio defaults to on and blur to off.
     */
    public boolean getGameAudio() { return sp().getBoolean("game_audio", true); }
    public boolean isBlurEffect() { return sp().getBoolean("blur_effect", false); }
    public void setHasRandomMatch(boolean has) { sp().edit().putBoolean("has_random_match", has).apply(); }
    /**
     * Increments the stored count, starting from 0.
     */
    public void addMatchToShop() { putInt("match_to_shop", getInt("match_to_shop") + 1); }
    public int getHeartMatchIndex() { return getInt("heart_match_index"); }
    public void addHeartMatchIndex() { putInt("heart_match_index", getHeartMatchIndex() + 1); }
    public int getRandomMatchIndex() { return getInt("random_match_index"); }
    /**
     * true until completeHeartLikeGuide stores the done flag.
     */
    public boolean isShowHeartLikeGuide() { return !sp().getBoolean("heart_like_guide_done", false); }
    public void completeHeartLikeGuide() { sp().edit().putBoolean("heart_like_guide_done", true).apply(); }

    public BannerResponse getBannerData() { return read("banner", BannerResponse.class); }
    public void setBannerData(BannerResponse banner) { write("banner", banner); }

    public void setAdConfigScene(AdConfigSceneResponse config) { write("ad_config", config); }

    private AdConfigSceneResponse adConfig() {
        AdConfigSceneResponse config = read("ad_config", AdConfigSceneResponse.class);
        // With no ad config saved, every flag below reads false.
        return config == null ? new AdConfigSceneResponse() : config;
    }

    public boolean isProfileInterstitialAdEnable() { return adConfig().profileInterstitial; }
    public boolean isProfileInterstitialCacheAdEnable() { return adConfig().profileInterstitialCache; }
    public boolean isVipInterstitialAdEnable() { return adConfig().vipInterstitial; }
    public boolean isVipInterstitialAdCacheEnable() { return adConfig().vipInterstitialCache; }
    public boolean isRandomMatchAdCacheEnable() { return adConfig().randomMatchCache; }
    public boolean isMessageAdCacheEnable() { return adConfig().messageCache; }

    public void saveBigShopRVConfig(BigShopAdResponse config) { write("big_shop_rv", config); }

    /**
     * Times are stored as the caller passes them; 0 means never set.
     */
    public long getAppBackTime() { return getLong("app_back_time"); }
    public void setAppBackTime(long time) { putLong("app_back_time", time); }
    public long getShowOptimizeTime() { return getLong("show_optimize_time"); }
    public void setShowOptimizeTime(long time) { putLong("show_optimize_time", time); }
    public int getShowOptimizeCount() { return getInt("show_optimize_count"); }
    public void setShowOptimizeCount(int count) { putInt("show_optimize_count", count); }
    public long getDiamondExpireTime() { return getLong("diamond_expire_time"); }
    public void setDiamondExpireTime(long time) { putLong("diamond_expire_time", time); }
    public long getDiamondShowTime() { return getLong("diamond_show_time"); }
    public void setDiamondShowTime(long time) { putLong("diamond_show_time", time); }
    public int getShowCardCount() { return getInt("show_card_count"); }
    public void setShowCardCount(int count) { putInt("show_card_count", count); }

    public long getFyberAdConfigUpdateTime() { return getLong("fyber_update_time"); }
    public void setFyberAdConfigUpdateTime(long time) { putLong("fyber_update_time", time); }
    public int getFyberAdConfigRVCount() { return getInt("fyber_rv_count"); }
    public void setFyberAdConfigRVCount(int count) { putInt("fyber_rv_count", count); }
    public int getFyberAdConfigMaxRVCount() { return getInt("fyber_rv_max"); }
    public void setFyberAdConfigMaxRVCount(int count) { putInt("fyber_rv_max", count); }
    public void setFyberAdConfigScene(FyberAdConfigResponse config) { write("fyber_config", config); }

    public long getVipDiscountConfigUpdateTime() { return getLong("vip_discount_update_time"); }
    public void setVipDiscountConfigUpdateTime(long time) { putLong("vip_discount_update_time", time); }
    /**
     * Both read 0 for a scene and live time never counted.
     */
    public int getVipDiscountPopTimes(String scene, int liveTime) { return getInt(VIP_POP + scene + "_" + liveTime); }
    public long getVipDiscountLastPopTime(String scene, int liveTime) { return getLong(VIP_LAST + scene + "_" + liveTime); }
    public int getVipDiscountPopTotalTimes() { return getInt("vip_pop_total"); }

    /** Counts one shown VIP discount popup for its scene and for the day. */
    public void addVipDiscountPopTimes(String scene, int liveTime) {
        String key = scene + "_" + liveTime;
        // One editor applies the scene count, this pop's wall-clock time in milliseconds and the
        // day total together.
        sp().edit().putInt(VIP_POP + key, getVipDiscountPopTimes(scene, liveTime) + 1)
                .putLong(VIP_LAST + key, System.currentTimeMillis())
                .putInt("vip_pop_total", getVipDiscountPopTotalTimes() + 1).apply();
    }

    /** A new day: the per-scene and total pop counts start again. */
    public void resetVipDiscountPopTimes() {
        // The total key does not start with VIP_POP, so it is removed by name.
        SharedPreferences.Editor editor = sp().edit().remove("vip_pop_total");
        // Only counts are removed; the last-pop times under VIP_LAST stay.
        for (String key : sp().getAll().keySet()) if (key.startsWith(VIP_POP)) editor.remove(key);
        editor.apply();
    }

    /** Drops the counts and times kept for scenes the new config no longer has. */
    public void clearVipDiscountRemovedConfigs(VipDiscountConfigResponse config) {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : sp().getAll().keySet()) {
            // Strips whichever prefix matches; all other keys are skipped.
            String rest = key.startsWith(VIP_POP) ? key.substring(VIP_POP.length())
                    : key.startsWith(VIP_LAST) ? key.substring(VIP_LAST.length()) : null;
            if (rest == null) continue;
            // Splits at the last '_' because a scene name may contain '_' itself, so
            // vip_pop_last_BOOT_APP_30 gives scene BOOT_APP and live time 30.
            int split = rest.lastIndexOf('_');
            // Only keys written by the methods above fit this parse; any other key under these
            // prefixes makes substring or parseInt throw. config must not be null.
            if (!config.hasSceneConfig(rest.substring(0, split), Integer.parseInt(rest.substring(split + 1)))) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /**
     * Same pattern: true until the matching complete method stores the flag.
     */
    public boolean isShowFairyPreviewGuide() { return !sp().getBoolean("fairy_preview_guide_done", false); }
    public void completeFairyPreviewGuide() { sp().edit().putBoolean("fairy_preview_guide_done", true).apply(); }
    /**
     * Defaults to true until set otherwise.
     */
    public boolean hasFirstClickFieryVideo() { return sp().getBoolean("first_click_fiery_video", true); }
    public void setFirstClickFieryVideo(boolean first) { sp().edit().putBoolean("first_click_fiery_video", first).apply(); }
    public boolean getVideosPreviewAddFriend() { return sp().getBoolean("videos_preview_add_friend", true); }
    /**
     * One-way: nothing here sets it back to true.
     */
    public void updateVideosPreviewAddFriend() { sp().edit().putBoolean("videos_preview_add_friend", false).apply(); }
}
