/*
 * Robolectric tests drive MainActivity and MainActivityViewModel against a backend started for
 * each test, then check what ends up in local storage, in LiveData values, in EventBus events and
 * in the backend's own JSON state. setUp starts the backend, subscribes the test to GoldAwardEvent
 * so granted awards collect in a list, and resets the shared AwardTimer. tearDown destroys and
 * unregisters every view model made through viewModel(), so tests must create view models only
 * through that helper. Server answers arrive off the main thread, so tests poll with await, which
 * runs queued main-looper work between checks, or use settle when they assert that nothing
 * changed. config writes a key into the backend's user config and saves the same object locally,
 * so client and server read equal values.
 */
package com.pelnovo.live.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.LiveData;

import com.android.im.IMServer;
import com.android.im.model.message.ChatType;
import com.android.im.model.newmsg.IMMessage;
import com.android.im.model.newmsg.MsgGuideEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnovo.live.StartApp;
import com.pelnovo.live.app.AppViewModelFactory;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.eventbus.InterstitialAdEvent;
import com.pelnovo.live.data.source.http.ServerProtocol.HomeType;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.module.member.discount.VipDiscountEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import backend.Backend;
import unnamed.AwardTimer;
import unnamed.EventBus;
import unnamed.GoldAwardEvent;
import unnamed.SensitiveWordManager;
import unnamed.UserDataManager;
import unnamed.UserPropertyManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityViewModelTest {
    /**
     * Replaced in every setUp; its state JSON is the server's data, and tests read and edit it
     * directly.
     */
    private Backend backend;
    /**
     * A singleton, so values saved here persist between tests unless a test overwrites them.
     */
    private final LocalDataSourceImpl local = LocalDataSourceImpl.getInstance();
    /**
     * Filled by the GoldAwardEvent subscription made in setUp; JUnit makes a new test instance per
     * test, so the count starts at zero each time.
     */
    private final List<GoldAwardEvent> awards = new ArrayList<>();
    /**
     * Every view model made by viewModel() is kept here so tearDown can destroy it.
     */
    private final List<MainActivityViewModel> viewModels = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = StartApp.startBackend();
        // The test object itself is the subscriber key, which is what unregister(this) in tearDown
        // removes.
        EventBus.getDefault().register(this, GoldAwardEvent.class, GoldAwardEvent.class, awards::add);
        // The award timer is process-wide, so it is re-initialised before each test to keep
        // isStart checks independent of earlier tests.
        AwardTimer.get().initTimer(0);
    }

    @After
    public void tearDown() {
        // Each view model is destroyed and taken off the EventBus, so it cannot react to events
        // sent by later tests.
        for (MainActivityViewModel vm : viewModels) {
            vm.onDestroy();
            EventBus.getDefault().unregister(vm);
        }
        EventBus.getDefault().unregister(this);
        // The backend stops only after the view models are gone, so their last requests still
        // reach it.
        backend.stop();
    }

    /**
     * Polls up to 1000 times with a 10 ms sleep, about 10 s plus looper work, running posted
     * main-thread callbacks between checks; if the condition never holds, the final assertTrue
     * fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets answers in flight arrive. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of 10 ms give in-flight answers about half a second to be delivered before
        // a test asserts that nothing changed.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * observeForever needs no lifecycle owner and is never removed here; if the LiveData already
     * holds a value it is delivered at once, so the list starts with it.
     */
    private static <T> List<T> record(LiveData<T> data) {
        List<T> values = new ArrayList<>();
        data.observeForever(values::add);
        return values;
    }

    private MainActivityViewModel viewModel() {
        // Built through the app's factory so the view model gets the same dependencies the app
        // gives it; it is recorded for tearDown.
        MainActivityViewModel vm = AppViewModelFactory.getInstance(VideoChatApp.get()).create(MainActivityViewModel.class);
        viewModels.add(vm);
        return vm;
    }

    private JsonObject user() {
        // The backend's record for user 10001, which the tests read to see server-side effects
        // such as gold or timezone.
        return backend.state.getAsJsonObject("users").getAsJsonObject("10001");
    }

    /**
     * The value is written into the backend's userConfig and that whole object is saved locally,
     * so the view model sees it at once without a new config request.
     */
    private void config(String key, String value) {
        JsonObject config = backend.state.getAsJsonObject("userConfig");
        config.addProperty(key, value);
        local.saveUserConfig(new Gson().fromJson(config, UserConfigResponse.class));
    }

    @Test
    public void startSendsStartupRequestsAndStoresAnswers() throws Exception {
        // A count of 4 with an update time two days ago (2 × 86,400,000 ms) lets the test see the
        // startup ad config reset the count to 0 and set the maximum to 5.
        local.setFyberAdConfigRVCount(4);
        local.setFyberAdConfigUpdateTime(System.currentTimeMillis() - 86_400_000L * 2);
        // setup() runs the create, start and resume steps, which send the startup requests.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // Waits until every startup answer has been stored: card count 2, translate count 3,
        // banner data, ad max 5 and the level user property.
        await(() -> local.getShowCardCount() == 2 && UserDataManager.get().getTranslateCount() == 3
                && local.getBannerData() != null && local.getFyberAdConfigMaxRVCount() == 5
                && UserPropertyManager.getInstance().properties.containsKey("level"));
        assertTrue(local.isVipInterstitialAdCacheEnable());
        assertEquals(new HashSet<>(Arrays.asList("scam", "spam", "fraud")), SensitiveWordManager.getInstance().getSensitiveWords());
        assertEquals(0, local.getFyberAdConfigRVCount());
        assertFalse(UserPropertyManager.getInstance().properties.containsKey("media_source"));
        assertFalse(UserPropertyManager.getInstance().properties.containsKey("user_type"));

        // the VIP discount timer fires the app-start scene 5 s in; the popup shown is counted
        // (the clock moves a second per check, so the timer runs whenever the config's answer came)
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return local.getVipDiscountPopTimes("BOOT_APP", 5) == 1;
        });

        // A login-out event is expected to finish the activity.
        EventBus.getDefault().sendNoMsg("token_login_out");
        assertTrue(controller.get().isFinishing());
        // Drives the rest of the lifecycle so the activity does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void startWithoutUserFinishes() {
        // With no saved user the activity is expected to finish as soon as it starts.
        local.saveUserInfo(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void homeTypeSkipsFilteredTypesAndFallsBackOnBadValues() {
        MainActivityViewModel vm = viewModel();
        // Both keys are set on server and client; with this pair of values the first choice comes
        // out as DISCOVER_CARD and the second as RANDOM_MATCH.
        config("discoverPages", "1");
        config("functionPriorityDisplay", "3,1");
        Pair<HomeType, HomeType> pair = vm.getHomeType();
        assertEquals(HomeType.DISCOVER_CARD, pair.first);
        assertEquals(HomeType.RANDOM_MATCH, pair.second);

        // A list entry that is not a number makes both halves fall back to RANDOM_MATCH.
        config("functionPriorityDisplay", "3,x");
        pair = vm.getHomeType();
        assertEquals(HomeType.RANDOM_MATCH, pair.first);
        assertEquals(HomeType.RANDOM_MATCH, pair.second);
    }

    @Test
    public void genderDialogRejectionsGoToNextDialog() {
        MainActivityViewModel vm = viewModel();
        // Both LiveData are recorded before the first call so every emission is counted.
        List<Integer> shown = record(vm.shouldShowGenderDialog);
        List<Boolean> next = record(vm.showNextDialogEvent);

        // The first call shows the dialog with value 1 and stores both a show count of 1 and the
        // current time.
        vm.showGenderDialog();
        assertEquals(Arrays.asList(1), shown);
        assertEquals(1, local.getShowOptimizeCount());
        assertTrue(System.currentTimeMillis() - local.getShowOptimizeTime() < 5000);

        vm.showGenderDialog(); // inside the 30 minute interval
        // An interval of 0 removes the interval check, so the next refusal comes from the count
        // alone.
        config("genderGuideReminderInterval", "0");
        local.setShowOptimizeCount(3);
        vm.showGenderDialog(); // over the daily limit of 2
        config("triggerGenderSceneSelection", "2,3");
        vm.showGenderDialog(); // scene 1 not listed
        assertEquals(Arrays.asList(1), shown);
        // Each of the three refused calls emits one next-dialog event while the shown list keeps
        // only the first value.
        assertEquals(3, next.size());
    }

    @Test
    public void awardIsGrantedOncePerIntervalThenCountdownResumes() throws Exception {
        MainActivityViewModel vm = viewModel();
        // After the refused second award, the gender dialog event is the sign that its answer has
        // been handled.
        List<Boolean> genderAfterFail = record(vm.showGenderDialogEvent);
        // The first grant is flagged as first, carries 20 gold, and the server's record then shows
        // 520 gold.
        vm.getAward(true);
        await(() -> awards.size() == 1);
        assertTrue(awards.get(0).award.isFirst());
        assertEquals(20, awards.get(0).award.getGold());
        assertEquals(520, user().get("gold").getAsLong());

        vm.getAward(true); // the server grants one award per interval
        await(() -> genderAfterFail.size() == 1);
        assertEquals(1, awards.size());

        // An expiry of 60 s with the last show 20 s ago leaves 40 s, so the call starts the local
        // countdown instead of asking the server; the timer is still running at 39 s and stopped
        // at 41 s.
        local.setDiamondExpireTime(60_000L);
        local.setDiamondShowTime(System.currentTimeMillis() - 20_000L);
        vm.getAward(true);
        assertTrue(AwardTimer.get().isStart());
        // Starting the countdown leaves the stored expiry untouched.
        assertEquals(60_000L, local.getDiamondExpireTime());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39));
        assertTrue(AwardTimer.get().isStart());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(AwardTimer.get().isStart());
        await(() -> awards.size() == 1);
    }

    /**
     * Builds an IM message of the given type whose extension carries the JSON string as guide
     * data.
     */
    private static IMMessage awardMessage(ChatType type, String extra) {
        IMMessage message = new IMMessage();
        message.msgType = type;
        message.extensionData = new MsgGuideEntity(extra);
        return message;
    }

    @Test
    public void imAwardMessagesStartTheCountdownUntilDestroyed() throws Exception {
        MainActivityViewModel vm = viewModel();
        // IM award messages take effect only between onCreate and onDestroy, as the last part of
        // the test checks.
        vm.onCreate();
        // One minute ahead, so handling the award message should store an expiry of about 60,000
        // ms, checked within 5 s.
        long next = System.currentTimeMillis() + 60_000L;
        // A countdown message with nextTime 0 is expected to leave the stored expiry at 0.
        IMServer.get().push(awardMessage(ChatType.AWARD_COUNTDOWN, "{\"nextTime\":\"0\",\"gold\":\"5\"}"));
        settle();
        assertEquals(0, local.getDiamondExpireTime());

        // An AWARD message publishes a GoldAwardEvent with its 5 gold, not marked first, and sets
        // the expiry from nextTime.
        IMServer.get().push(awardMessage(ChatType.AWARD, "{\"nextTime\":\"" + next + "\",\"gold\":\"5\",\"configId\":\"9\"}"));
        await(() -> awards.size() == 1);
        assertEquals(5, awards.get(0).award.getGold());
        assertFalse(awards.get(0).award.isFirst());
        assertTrue(Math.abs(local.getDiamondExpireTime() - 60_000L) < 5000);
        assertTrue(AwardTimer.get().isStart());

        vm.onDestroy();
        // Clearing the expiry makes any handling of the next message visible in the asserts below.
        local.setDiamondExpireTime(0);
        IMServer.get().push(awardMessage(ChatType.AWARD, "{\"nextTime\":\"" + next + "\"}"));
        settle();
        assertEquals(1, awards.size());
        assertEquals(0, local.getDiamondExpireTime());
    }

    @Test
    public void firstDiscountGetAndPostOnce() throws Exception {
        MainActivityViewModel vm = viewModel();
        // Requests the discount for product bundle_2 and expects the update LiveData to carry that
        // product id.
        vm.requestGetFirstDiscount(true, "bundle_2");
        await(() -> vm.mUpdateDiscountResponse.getValue() != null);
        assertEquals("bundle_2", vm.mUpdateDiscountResponse.getValue().getProductId());

        List<?> posted = record(vm.mPostDiscountResponse);
        vm.requestPostFirstDiscount();
        vm.requestPostFirstDiscount(); // in flight: not sent
        await(() -> posted.size() == 1);
        // The backend marks the user as having a first-discount order once the post succeeds.
        assertTrue(user().has("firstDiscountOrder"));

        vm.requestPostFirstDiscount(); // sent again; the server refuses a second order
        settle();
        // The refused second order emits nothing to the post LiveData.
        assertEquals(1, posted.size());
        // Reading the discount after the order returns the default bundle marked unavailable.
        vm.requestGetFirstDiscount(false, null);
        await(() -> vm.mGetDiscountResponse.getValue() != null);
        assertEquals("first_discount_bundle", vm.mGetDiscountResponse.getValue().getProductId());
        assertFalse(vm.mGetDiscountResponse.getValue().available);
    }

    @Test
    public void checkUpdateAndTimeZone() throws Exception {
        MainActivityViewModel vm = viewModel();
        // The backend answers the update check with version code 185.
        vm.checkUpdate(VideoChatApp.get());
        await(() -> vm.appVersionData.getValue() != null);
        assertEquals(185, vm.appVersionData.getValue().versionCode);

        // The default time zone is JVM-wide, so the old one is restored in finally whether or not
        // the asserts pass.
        TimeZone zone = TimeZone.getDefault();
        // Tokyo is UTC+9, which should reach both local user info and the server as "+09:00".
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            vm.setTimeZone();
            await(() -> "+09:00".equals(local.getUserInfo().getTimezone()));
            assertEquals("+09:00", user().get("timezone").getAsString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void vipDiscountPopupKeepsItsLimits() throws Exception {
        MainActivityViewModel vm = viewModel();
        List<?> popups = record(vm.showVipDiscountDialog);
        List<InterstitialAdEvent> ads = new ArrayList<>();
        // Interstitial ad events are collected to see what is sent when a popup is refused by the
        // total limit.
        EventBus.getDefault().register(this, InterstitialAdEvent.class, InterstitialAdEvent.class, ads::add);
        vm.onCreate();
        // The view model's private vipDiscountConfig field is read by reflection; once it is set,
        // the config answer has arrived and events can be judged against it.
        await(() -> ReflectionHelpers.getField(vm, "vipDiscountConfig") != null);

        EventBus.getDefault().send(new VipDiscountEvent("AFTER_PC_PHONE_END", 0), VipDiscountEvent.class);
        await(() -> popups.size() == 1);
        // Records the pop the dialog would have counted, so the interval rule sees it for the next
        // event.
        local.addVipDiscountPopTimes("AFTER_PC_PHONE_END", 0);
        EventBus.getDefault().send(new VipDiscountEvent("AFTER_PC_PHONE_END", 0), VipDiscountEvent.class);
        EventBus.getDefault().send(new VipDiscountEvent("AFTER_PC_PHONE_END", 30), VipDiscountEvent.class);
        settle();
        assertEquals(1, popups.size()); // within the 1 hour interval; no config for 30 s

        local.addVipDiscountPopTimes("OTHER", 0);
        local.addVipDiscountPopTimes("OTHER", 0); // 3 pops today: the total limit
        EventBus.getDefault().send(new VipDiscountEvent("AFTER_BUY_VIP", 0), VipDiscountEvent.class);
        settle();
        assertEquals(1, popups.size());
        // Refused by the daily total, the event yields one interstitial ad event of type 2 instead
        // of a popup.
        assertEquals(1, ads.size());
        assertEquals(2, ads.get(0).type);
    }

    @Test
    public void translateCountGoesUpOnTheServer() throws Exception {
        MainActivityViewModel vm = viewModel();
        // onCreate loads the translate count of 3; the add event is expected to raise it to 4
        // locally and on the server.
        vm.onCreate();
        await(() -> UserDataManager.get().getTranslateCount() == 3);
        EventBus.getDefault().sendNoMsg("token_add_translate_count");
        await(() -> UserDataManager.get().getTranslateCount() == 4);
        assertEquals(4, user().get("translateCount").getAsInt());
    }
}
