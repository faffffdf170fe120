/*
 * Backs the main screen. onCreate registers event-bus handlers and an IM diamond-message handler,
 * then starts a batch of independent requests whose results go into the repository mModel, into
 * singleton managers, or into LiveData and SingleLiveEvent fields that the activity observes. The
 * award flow (getAward and diamondMsgHandler) shares a countdown stored in mModel as a duration
 * plus a start time, and both feed AwardTimer. The VIP discount flow runs from
 * fetchVipDiscountConfig through VipDiscountTimer into fetchVipDiscountPopup and finally
 * showVipDiscountDialog, with vipDiscountConfig and vipDiscountPopup as shared state. onDestroy
 * undoes the IM registration and stops the discount timer, so it must pair with onCreate.
 */
package com.pelnovo.live.module.main;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.im.model.newmsg.IMMessage;
import com.android.im.model.newmsg.MsgGuideEntity;
import com.common.architecture.http.base.BaseResponse;
import com.common.architecture.http.exception.HttpError;
import com.common.architecture.livedata.SingleLiveEvent;
import com.common.architecture.utils.DateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.common.mvvm.CommonViewModel;
import com.pelnovo.live.data.AppViewModel;
import com.pelnovo.live.data.DataRepository;
import com.pelnovo.live.data.IMViewModel;
import com.pelnovo.live.data.eventbus.BigShopAdEvent;
import com.pelnovo.live.data.eventbus.FyberAdEvent;
import com.pelnovo.live.data.eventbus.FyberAdRewordEvent;
import com.pelnovo.live.data.eventbus.InterstitialAdEvent;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.http.ServerProtocol;
import com.pelnovo.live.data.source.http.request.BigShopRequest;
import com.pelnovo.live.data.source.http.request.FyberAdConfigRequest;
import com.pelnovo.live.data.source.http.request.UpdateUserInfoRequest;
import com.pelnovo.live.data.source.http.response.AdConfigSceneResponse;
import com.pelnovo.live.data.source.http.response.AdRewardResponse;
import com.pelnovo.live.data.source.http.response.AppVersionResponse;
import com.pelnovo.live.data.source.http.response.BannerResponse;
import com.pelnovo.live.data.source.http.response.BaseUserInfoEntity;
import com.pelnovo.live.data.source.http.response.BigShopAdResponse;
import com.pelnovo.live.data.source.http.response.CardNumberResponse;
import com.pelnovo.live.data.source.http.response.FyberAdConfigResponse;
import com.pelnovo.live.data.source.http.response.GetAwardResponse;
import com.pelnovo.live.data.source.http.response.GetFirstDiscountResponse;
import com.pelnovo.live.data.source.http.response.PostFirstDiscountResponse;
import com.pelnovo.live.data.source.http.response.SensitiveWordResponse;
import com.pelnovo.live.data.source.http.response.TranslateCountResponse;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.http.response.VipDiscountConfigResponse;
import com.pelnovo.live.data.source.http.response.VipDiscountPopupResponse;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.module.member.discount.VipDiscountEvent;
import com.pelnovo.live.module.pay.event.PayResultEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCacheManager;
import unnamed.AppUtil;
import unnamed.AwardTimer;
import unnamed.BannerManager;
import unnamed.Call;
import unnamed.EventBus;
import unnamed.EventTracker;
import unnamed.FreeCoinTracker;
import unnamed.GoldAwardEvent;
import unnamed.HomePageUtil;
import unnamed.HttpCallback;
import unnamed.IMDiamondMsgHandler;
import unnamed.IMManager;
import unnamed.Logger;
import unnamed.NoArgCallback;
import unnamed.NotificationUtil;
import unnamed.NullChecks;
import unnamed.OverlayPermissionManager;
import unnamed.PushManager;
import unnamed.RewardVideoManager;
import unnamed.SensitiveWordManager;
import unnamed.ServerTime;
import unnamed.ThreadUtils;
import unnamed.TimeUtils;
import unnamed.TimeZoneUtil;
import unnamed.TopicManager;
import unnamed.UpiPackageHelper;
import unnamed.UserDataManager;
import unnamed.UserPropertyManager;
import unnamed.VipDiscountTimer;
import unnamed.VipRewardManager;

/**
 * Request callbacks chained with bindUntilDestroy(this) are tied to this view model's destroy.
 * requestPostFirstDiscount and requestGetFirstDiscount enqueue without that binding.
 */
public class MainActivityViewModel extends CommonViewModel<DataRepository> {

    /**
     * Only the three-argument constructor sets this, to the repository's live user info. With any
     * other constructor it stays null until getUserInfoEntity fills it lazily.
     */
    private LiveData<UserInfoEntity> userInfoEntity;

    // 首页底部操作区域的显示状态
    public MutableLiveData<Integer> showController = new MutableLiveData<>(-1);


    /**
     * Static, so one value is shared by every instance and survives this view model. onCreate sets
     * it back to false on each creation.
     */
    public static boolean REGISTER_ENTER;

    // 用户是否被退出登录
    public MutableLiveData<Boolean> isLoginOut = new MutableLiveData<>(false);

    // 是否弹出性别选择框
    public SingleLiveEvent<Integer> shouldShowGenderDialog = new SingleLiveEvent<>();

    // 版本更新事件
    public SingleLiveEvent<AppVersionResponse> appVersionData = new SingleLiveEvent<>();

    // 是否展示性别选择框
    public SingleLiveEvent<Boolean> showGenderDialogEvent = new SingleLiveEvent<>();

    // 性别引导弹窗不显示时，继续显示下一个弹窗
    public SingleLiveEvent<Boolean> showNextDialogEvent = new SingleLiveEvent<>();

    // 是否正在请求首次购买discount 组合商品
    private boolean isRequestFirstDiscount;

    /**
     * Blocks getAward from sending a second award request while one is in flight. Both onSuccess
     * and onError clear it, so a finished call always re-enables the request.
     */
    private boolean isRequestAward;

    // 首次购买discount组合商品Response
    public SingleLiveEvent<GetFirstDiscountResponse> mGetDiscountResponse = new SingleLiveEvent<>();
    /**
     * Receives the results of requestGetFirstDiscount(true, productId), with the product id
     * written into the data. Calls with isUpdate false go to mGetDiscountResponse instead, so
     * observers can tell a refresh from a first load.
     */
    public SingleLiveEvent<GetFirstDiscountResponse> mUpdateDiscountResponse = new SingleLiveEvent<>();

    // 首次购买discount组合商品Response
    public SingleLiveEvent<PostFirstDiscountResponse> mPostDiscountResponse = new SingleLiveEvent<>();

    /**
     * Receives status text at each decision point of the gender-dialog, award and IM award flows.
     * Its body is empty, so these calls change no state.
     */
    private void showDebugText(String info) {
    }

    // 打点属性信息
    private void checkSendAdProperty() {
        // Reads the stored attribute JSON and hands it to EventTracker as a map. It returns early
        // when nothing is stored yet. It runs from initAnalyticsStats and again when
        // token_af_first_attribute arrives, which covers the case where the attributes come in
        // after the screen was created.
        String afAttribute = mModel.getAfAttribute();
        if (TextUtils.isEmpty(afAttribute)) {
            return;
        }
        try {
            Gson gson = new Gson();
            // Gson parses an untyped Map into nested maps, lists, strings and Doubles, so numeric
            // attributes reach the tracker as Double. Malformed JSON throws and is only logged
            // below.
            Map<String, Object> afAttr = gson.fromJson(afAttribute, Map.class);
            EventTracker.getInstance().checkSendAfProperty(afAttr);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    // 确认可用的 UPI 支付包列表
    private void confirmUpiPkgList() {
        // The 2000 ms delay is applied on the UI thread, and the actual check then runs on a
        // background executor. This keeps the package query off the main thread and about two
        // seconds after onCreate.
        ThreadUtils.runOnUIThread(() -> ThreadUtils.execute(
                UpiPackageHelper::confirmUpiPkgList
        ), 2000L);
    }

    /**
     * Removes the handler that onCreate added to the IMManager singleton, so IM messages stop
     * reaching this destroyed instance. Stopping VipDiscountTimer keeps later scene triggers from
     * calling fetchVipDiscountPopup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IMManager.getInstance().removeIMDiamondMsgHandler(diamondMsgHandler);

        VipDiscountTimer.get().stopTimer();
    }

    /**
     * Builds the repository from the HTTP and local data source singletons, but calls the
     * superclass constructor directly. As a result userInfoEntity is not captured and
     * initAnalyticsStats does not run on this path.
     */
    public MainActivityViewModel() {
        super(VideoChatApp.get(), DataRepository.getInstance(HttpDataSourceImpl.getInstance(), LocalDataSourceImpl.getInstance()));
    }

    /**
     * Leaves userInfoEntity unset and skips the analytics setup done by the three-argument
     * constructor.
     */
    public MainActivityViewModel(@NonNull Application application) {
        super(application);
    }

    public MainActivityViewModel(@NonNull Application application, DataRepository mRepository) {
        super(application, mRepository);
        // Captures the repository's LiveData once. getUserInfoEntity returns this same instance
        // afterwards.
        userInfoEntity = mModel.getLiveUserInfo();
        // Runs during construction. If no user info is stored, this posts the finish-activity
        // event before onCreate runs.
        initAnalyticsStats(getApplication());
    }

    /**
     * 获取用户是否被退出，以便退出Main页面
     *
     * @return true已被退出，false没有被退出
     */
    public boolean isLoginOut() {
        // Starts false from the field initializer and becomes true only when token_login_out
        // arrives in onCreate.
        return isLoginOut.getValue();
    }

    /**
     * The handlers are registered before the request batch starts. Every request is asynchronous,
     * so their callbacks can arrive in any order, and each stores its own result independently.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        TopicManager.getInstance().subscribeTopic();
        // Matched by the removal in onDestroy. Without that removal the IM singleton would keep a
        // reference to this instance.
        IMManager.getInstance().addIMDiamondMsgHandler(diamondMsgHandler);

        // 匹配页面显示
        EventBus.getDefault().register(this, "token_on_match_page_show", new NoArgCallback() {
            @Override
            public void call() {
                // A visible match page and a hidden main tab both map to 0, and the reverse pair
                // maps to 1. Observers see only the latest of these tokens, and the value stays -1
                // until the first one arrives.
                showController.setValue(0);
            }
        });
        // 匹配页面隐藏
        EventBus.getDefault().register(this, "token_on_match_page_hide", new NoArgCallback() {
            @Override
            public void call() {
                showController.setValue(1);
            }
        });
        // 主页 tab 显示
        EventBus.getDefault().register(this, "token_main_tab_show", new NoArgCallback() {
            @Override
            public void call() {
                showController.setValue(1);
            }
        });
        // 主页 tab 隐藏
        EventBus.getDefault().register(this, "token_main_tab_hide", new NoArgCallback() {
            @Override
            public void call() {
                showController.setValue(0);
            }
        });
        EventBus.getDefault().register(this, "token_login_out", new NoArgCallback() {
            @Override
            public void call() {
                // Stays true for the rest of this instance's life. Nothing in this class resets
                // it.
                isLoginOut.setValue(true);
            }
        });

        // AF第一次上报属性
        EventBus.getDefault().register(this, "token_af_first_attribute", new NoArgCallback() {
            @Override
            public void call() {
                checkSendAdProperty();
            }
        });

        // Each typed event class is passed twice, once as the key and once as the payload type,
        // and is routed to the matching private handler further down.
        EventBus.getDefault().register(this, FyberAdEvent.class, FyberAdEvent.class, this::handleFyberAdEvent);
        EventBus.getDefault().register(this, BigShopAdEvent.class, BigShopAdEvent.class, this::handleBigShopAdEvent);
        EventBus.getDefault().register(this, PayResultEvent.class, PayResultEvent.class, this::handlePayResultEvent);
        // Carries no payload. It re-runs showVipDiscountDialog so that a popup held back earlier
        // can be shown if the limits still allow it.
        EventBus.getDefault().register(this, "token_vip_discount_allowed", this::onVipDiscountAllowed);
        EventBus.getDefault().register(this, VipDiscountEvent.class, VipDiscountEvent.class, this::handleVipDiscountEvent);
        EventBus.getDefault().register(this, "token_add_translate_count", this::handleTranslateCountEvent);
        // This token only records the translation_times event with from set to "2". Server-side
        // translate counts are updated by the separate token_add_translate_count handler.
        EventBus.getDefault().register(this, "token_add_translate_func_count", () -> {
            try {
                JSONObject properties = new JSONObject();
                properties.put("from", "2");
                EventTracker.getInstance().sendEvent("translation_times", properties);
            } catch (Exception e) {
                Logger.e(EventTracker.TAG, e);
            }
        });

        // Cleared on every main-screen creation, for any code that reads the static flag later.
        REGISTER_ENTER = false;

        // These calls only enqueue work, except setAppBackTime and the push init, which run
        // synchronously. Calls that need a logged-in user return early when getUserInfo is null.
        sendFirebaseEvent();
        fetchAdConfigScene();
        getBanner();
        getSensitiveWords();
        PushManager.getInstance().initializePush(true);
        // Stores the current server time as the app back time, so getAppBackTime returns the time
        // of this onCreate until something sets it again.
        setAppBackTime();
        fetchFyberAdConfigScene();
        fetchVipDiscountConfig();
        fetchBigShopRVConfig();
        getExposureUsers();
        getTranslateCount();
        // Scheduled, not run here. See the two-second delay in confirmUpiPkgList.
        confirmUpiPkgList();
    }

    /**
     * Returns a pair: the first code in the priority list, taken unfiltered, and the first code
     * that passes the feature checks. For example, "5,1" where 5 is DISCOVER_HOT and the discover
     * switch is not "1" gives (DISCOVER_HOT, type 1). Any parse failure, a disabled priority flag,
     * or every entry being skipped gives (RANDOM_MATCH, RANDOM_MATCH).
     */
    public Pair<ServerProtocol.HomeType, ServerProtocol.HomeType> getHomeType() {
        ServerProtocol.HomeType defaultType = ServerProtocol.HomeType.RANDOM_MATCH;
        try {
            UserConfigResponse userConfig = mModel.getUserConfig();
            if (userConfig.isFunctionPriorityEnable()) {
                // A plain comma split with no trimming, so "1, 2" makes Integer.parseInt throw on
                // " 2" and the whole method falls back to the default pair.
                String[] functionPriorityDisplay = userConfig.getFunctionPriorityDisplay().split(",");
                ServerProtocol.HomeType first = ServerProtocol.HomeType.valueOf(Integer.parseInt(functionPriorityDisplay[0]));
                for (String s : functionPriorityDisplay) {
                    ServerProtocol.HomeType type = ServerProtocol.HomeType.valueOf(Integer.parseInt(s));

                    // Each of the three discover types needs the shared discover switch to be
                    // exactly "1" and also its own page to be present in the config.
                    if (ServerProtocol.HomeType.DISCOVER_HOT == type &&
                            (!"1".equals(userConfig.getDiscoverSwitch()) || !HomePageUtil.hasHotPage(userConfig))) {
                        continue;
                    }

                    if (ServerProtocol.HomeType.DISCOVER_CARD == type &&
                            (!"1".equals(userConfig.getDiscoverSwitch()) || !HomePageUtil.hasCardPage(userConfig))) {
                        continue;
                    }

                    if (ServerProtocol.HomeType.DISCOVER_GAME == type
                            && (!"1".equals(userConfig.getDiscoverSwitch()) || !HomePageUtil.hasGamePage(userConfig))) {
                        continue;
                    }

                    String fairyBoardLocation = userConfig.getFairyBoardLocation();
                    // 配置拉取不到，或者为 0，不显示精灵板
                    if (ServerProtocol.HomeType.FAIRY_BOARD == type &&
                            (TextUtils.isEmpty(fairyBoardLocation) || Integer.parseInt(fairyBoardLocation) <= 0)) {
                        // A location that is not a number also makes parseInt throw, which lands
                        // in the catch and returns the default pair rather than skipping this
                        // entry.
                        continue;
                    }
                    // DISCOVER_GAME has a second gate: even after passing the discover checks
                    // above, it is skipped unless the moments switch equals 1.
                    if (ServerProtocol.HomeType.DISCOVER_GAME == type) {
                        if (getUserConfig().getMomentsSwitch() != 1) {
                            continue;
                        }
                    }

                    // 首页面配置
                    return new Pair<>(first, type);
                }
            }
        } catch (Exception e) {
            // Any exception here is logged at debug level, and the method falls through to the
            // default pair.
            Logger.d(e);
        }
        return new Pair<>(defaultType, defaultType);
    }

    public long getShowFirstChargeTime() {
        return mModel.getShowFirstChargeTime();
    }

    /**
     * Shows any cached banner right away, then asks for a fresh one. When a cache existed, the
     * fresh data is only persisted and takes effect the next time this runs. Nothing happens
     * without a logged-in user.
     */
    private void getBanner() {
        BaseUserInfoEntity userInfo = getUserInfo();
        if (userInfo == null) {
            return;
        }
        BannerResponse bannerData = mModel.getBannerData();
        if (bannerData != null) {
            BannerManager.getInstance().setBanner(bannerData);
        }
        mModel.getBanner("V1", userInfo.getUid())
                .bindUntilDestroy(this)
                .enqueue(new HttpCallback<BaseResponse<BannerResponse>>() {
                    @Override
                    public void onStart(Call<BaseResponse<BannerResponse>> call) {
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<BannerResponse>> call, BaseResponse<BannerResponse> response) {
                        if (response.isSuccess()) {
                            BannerResponse data = response.getData();
                            // This check must come before setBannerData. If the order were
                            // swapped, the cache would never be null here, so the first fetch
                            // would never be applied or broadcast with token_banner_update.
                            if (mModel.getBannerData() == null) {
                                BannerManager.getInstance().setBanner(data);
                                EventBus.getDefault().sendNoMsg("token_banner_update");
                            }
                            mModel.setBannerData(data);
                        }
                    }

                    @Override
                    public void onError(Call<BaseResponse<BannerResponse>> call, HttpError error) {
                        super.onError(call, error);
                    }
                });
    }


    public void addMatchToShop() {
        mModel.addMatchToShop();
    }

    // 拉取广告配置
    private void fetchAdConfigScene() {
        // Errors fall back to HttpCallback's default onError. Only a successful response stores
        // the config and triggers ad caching.
        mModel.getAdConfigScene("V1").bindUntilDestroy(this).enqueue(new HttpCallback<BaseResponse<AdConfigSceneResponse>>() {
            @Override
            public void onStart(Call<BaseResponse<AdConfigSceneResponse>> call) {
            }

            @Override
            public void onSuccess(Call<BaseResponse<AdConfigSceneResponse>> call, BaseResponse<AdConfigSceneResponse> response) {
                if (response.isSuccess()) {
                    // Stored before the checks below, which read their enable flags through
                    // mModel.
                    mModel.setAdConfigScene(response.getData());
                    // 缓存广告
                    if (isInterstitialCacheAdEnable()) {
                        AdCacheManager.getInstance().cacheInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    }
                    if (isRandomMatchAdCacheEnable()) {
                        AdCacheManager.getInstance().cacheNativeAd("YOUR_NATIVE_AD_UNIT_ID");
                    }
                    if (isMessageAdCacheEnable()) {
                        AdCacheManager.getInstance().cacheNativeBannerAd("YOUR_NATIVE_BANNER_AD_UNIT_ID", 0);
                    }
                }
            }
        });
    }

    /**
     * One cached interstitial serves both placements, so either the profile switch or the VIP
     * switch turns caching on.
     */
    public boolean isInterstitialCacheAdEnable() {
        return mModel.isProfileInterstitialCacheAdEnable() || mModel.isVipInterstitialAdCacheEnable();
    }

    public boolean isRandomMatchAdCacheEnable() {
        return mModel.isRandomMatchAdCacheEnable();
    }

    public boolean isMessageAdCacheEnable() {
        return mModel.isMessageAdCacheEnable();
    }

    /**
     * An uploadType of 2 selects the VIP switch, and every other value selects the profile switch.
     * For example, with VIP on and profile off, uploadType 2 gives true and uploadType 1 gives
     * false.
     */
    public boolean isInterstitialAdEnable(int uploadType) {
        return (mModel.isProfileInterstitialAdEnable() && uploadType != 2) ||
                (mModel.isVipInterstitialAdEnable() && uploadType == 2);
    }

    /**
     * Increments the VIP ad show counter and stamps its time in UserDataManager. onProfileAdShowed
     * does the same for the profile placement.
     */
    public void onVipAdShowed() {
        UserDataManager.get().addVipAdShowCount();
        UserDataManager.get().updateVipAdShowTime();
    }

    public void onProfileAdShowed() {
        UserDataManager.get().addProfileAdShowCount();
        UserDataManager.get().updateProfileAdShowTime();
    }

    // 请求首次购买discount 组合商品
    public void requestPostFirstDiscount() {
        // The in-flight flag drops repeat calls until the pending request finishes. The flag is
        // cleared on both success and error, so a failure does not block later attempts.
        if (isRequestFirstDiscount) {
            return;
        }
        isRequestFirstDiscount = true;
        mModel.postFirstDiscount("V1").enqueue(
                new HttpCallback<BaseResponse<PostFirstDiscountResponse>>() {
                    @Override
                    public void onStart(Call<BaseResponse<PostFirstDiscountResponse>> call) {

                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<PostFirstDiscountResponse>> call, BaseResponse<PostFirstDiscountResponse> response) {
                        isRequestFirstDiscount = false;
                        // Empty or unsuccessful responses emit nothing, so observers only ever
                        // receive non-null data.
                        if (response.isSuccess() && response.getData() != null) {
                            mPostDiscountResponse.setValue(response.getData());
                        }
                    }

                    @Override
                    public void onError(Call<BaseResponse<PostFirstDiscountResponse>> call, HttpError error) {
                        super.onError(call, error);
                        isRequestFirstDiscount = false;
                    }
                });
    }

    // 获取首次购买discount 组合商品
    public void requestGetFirstDiscount(boolean isUpdate, String productId) {
        // Has no in-flight guard, so overlapping calls each send a request and each emits its own
        // result.
        mModel.getFirstDiscount("V1").enqueue(
                new HttpCallback<BaseResponse<GetFirstDiscountResponse>>() {
                    @Override
                    public void onStart(Call<BaseResponse<GetFirstDiscountResponse>> call) {

                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<GetFirstDiscountResponse>> call,
                                          BaseResponse<GetFirstDiscountResponse> response) {
                        if (response.isSuccess()) {
                            GetFirstDiscountResponse data = response.getData();
                            if (data != null) {
                                if (isUpdate) {
                                    // The caller's productId is written onto the server data
                                    // before it is emitted, so the observer of
                                    // mUpdateDiscountResponse knows which product caused the
                                    // refresh.
                                    data.setProductId(productId);
                                    mUpdateDiscountResponse.setValue(data);
                                } else {
                                    mGetDiscountResponse.setValue(data);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call<BaseResponse<GetFirstDiscountResponse>> call,
                                        HttpError error) {
                        super.onError(call, error);
                    }
                });
    }

    public boolean getGameAudio() {
        return mModel.getGameAudio();
    }

    // 获取性别选择位置
    public int getGenderSelectPosition() {
        return mModel.getSelectPosition();
    }

    public long getAppBackTime() {
        return mModel.getAppBackTime();
    }

    public void setAppBackTime() {
        // Uses server time rather than the device clock, so a wrong local clock does not shift the
        // stored value.
        mModel.setAppBackTime(ServerTime.get().getRealTime());
    }

    // 更新服务器时区
    public void setTimeZone() {
        // Sends an update only when the stored timezone string differs from the device's current
        // offset. When they match, no request is made. Without stored user info it does nothing.
        BaseUserInfoEntity userInfo = mModel.getUserInfo();
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.equals(userInfo.getTimezone(), TimeZoneUtil.getTimeZoneOffset())) {
            // Goes through the app-scoped IMViewModel, so the update does not depend on this
            // screen's lifetime.
            VideoChatApp.get().getAppViewModelProvider().get(IMViewModel.class).updateUserInfo(new UpdateUserInfoRequest.Builder().setTimeZone(TimeZoneUtil.getTimeZoneOffset()).build());
        }
    }

    /**
     * A chain of gates: a scene config containing "1", stored user info, a gender match, the
     * minimum interval, the daily cap, and a supported style. Every failing gate emits
     * showNextDialogEvent so the dialog queue moves on. Each call that completes emits exactly one
     * of showNextDialogEvent or shouldShowGenderDialog.
     */
    public void showGenderDialog() {
        UserConfigResponse userConfig = getUserConfig();
        String triggerGenderScene = userConfig.getTriggerGenderSceneSelection();

        if (TextUtils.isEmpty(triggerGenderScene)) {
            showDebugText("\u6027\u522b\u5f39\u7a97\u672a\u62ff\u5230\u914d\u7f6e");
            showNextDialogEvent.setValue(true);
            return;
        }
        boolean isEnable = false;

        // Exact token match after a comma split. "2,1" enables the dialog, while "2,3" or " 1"
        // with a leading space does not.
        List<String> selection = new ArrayList<>(Arrays.asList(triggerGenderScene.split(",")));
        for (String s : selection) {
            if ("1".equalsIgnoreCase(s)) {
                isEnable = true;
                break;
            }
        }
        if (!isEnable) {
            showDebugText("\u6027\u522b\u5f39\u7a97\u573a\u666f\u4e0d\u6ee1\u8db3");
            showNextDialogEvent.setValue(true);
            return;
        }
        UserInfoEntity userInfoEntity = getUserInfo();
        if (userInfoEntity == null) {
            showNextDialogEvent.setValue(true);
            return;
        }
        // 性别判断是否和配置下发的性别匹配
        int userGender = userInfoEntity.getGender();
        int genderFilter = getGenderSelectPosition();
        // A filter of 2 matches any gender. Otherwise the user's gender must equal the filter; for
        // example, user 0 with filter 1 is skipped, and user 0 with filter 2 continues.
        if (userGender != genderFilter && genderFilter != 2) {
            showDebugText("\u6027\u522b\u5f39\u7a97\u6027\u522b\u4e0d\u6ee1\u8db3");
            showNextDialogEvent.setValue(true);
            return;
        }

        // 是否超过间隔时间
        long current = System.currentTimeMillis();
        long lastTime = mModel.getShowOptimizeTime();
        // Converts minutes to milliseconds. With an interval of 30, the limit is 1,800,000 ms, so
        // a popup shown 10 minutes ago (600,000 ms) blocks this one. A stored time of 0 always
        // passes.
        long twoPopupInterval = userConfig.getGenderGuideReminderInterval() * 60 * 1000;
        if (current - lastTime < twoPopupInterval) {
            showDebugText("\u6027\u522b\u5f39\u7a97\u5c0f\u4e8e\u95f4\u9694\u5224\u65ad");
            showNextDialogEvent.setValue(true);
            return;
        }
        // 是否超过显示次数
        int count = mModel.getShowOptimizeCount();
        // A daily cap of 0 or less means no cap. On a new day the stored count is reset to 0. For
        // example, with a cap of 2, a third call on the same day is skipped, and the next day
        // starts again at count 1 after showing.
        if (userConfig.getGenderSelectionDailyReminderTimes() > 0) {
            if (DateUtil.isSameDay(mModel.getShowOptimizeTime(), System.currentTimeMillis())) {
                if (count >= userConfig.getGenderSelectionDailyReminderTimes()) {
                    showDebugText("\u6027\u522b\u5f39\u7a97\u8d85\u8fc7\u663e\u793a\u6b21\u6570");
                    showNextDialogEvent.setValue(true);
                    return;
                }
            } else {
                mModel.setShowOptimizeCount(0);
                count = 0;
            }
        }
        // Only styles 1 and 2 are shown. Any other style moves to the next dialog without touching
        // the stored time or count.
        if (userConfig.getGenderGuidePopupStyle() == 1 ||
                userConfig.getGenderGuidePopupStyle() == 2) {
            showDebugText("\u6027\u522b\u5f39\u7a97\u6ee1\u8db3\u663e\u793a\u6761\u4ef6");
            shouldShowGenderDialog.setValue(userConfig.getGenderGuidePopupStyle());
            // Time and count are recorded only when the dialog is actually requested. These are
            // the values the interval and cap checks above read on later calls.
            mModel.setShowOptimizeTime(System.currentTimeMillis());
            mModel.setShowOptimizeCount(count + 1);
        } else {
            showNextDialogEvent.setValue(true);
        }
    }

    private void getSensitiveWords() {
        mModel.getSensitiveWords().bindUntilDestroy(this).enqueue(new HttpCallback<BaseResponse<SensitiveWordResponse>>() {
            @Override
            public void onStart(Call<BaseResponse<SensitiveWordResponse>> call) {
            }

            @Override
            public void onSuccess(Call<BaseResponse<SensitiveWordResponse>> call, BaseResponse<SensitiveWordResponse> response) {
                if (response.isSuccess()) {
                    SensitiveWordResponse data = response.getData();
                    if (data != null) {
                        List<String> words = data.getResult();
                        // Lowercases each word, drops null or empty entries, and removes
                        // duplicates through the HashSet. A null or empty result list adds nothing
                        // to SensitiveWordManager.
                        if (words != null && words.size() > 0) {
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < words.size(); i++) {
                                if (!TextUtils.isEmpty(words.get(i))) {
                                    list.add(words.get(i).toLowerCase());
                                }
                            }
                            SensitiveWordManager.getInstance().addSensitiveWordMap(new HashSet<>(list));
                        }
                    }
                }
            }

            @Override
            public void onError(Call<BaseResponse<SensitiveWordResponse>> call, HttpError error) {
                super.onError(call, error);
            }
        });
    }

    /**
     * 获取用户信息
     */
    @NonNull
    public LiveData<UserInfoEntity> getUserInfoEntity() {
        // On constructor paths that did not capture the repository LiveData, this creates an empty
        // MutableLiveData so callers never get null. Nothing in this class ever posts a value into
        // it.
        if (userInfoEntity == null) {
            userInfoEntity = new MutableLiveData<>();
        }
        return userInfoEntity;
    }

    public void checkUpdate(Context context) {
        // Sends the installed version code as a string. Network errors are ignored, and only a
        // successful response with data emits appVersionData.
        mModel.getAppVersionInfo("V1", String.valueOf(AppUtil.getInstance().getVersionCode(context)), 0)
                .bindUntilDestroy(this).enqueue(new HttpCallback<BaseResponse<AppVersionResponse>>() {
            @Override
            public void onStart(Call<BaseResponse<AppVersionResponse>> call) {
            }

            @Override
            public void onSuccess(Call<BaseResponse<AppVersionResponse>> call, BaseResponse<AppVersionResponse> response) {
                if (response.isSuccess() && response.getData() != null) {
                    appVersionData.setValue(response.getData());
                }
            }

            @Override
            public void onError(Call<BaseResponse<AppVersionResponse>> call, HttpError error) {
            }
        });
    }

    private void sendFirebaseEvent() {
        // Fetches a map from the server rather than sending one. Two keys are stripped, and the
        // remaining entries become user properties.
        mModel.getFirebaseEvent("V1").bindUntilDestroy(this).enqueue(new HttpCallback<BaseResponse<HashMap<String, Object>>>() {
            @Override
            public void onStart(Call<BaseResponse<HashMap<String, Object>>> call) {

            }

            @Override
            public void onSuccess(Call<BaseResponse<HashMap<String, Object>>> call, BaseResponse<HashMap<String, Object>> response) {
                Logger.e("sendFirebaseEvent,onSuccess:" + response);
                if (response.isSuccess() && response.getData() != null) {
                    HashMap<String, Object> data = response.getData();
                    // media_source and user_type are removed here, so those keys are never written
                    // as user properties by this call.
                    data.remove("media_source");
                    data.remove("user_type");
                    // 其余字段更新到用户属性
                    UserPropertyManager.getInstance().updateUserPropertys(data);
                }
            }

            @Override
            public void onError(Call<BaseResponse<HashMap<String, Object>>> call, HttpError error) {
                super.onError(call, error);
                Logger.e("sendFirebaseEvent,error:" + error);
            }
        });
    }

    /**
     * Decides between three outcomes. If AwardTimer is running, nothing happens. If a stored
     * countdown has not elapsed, the timer restarts with the time left. Otherwise the stored
     * countdown is cleared and the server is asked for an award.
     */
    public void getAward(boolean showGenderWhenFailed) {
        if (AwardTimer.get().isStart()) {
            showDebugText("\u5012\u8ba1\u65f6\u8fd8\u6ca1\u7ed3\u675f\uff0c\u4e0d\u8bf7\u6c42\u91d1\u5e01\u63a5\u53e3");
            return;
        }

        long expireTime = mModel.getDiamondExpireTime();
        long showTime = mModel.getDiamondShowTime();
        long currentTime = TimeUtils.getAppCurrentTime();
        // Example: with a stored duration of 600,000 ms set at time T and the current time at
        // T+200,000, the timer restarts with 400,000 and returns. At T+700,000 the countdown has
        // elapsed and the code continues below.
        if (expireTime > 0 && currentTime - showTime < expireTime) {
            AwardTimer.get().initTimer(expireTime - (currentTime - showTime));
            return;
        }
        // Cleared before the in-flight check, so an expired countdown is dropped even when a
        // request is already pending.
        mModel.setDiamondExpireTime(0L);
        mModel.setDiamondShowTime(0L);
        if (isRequestAward) {
            return;
        }
        isRequestAward = true;
        mModel.getAward("V1").bindUntilDestroy(this).enqueue(new HttpCallback<BaseResponse<GetAwardResponse>>() {
            @Override
            public void onStart(Call<BaseResponse<GetAwardResponse>> call) {

            }

            @Override
            public void onSuccess(Call<BaseResponse<GetAwardResponse>> call, BaseResponse<GetAwardResponse> response) {
                isRequestAward = false;
                // The tracker receives one of four result/exposure/reason triples: success
                // ("1","1","0"), empty data ("1","0","3"), unsuccessful response ("0","-1","2")
                // and network error ("0","-1","1").
                if (response.isSuccess()) {
                    GetAwardResponse data = response.getData();
                    if (data != null) {
                        // Marks awards fetched from the server. The IM path in diamondMsgHandler
                        // posts its GoldAwardEvent without this flag.
                        data.setFirst(true);
                        EventBus.getDefault().send(new GoldAwardEvent(data), GoldAwardEvent.class);
                        // 活动中心-免费金币-配置拉取结果、页面曝光、失败原因
                        FreeCoinTracker.freeCoinConfigPullResultEvent("1", "1", "0");
                    } else {
                        // When no award can be shown, the caller can ask for the gender dialog
                        // instead. This is done on empty data, an unsuccessful response, and
                        // network errors alike.
                        if (showGenderWhenFailed) {
                            showGenderDialogEvent.setValue(true);
                        }
                        showDebugText("\u91d1\u5e01\u63a5\u53e3\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a\uff0c\u4e0d\u663e\u793a\u5f39\u7a97");
                        // 活动中心-免费金币-配置拉取结果、页面曝光、失败原因
                        FreeCoinTracker.freeCoinConfigPullResultEvent("1", "0", "3");
                    }
                } else {
                    if (showGenderWhenFailed) {
                        showGenderDialogEvent.setValue(true);
                    }
                    showDebugText("\u91d1\u5e01\u63a5\u53e3\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a\uff0c\u4e0d\u663e\u793a\u5f39\u7a97");
                    // 活动中心-免费金币-配置拉取结果、页面曝光、失败原因
                    FreeCoinTracker.freeCoinConfigPullResultEvent("0", "-1", "2");
                }
            }

            @Override
            public void onError(Call<BaseResponse<GetAwardResponse>> call, HttpError error) {
                super.onError(call, error);
                isRequestAward = false;
                if (showGenderWhenFailed) {
                    showGenderDialogEvent.setValue(true);
                }
                // 活动中心-免费金币-配置拉取结果、页面曝光、失败原因
                FreeCoinTracker.freeCoinConfigPullResultEvent("0", "-1", "1");
            }
        });
    }

    /**
     * Shares the stored countdown with getAward. Both callbacks turn the message's absolute
     * nextTime into a duration from now and store that duration with its start time, so a later
     * getAward keeps counting down instead of sending a request.
     */
    private final IMDiamondMsgHandler diamondMsgHandler = new IMDiamondMsgHandler() {
        @Override
        public void onMessageCountDown(IMMessage imMessage) {
            GetAwardResponse awardResponse = getIMAwardResponse(imMessage);
            if (awardResponse != null) {
                long nextTime = awardResponse.getNextTime();
                if (nextTime > 0) {
                    long showTime = TimeUtils.getAppCurrentTime();
                    // Example: a nextTime of now+300,000 stores a duration of 300,000 and starts
                    // AwardTimer with it. nextTime is compared with TimeUtils.getAppCurrentTime,
                    // so both must use the same clock and unit.
                    long nextDuration = nextTime - showTime;
                    mModel.setDiamondExpireTime(nextDuration);
                    mModel.setDiamondShowTime(showTime);
                    AwardTimer.get().initTimer(nextDuration);
                    showDebugText("\u540e\u53f0\u4e0d\u663e\u793a\u9886\u91d1\u5e01\u5f39\u7a97\uff0c\u5f00\u59cb\u5012\u8ba1\u65f6");
                } else {
                    showDebugText("IM\u670d\u52a1\u5668\u8fd4\u56de\u5012\u8ba1\u65f6\u65f6\u95f4\u662f0\uff0c\u4e0d\u8fdb\u884c\u5012\u8ba1\u65f6");
                }
            }
        }

        @Override
        public void onMessageReceived(IMMessage imMessage) {
            showDebugText("\u6536\u5230\u663e\u793aIM\u91d1\u5e01\u5f39\u7a97\u6307\u4ee4");
            // Same countdown handling as onMessageCountDown, plus a GoldAwardEvent so the award
            // dialog appears. When nextTime is 0 or less, nothing is stored and no event is sent.
            GetAwardResponse awardResponse = getIMAwardResponse(imMessage);
            if (awardResponse != null) {
                long nextTime = awardResponse.getNextTime();
                if (nextTime > 0) {
                    long showTime = TimeUtils.getAppCurrentTime();
                    long nextDuration = nextTime - showTime;
                    mModel.setDiamondExpireTime(nextDuration);
                    mModel.setDiamondShowTime(showTime);
                    AwardTimer.get().initTimer(nextDuration);
                    EventBus.getDefault().send(new GoldAwardEvent(awardResponse), GoldAwardEvent.class);
                    showDebugText("\u663e\u793aIM\u6307\u4ee4\u7684\u5168\u5c40\u91d1\u5e01\u5f39\u7a97");
                }
            }
        }

        @Override
        public void onVipMessageReceived(IMMessage imMessage) {
            // Passes no callback, so nothing here reacts to the outcome of the reward request.
            VipRewardManager.getVipDailyReward(imMessage, null);
        }

        @Override
        public void onVipMessageExpired(IMMessage imMessage) {
            // Both tokens ask other listeners to reload the user's VIP status and profile after
            // the VIP state expires.
            EventBus.getDefault().sendNoMsg("token_get_user_vip");
            EventBus.getDefault().sendNoMsg("token_get_user_info");
        }
    };

    /**
     * Builds a GetAwardResponse from the JSON string-to-string map in the message's extension
     * data. A null message, empty extra, an empty map, a failed cast, or a bad number anywhere all
     * lead to null. Fields that are missing or empty keep their defaults.
     */
    private GetAwardResponse getIMAwardResponse(IMMessage message) {
        if (NullChecks.notNull(message)) {
            try {
                MsgGuideEntity entity = (MsgGuideEntity) message.extensionData;
                Gson gson = new Gson();
                Map<String, String> map = gson.fromJson(entity.extra, new TypeToken<Map<String, String>>() {
                }.getType());
                // extra is parsed before this emptiness check. For null or empty input, Gson
                // returns null, which this check also catches.
                if (TextUtils.isEmpty(entity.extra) || map == null || map.size() <= 0) {
                    return null;
                }
                String dialogCode = map.get("code");
                String configId = map.get("configId");
                String gold = map.get("gold");
                String clickAction = map.get("clickAction");
                String closeAction = map.get("closeAction");
                String genderSelectAction = map.get("genderSelectAction");
                String intervalTime = map.get("intervalTime");
                String nextTime = map.get("nextTime");
                String enabledAd = map.get("enabledAd");

                GetAwardResponse response = new GetAwardResponse();
                // code is copied even when it is null. The other fields are set only when
                // non-empty.
                response.setCode(dialogCode);
                if (!TextUtils.isEmpty(configId)) {
                    response.setId(Long.parseLong(configId));
                }
                if (!TextUtils.isEmpty(gold)) {
                    response.setGold(Long.parseLong(gold));
                }
                if (!TextUtils.isEmpty(clickAction)) {
                    response.setClickAction(Integer.parseInt(clickAction));
                }
                if (!TextUtils.isEmpty(closeAction)) {
                    response.setCloseAction(Integer.parseInt(closeAction));
                }
                if (!TextUtils.isEmpty(genderSelectAction)) {
                    response.setGenderSelectAction(Integer.parseInt(genderSelectAction));
                }
                if (!TextUtils.isEmpty(nextTime)) {
                    response.setNextTime(Long.parseLong(nextTime));
                }
                if (!TextUtils.isEmpty(enabledAd)) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case; every
                    // other non-empty value gives false.
                    response.setEnabledAd(Boolean.parseBoolean(enabledAd));
                }
                return response;
            } catch (Exception e) {
                showDebugText("IM\u91d1\u5e01\u5f39\u7a97\u6307\u4ee4\u89e3\u6790\u51fa\u9519");
            }
        }
        return null;
    }

    /**
     * Requires a logged-in user. A success response with at least one config entry resets the
     * daily rewarded-video count when needed, then stores the config and the maximum count.
     */
    private void fetchFyberAdConfigScene() {
        BaseUserInfoEntity userInfo = getUserInfo();
        if (userInfo == null) {
            return;
        }
        mModel.getFyberAdConfig("V1", userInfo.getUid()).bindUntilDestroy(this).enqueue(new HttpCallback<BaseResponse<FyberAdConfigResponse>>() {
            @Override
            public void onStart(Call<BaseResponse<FyberAdConfigResponse>> call) {

            }

            @Override
            public void onSuccess(Call<BaseResponse<FyberAdConfigResponse>> call, BaseResponse<FyberAdConfigResponse> response) {
                if (response.isSuccess()) {
                    FyberAdConfigResponse adConfig = response.getData();
                    if (adConfig != null) {
                        List<FyberAdConfigResponse.FyberAdConfigData> configs = adConfig.getResult();
                        if (configs != null && configs.size() > 0) {
                            long updateTime = mModel.getFyberAdConfigUpdateTime();
                            // Resets the count on the first run (stored time 0) or when the stored
                            // time is on an earlier day. For example, 3 views recorded yesterday
                            // become 0 today, while 3 recorded earlier today are kept.
                            if (updateTime == 0 || !DateUtil.isSameDay(updateTime, ServerTime.get().getRealTime())) {
                                mModel.setFyberAdConfigRVCount(0);
                                mModel.setFyberAdConfigUpdateTime(ServerTime.get().getRealTime());
                            }
                            mModel.setFyberAdConfigScene(response.getData());
                            // The maximum comes only from the first config entry. Any later
                            // entries do not affect it.
                            mModel.setFyberAdConfigMaxRVCount(configs.get(0).getRewardCount());
                        }
                    }
                    // Sent for every successful response, including ones with empty or missing
                    // configs, so listeners can move on. Network errors send no token.
                    EventBus.getDefault().sendNoMsg("token_get_fyber_config_end");
                }
            }
        });
    }

    /**
     * Skipped entirely for VIP users. The day check compares against the previous call's time, and
     * the time is stamped before the request, so pop counts reset at most once per day, on that
     * day's first call.
     */
    private void fetchVipDiscountConfig() {
        if (mModel.isVipUser()) return;

        if (!DateUtil.isSameDay(mModel.getVipDiscountConfigUpdateTime(), System.currentTimeMillis())) {
            // Example: last update yesterday at 23:00 and a call today at 08:00 resets the pop
            // times. A second call at 09:00 the same day does not.
            mModel.resetVipDiscountPopTimes();
        }
        mModel.setVipDiscountConfigUpdateTime(System.currentTimeMillis());

        mModel.getVipDiscountConfig().bindUntilDestroy(this).enqueue(new HttpCallback<BaseResponse<VipDiscountConfigResponse>>() {
            @Override
            public void onStart(Call<BaseResponse<VipDiscountConfigResponse>> call) {
            }

            @Override
            public void onSuccess(Call<BaseResponse<VipDiscountConfigResponse>> call,
                                  BaseResponse<VipDiscountConfigResponse> response) {
                if (response.isSuccess() && response.getData() != null) {
                    vipDiscountConfig = response.getData();
                    mModel.clearVipDiscountRemovedConfigs(vipDiscountConfig);

                    // The timer starts only when there is at least one scene config. Each scene it
                    // triggers is routed to fetchVipDiscountPopup with that scene's live time.
                    if (null != vipDiscountConfig && null != vipDiscountConfig.getSceneConfigs()
                            && vipDiscountConfig.getSceneConfigs().size() > 0) {

                        VipDiscountTimer.get().initTimer(vipDiscountConfig.getEdTimeUpperLimit(),
                                vipDiscountConfig.getBootAppConfigs());

                        VipDiscountTimer.get().setOnSceneTriggeredListener(
                                (scene, liveTime) -> fetchVipDiscountPopup(scene, liveTime));
                    }
                }
            }

            @Override
            public void onError(Call<BaseResponse<VipDiscountConfigResponse>> call, HttpError error) {
                super.onError(call, error);
            }
        });
    }

    /**
     * Null until fetchVipDiscountConfig succeeds. The limit checks below treat null as the limit
     * being reached.
     */
    private VipDiscountConfigResponse vipDiscountConfig;
    /**
     * Holds a fetched popup until showVipDiscountDialog emits it. It is cleared after emitting, so
     * each fetched popup is shown at most once.
     */
    private VipDiscountPopupResponse vipDiscountPopup;
    public SingleLiveEvent<VipDiscountPopupResponse> showVipDiscountDialog = new SingleLiveEvent<>();

    /**
     * Converts hours to milliseconds. With a limit of 24, a popup shown 10 hours ago is still
     * limited (36,000,000 < 86,400,000 ms). There is no null check here; callers reach this only
     * through isVipDiscountAllowed after the null cases have short-circuited.
     */
    private boolean isSceneIntervalLimit(String scene, int liveTime) {
        long sceneIntervalLimit = vipDiscountConfig.getSceneIntervalLimit(scene, liveTime);
        return System.currentTimeMillis() - LocalDataSourceImpl.getInstance().getVipDiscountLastPopTime(scene, liveTime)
                < sceneIntervalLimit * 60 * 60 * 1000L;
    }

    /**
     * Compares this scene's stored pop count against its configured cap. With a cap of 2, a third
     * pop is blocked.
     */
    private boolean isSceneTimesLimit(String scene, int liveTime) {
        if (null == vipDiscountConfig) return true;

        long sceneTimesLimit = vipDiscountConfig.getSceneTimesLimit(scene, liveTime);
        return LocalDataSourceImpl.getInstance().getVipDiscountPopTimes(scene, liveTime) >= sceneTimesLimit;
    }

    private boolean isTotalSceneLimit() {
        if (null == vipDiscountConfig) return true;

        // The same upper limit used to start VipDiscountTimer also caps the total pops across all
        // scenes.
        long totalSceneLimit = vipDiscountConfig.getEdTimeUpperLimit();
        return LocalDataSourceImpl.getInstance().getVipDiscountPopTotalTimes() >= totalSceneLimit;
    }

    private boolean isVipDiscountAllowed(String scene, int liveTime) {
        // Order matters. If the config is null, isTotalSceneLimit returns true and the && chain
        // stops, so isSceneIntervalLimit never dereferences a null config.
        return !isTotalSceneLimit() && !isSceneTimesLimit(scene, liveTime) && !isSceneIntervalLimit(scene, liveTime);
    }

    /**
     * On any rejection (VIP user, no config, no config for this scene, or a limit reached) and on
     * a failed fetch, a BOOT_APP scene polls the timer's next scene so the boot queue keeps
     * moving, and AFTER_BUY_VIP sends InterstitialAdEvent(2). On success neither fallback runs.
     */
    private void fetchVipDiscountPopup(String scene, int liveTime) {
        if (mModel.isVipUser() || null == vipDiscountConfig || !vipDiscountConfig.hasSceneConfig(scene, liveTime)
                || !isVipDiscountAllowed(scene, liveTime)) {
            if ("BOOT_APP".equals(scene)) {
                VipDiscountTimer.get().pollNextScene();
            }
            if ("AFTER_BUY_VIP".equals(scene)) {
                EventBus.getDefault().send(new InterstitialAdEvent(2), InterstitialAdEvent.class);
            }
            return;
        }

        mModel.getVipDiscountPopup().bindUntilDestroy(this).enqueue(
                new HttpCallback<BaseResponse<VipDiscountPopupResponse>>() {
                    @Override
                    public void onStart(Call<BaseResponse<VipDiscountPopupResponse>> call) {
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<VipDiscountPopupResponse>> call,
                                          BaseResponse<VipDiscountPopupResponse> response) {
                        if (response.isSuccess() && response.getData() != null) {
                            vipDiscountPopup = response.getData();
                            if (null != vipDiscountPopup) {
                                // Stamping the scene and live time lets showVipDiscountDialog
                                // re-check that scene's limits, including when it runs later from
                                // token_vip_discount_allowed.
                                vipDiscountPopup.currentScene = scene;
                                vipDiscountPopup.currentLiveTime = liveTime;
                                showVipDiscountDialog();
                            }
                        } else {
                            if ("BOOT_APP".equals(scene)) {
                                VipDiscountTimer.get().pollNextScene();
                            }
                            if ("AFTER_BUY_VIP".equals(scene)) {
                                EventBus.getDefault().send(new InterstitialAdEvent(2), InterstitialAdEvent.class);
                            }
                        }
                    }

                    @Override
                    public void onError(Call<BaseResponse<VipDiscountPopupResponse>> call, HttpError error) {
                        super.onError(call, error);
                        if ("BOOT_APP".equals(scene)) {
                            VipDiscountTimer.get().pollNextScene();
                        }
                        if ("AFTER_BUY_VIP".equals(scene)) {
                            EventBus.getDefault().send(new InterstitialAdEvent(2), InterstitialAdEvent.class);
                        }
                    }
                });
    }

    /**
     * Needs stored user info. A successful response is saved in the local data source, and
     * token_big_shop_rv_config_success is broadcast.
     */
    private void fetchBigShopRVConfig() {
        BaseUserInfoEntity userInfo = mModel.getUserInfo();
        if (userInfo == null) {
            return;
        }
        mModel.getBigShop("V1", userInfo.getUid()).bindUntilDestroy(this)
                .enqueue(new HttpCallback<BaseResponse<BigShopAdResponse>>() {
                    @Override
                    public void onStart(Call<BaseResponse<BigShopAdResponse>> call) {
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<BigShopAdResponse>> call, BaseResponse<BigShopAdResponse> response) {
                        if (response.isSuccess()) {
                            LocalDataSourceImpl.getInstance().saveBigShopRVConfig(response.getData());
                            EventBus.getDefault().sendNoMsg("token_big_shop_rv_config_success");
                        }
                    }

                    @Override
                    public void onError(Call<BaseResponse<BigShopAdResponse>> call, HttpError error) {
                        super.onError(call, error);
                    }
                });
    }

    private void getFyberAdReward(int from) {
        if (mModel.getUserInfo() == null) {
            return;
        }
        // Each request carries the scene number as a string and a new UUID.
        mModel.getFyberAdReward("V1", new FyberAdConfigRequest(String.valueOf(from), AppUtil.generateUUID()))
                .bindUntilDestroy(this).enqueue(new HttpCallback<BaseResponse<AdRewardResponse>>() {
            @Override
            public void onStart(Call<BaseResponse<AdRewardResponse>> call) {

            }

            @Override
            public void onSuccess(Call<BaseResponse<AdRewardResponse>> call, BaseResponse<AdRewardResponse> response) {
                if (response.isSuccess() && response.getData() != null) {
                    AdRewardResponse result = response.getData();
                    // A reward of 0 gold or less is ignored: no tracking, no count increase, and
                    // no event.
                    if (result != null && result.getGold() > 0) {
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("from", String.valueOf(from));
                            properties.put("diamond_get_amount", String.valueOf(result.getGold()));
                            EventTracker.getInstance().sendEvent("rv_ad_video_diamond_receive", properties);
                        } catch (Exception e) {
                            Logger.e(EventTracker.TAG, e);
                        }
                        // Adds one to the stored rewarded-video count after each reward with gold
                        // above zero.
                        LocalDataSourceImpl.getInstance().setFyberAdConfigRVCount(LocalDataSourceImpl.getInstance().getFyberAdConfigRVCount() + 1);
                        EventBus.getDefault().send(new FyberAdRewordEvent(result.getGold()), FyberAdRewordEvent.class);
                    }
                }
            }

            @Override
            public void onError(Call<BaseResponse<AdRewardResponse>> call, HttpError error) {
                super.onError(call, error);
            }
        });
    }

    private void getBigShopReward(int id) {
        if (mModel.getUserInfo() == null) {
            return;
        }
        // Posts the same FyberAdRewordEvent type as getFyberAdReward, so one listener handles both
        // reward sources. Unlike that path, it does not change the rewarded-video count.
        mModel.getBigShopReward("V1", new BigShopRequest(id)).bindUntilDestroy(this).enqueue(new HttpCallback<BaseResponse<AdRewardResponse>>() {
            @Override
            public void onStart(Call<BaseResponse<AdRewardResponse>> call) {

            }

            @Override
            public void onSuccess(Call<BaseResponse<AdRewardResponse>> call, BaseResponse<AdRewardResponse> response) {
                if (response.isSuccess() && response.getData() != null) {
                    AdRewardResponse result = response.getData();
                    if (result != null && result.getGold() > 0) {
                        try {
                            JSONObject properties = new JSONObject();
                            // The gold value is put as its raw number here, while getFyberAdReward
                            // sends it as a string.
                            properties.put("diamond_receive", result.getGold());
                            EventTracker.getInstance().sendEvent("store_rv_reward_click", properties);
                        } catch (Exception e) {
                            Logger.e(EventTracker.TAG, e);
                        }
                        EventBus.getDefault().send(new FyberAdRewordEvent(result.getGold()), FyberAdRewordEvent.class);
                    }

                }
            }

            @Override
            public void onError(Call<BaseResponse<AdRewardResponse>> call, HttpError error) {
                super.onError(call, error);
            }
        });
    }

    /**
     * Null events are ignored. Otherwise the event's scene becomes the from value of the reward
     * request.
     */
    private void handleFyberAdEvent(FyberAdEvent event) {
        if (null != event) {
            getFyberAdReward(event.getScene());
        }
    }

    private void handleBigShopAdEvent(BigShopAdEvent event) {
        if (null != event) {
            getBigShopReward(event.getAdId());
        }
    }

    /**
     * VIP purchases return early. Any other purchase reloads the ad and rewarded-video configs and
     * asks other listeners to reload the app and user configs.
     */
    private void handlePayResultEvent(PayResultEvent event) {
        if (event.isVip()) {
            return;
        }
        fetchAdConfigScene();
        fetchFyberAdConfigScene();
        EventBus.getDefault().sendNoMsg("token_get_app_config");
        EventBus.getDefault().sendNoMsg("token_update_user_config");
    }

    /**
     * Re-runs showVipDiscountDialog for a popup that is being held, if one exists.
     */
    private void onVipDiscountAllowed() {
        showVipDiscountDialog();
    }

    private void handleVipDiscountEvent(VipDiscountEvent vipDiscountEvent) {
        // Runs the same path a timer-triggered scene takes, including the limit checks and
        // fallbacks.
        fetchVipDiscountPopup(vipDiscountEvent.scene, vipDiscountEvent.liveTime);
    }

    private void handleTranslateCountEvent() {
        addTranslateCount();
    }

    /**
     * Tells the server to add one use and saves the count the server returns. Errors are ignored,
     * and nothing runs without stored user info.
     */
    private void addTranslateCount() {
        BaseUserInfoEntity userInfo = getUserInfo();
        if (userInfo == null) {
            return;
        }
        mModel.addTranslateCount("V1", userInfo.getUid()).bindUntilDestroy(this)
                .enqueue(new HttpCallback<BaseResponse<TranslateCountResponse>>() {
                    @Override
                    public void onStart(Call<BaseResponse<TranslateCountResponse>> call) {
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<TranslateCountResponse>> call,
                                          BaseResponse<TranslateCountResponse> response) {
                        if (null != response && response.isSuccess() && null != response.getData()) {
                            TranslateCountResponse translateCountResponse = response.getData();
                            if (null != translateCountResponse) {
                                UserDataManager.get().saveTranslateCount(translateCountResponse.getTranslateCount());
                            }
                        }
                    }

                    @Override
                    public void onError(Call<BaseResponse<TranslateCountResponse>> call, HttpError error) {
                    }
                });
    }

    /**
     * Loads the current count into UserDataManager when the screen is created. Failures leave the
     * saved value unchanged.
     */
    private void getTranslateCount() {
        BaseUserInfoEntity userInfo = getUserInfo();
        if (userInfo == null) {
            return;
        }
        mModel.getTranslateCount("V1", userInfo.getUid()).bindUntilDestroy(this)
                .enqueue(new HttpCallback<BaseResponse<TranslateCountResponse>>() {
                    @Override
                    public void onStart(Call<BaseResponse<TranslateCountResponse>> call) {
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<TranslateCountResponse>> call,
                                          BaseResponse<TranslateCountResponse> response) {
                        if (null != response && response.isSuccess() && null != response.getData()) {
                            TranslateCountResponse translateCountResponse = response.getData();
                            if (null != translateCountResponse) {
                                UserDataManager.get().saveTranslateCount(translateCountResponse.getTranslateCount());
                            }
                        }
                    }

                    @Override
                    public void onError(Call<BaseResponse<TranslateCountResponse>> call, HttpError error) {

                    }
                });
    }

    /**
     * Does nothing without a pending popup. While a rewarded video is showing, or when the limits
     * now block the scene, the popup stays held, and token_vip_discount_allowed can retry it
     * later.
     */
    private void showVipDiscountDialog() {
        if (null == vipDiscountPopup) return;

        if (RewardVideoManager.getInstance().isShowRewardVideoAd()) {
            // 激励视频广告展示时不显示高客单价 Dialog
            return;
        }
        if (isVipDiscountAllowed(vipDiscountPopup.currentScene, vipDiscountPopup.currentLiveTime)) {
            showVipDiscountDialog.setValue(vipDiscountPopup);
            // 高客单价已展示
            vipDiscountPopup = null;
        }
    }

    /**
     * Once a positive count is stored, later calls return without a request. The request asks for
     * 16, and only a positive result is saved, narrowed to int.
     */
    public void getExposureUsers() {
        if (mModel.getShowCardCount() > 0) return;

        int count = 16;
        mModel.getExposureUsers("V1", count).bindUntilDestroy(this)
                .enqueue(new HttpCallback<BaseResponse<CardNumberResponse>>() {
                    @Override
                    public void onStart(Call<BaseResponse<CardNumberResponse>> call) {
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<CardNumberResponse>> call,
                                          BaseResponse<CardNumberResponse> response) {
                        if (response.isSuccess() && null != response.getData()) {
                            long showCount = response.getData().getResult();
                            if (showCount > 0) {
                                mModel.setShowCardCount((int) showCount);
                            }
                        }
                    }

                    @Override
                    public void onError(Call<BaseResponse<CardNumberResponse>> call, HttpError error) {
                        super.onError(call, error);
                    }
                });
    }

    /**
     * Without stored user info, it posts the finish-activity event and skips all analytics setup.
     * The permission flags are sent as "1" or "0" strings, both as super properties and as user
     * properties.
     */
    public void initAnalyticsStats(Context context) {
        UserInfoEntity userInfo = mModel.getUserInfo();
        if (userInfo == null) {
            postFinishActivityEvent();
            return;
        }
        JSONObject superProperties = new JSONObject();
        try {
            superProperties.put("app_id", "com.pelnovo.live");
            superProperties.put("country", mModel.getUserInfo().getCountry());
            superProperties.put("app_version_code", 184);
            boolean isNotificationOpen = NotificationUtil.isNotificationEnabled(getApplication());
            boolean isFloatPermissionOpen = OverlayPermissionManager.getInstance().hasOverlayPermission(getApplication());

            superProperties.put("notification_enable", isNotificationOpen ? "1" : "0");
            superProperties.put("system_alert_window", isFloatPermissionOpen ? "1" : "0");
            superProperties.put("is_vip", String.valueOf(userInfo.getIsVip()));
            superProperties.put("is_pay", String.valueOf(userInfo.getRecharge()));
            EventTracker.getInstance().setSuperProperties(superProperties);

            Logger.d(EventTracker.TAG, "superProperties:" + superProperties.toString());

            JSONObject properties = new JSONObject();
            properties.put("notification_enable", isNotificationOpen ? "1" : "0");
            properties.put("system_alert_window", isFloatPermissionOpen ? "1" : "0");
            EventTracker.getInstance().userSet(properties);
        } catch (JSONException e) {
            // A JSON error only skips the remaining properties. The app-level analytics init and
            // checkSendAdProperty below still run.
            e.printStackTrace();
        }

        // 上报广告属性 SuperProperties
        VideoChatApp.get().getAppViewModelProvider().get(AppViewModel.class).initAnalyticsStats();
        checkSendAdProperty();
    }

    /**
     * True only when the A/B value is exactly "2". A null config or any other value gives false.
     */
    public boolean isFullScreenDiscover() {
        UserConfigResponse userConfig = getUserConfig();
        if (null != userConfig) {
            return "2".equals(userConfig.getAbTestDiscoverPage());
        }
        return false;
    }
}
