/*
 * Robolectric tests of the heartbeat match cards shown by HeartMatchFragment inside
 * ContainerActivity, run against a local backend that serves the match list, unlocks, reports and
 * gold. setUp pauses the Choreographer, starts the backend, points HttpDataSourceImpl at it
 * through a system property, saves the backend's config and user locally, and registers the two
 * card videos with ShadowMediaPlayer so they can play. open() fetches the matches through
 * DataRepository, passes them to the activity in its bundle and starts it; later helpers find card
 * views in the child fragment inside heart_match_container and dialogs by tag. Tests check likes
 * and matches, back presses, timeouts, reports, unlock charges, the auto-unlock switch and late
 * pay results against the backend's gold and stored analytics rows.
 */
package com.pelnovo.live.module.match.heart;

import static com.pelnovo.live.module.live.heart.HeartbeatFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.common.architecture.base.ContainerActivity;
import com.common.architecture.http.base.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.common.analytics.bean.AnalyticsInfo;
import com.pelnovo.live.R;
import com.pelnovo.live.data.DataRepository;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.http.response.HeartMatchData;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.module.chat.IMChatActivity;
import com.pelnovo.live.module.pay.event.PayResultEvent;
import com.pelnovo.live.module.shop.big.ShopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import backend.Backend;
import unnamed.EventBus;
import unnamed.EventTracker;
import unnamed.HttpCallback;
import unnamed.LiveConfig;

@RunWith(RobolectricTestRunner.class)
public class HeartConnectFragmentTest {
    private Backend backend;
    private ActivityController<ContainerActivity> controller;
    private ContainerActivity activity;

    @Before
    public void setUp() throws Exception {
        // Pausing the Choreographer ties frame callbacks to the looper clock, so animations
        // advance only as the tests idle it.
        ShadowChoreographer.setPaused(true);
        backend = Backend.start();
        // Set before any request so every call goes to this backend.
        System.setProperty(HttpDataSourceImpl.BASE_URL_KEY, backend.baseUrl());
        Gson gson = new Gson();
        // Config and user are copied from the backend's state so client and server agree from the
        // start.
        LocalDataSourceImpl.getInstance().saveUserConfig(gson.fromJson(backend.state.get("userConfig"), UserConfigResponse.class));
        LocalDataSourceImpl.getInstance().saveUserInfo(gson.fromJson(user(), UserInfoEntity.class));
        for (String video : new String[]{"video/heart_30001.mp4", "video/heart_30002.mp4"}) {
            // Each card video lasts 20,000 ms and takes 200 ms to prepare in the shadow player.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(20000, 200));
        }
    }

    @After
    public void tearDown() {
        // Null when a test has already destroyed the activity itself.
        if (controller != null) {
            controller.destroy();
        }
        backend.stop();
    }

    private com.google.gson.JsonObject user() {
        return backend.state.getAsJsonObject("users").getAsJsonObject("10001");
    }

    /** Opens the cards the backend matches: first Nora (free), then Ivy (locked). */
    private void open() throws Exception {
        // The callback stores the list here and the test polls it with waitFor.
        Object[] answer = new Object[1];
        DataRepository.getInstance(HttpDataSourceImpl.getInstance(), LocalDataSourceImpl.getInstance())
                .<ArrayList<HeartMatchData>>request("V1/heart/match", null, new TypeToken<ArrayList<HeartMatchData>>() { }.getType())
                .enqueue(new HttpCallback<BaseResponse<ArrayList<HeartMatchData>>>() {
                    @Override
                    public void onSuccess(unnamed.Call<BaseResponse<ArrayList<HeartMatchData>>> call, BaseResponse<ArrayList<HeartMatchData>> response) {
                        answer[0] = response.getData();
                    }
                });
        waitFor(() -> answer[0] != null);
        Bundle bundle = new Bundle();
        // The list goes in under bundle_data inside the extra ContainerActivity passes to the
        // fragment.
        bundle.putSerializable("bundle_data", (ArrayList<?>) answer[0]);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, HeartMatchFragment.class.getName())
                .putExtra(ContainerActivity.BUNDLE, bundle);
        controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        activity = controller.get();
        // Half a second of looper time lets the first card bind and start.
        idle(500);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Fragment pager() {
        // The fragment named in the intent is looked up in the android.R.id.primary container.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.primary);
    }

    private View view(int id) {
        // Card views live in the child fragment placed in heart_match_container; requireView
        // throws if that fragment has no view yet.
        return pager().getChildFragmentManager().findFragmentById(R.id.heart_match_container).requireView().findViewById(id);
    }

    private String name() {
        return ((TextView) view(R.id.matching).findViewById(R.id.tv_name)).getText().toString();
    }

    private DialogFragment dialog(String tag) {
        // Dialogs are shown through the pager's child manager; null means the dialog with that tag
        // is not showing.
        return (DialogFragment) pager().getChildFragmentManager().findFragmentByTag(tag);
    }

    private void goToLockedCard() {
        // The next button moves straight to the second card.
        view(R.id.tv_next).performClick();
        idle(500);
        assertEquals("Ivy", name());
    }

    @Test
    public void cardPlaysLikesAndMatches() throws Exception {
        open();
        assertEquals(View.GONE, view(R.id.iv_connecting).getVisibility());
        idle(2000);
        // Two seconds into a 20 s video the progress bar has not reached 100.
        assertTrue(((ProgressBar) view(R.id.progress)).getProgress() < 100);
        view(R.id.like_click_area).performClick();
        waitFor(() -> view(R.id.matched).getVisibility() == View.VISIBLE);
        Set<String> events = new HashSet<>();
        for (AnalyticsInfo info : EventTracker.getInstance().daoSession.getAnalyticsInfoDao().loadAll()) {
            events.add(info.getEvent_name());
        }
        assertTrue(events.containsAll(java.util.Arrays.asList("heartbeat_receive", "heartbeat_like", "heartbeart_match_succ")));
        // Say-hello is expected to open IMChatActivity for the matched user, uid 30001.
        view(R.id.matched).findViewById(R.id.tv_say_hello).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(30001L, chat.getLongExtra("uid", 0));
    }

    @Test
    public void backWithinASecondOfMatchShowsNoSuccessPage() throws Exception {
        open();
        view(R.id.like_click_area).performClick();
        // The progress bar turning INVISIBLE marks the match; the back press and 1.5 s of idle
        // that follow must leave the success page hidden.
        waitFor(() -> view(R.id.progress).getVisibility() == View.INVISIBLE);
        activity.onBackPressed();
        idle(1500);
        assertEquals(View.GONE, view(R.id.matched).getVisibility());
    }

    @Test
    public void lockedCardInsideLimitClosesWithoutUnlocking() throws Exception {
        // No free matches, auto-unlock on and five matches already counted: opening is expected to
        // finish at once, charge nothing (gold stays 500), keep the count at 5 and show no unlock
        // dialog.
        backend.state.addProperty("heartFreeCount", 0);
        LiveConfig.setAutoUnlock(true);
        for (int i = 0; i < 5; i++) {
            LiveConfig.addHeartMatchCount();
        }
        open();
        assertTrue(activity.isFinishing());
        // The real sleep and short idle give any stray request time to reach the backend before
        // gold is checked.
        Thread.sleep(500);
        idle(100);
        assertEquals(500, user().get("gold").getAsInt());
        assertEquals(5, LiveConfig.getHeartbeatMatchedCount());
        assertNull(dialog("HeartUnlockTipsDialog"));
    }

    @Test
    public void nextCardWhenTimerEnds() throws Exception {
        open();
        assertEquals("Nora", name());
        // The first card's video ends, so the second card is expected to show with its lock.
        waitFor(() -> "Ivy".equals(name()));
        assertEquals(View.VISIBLE, view(R.id.lock_view).getVisibility());
    }

    @Test
    public void nextCardOnReport() throws Exception {
        open();
        view(R.id.iv_report).performClick();
        idle(100);
        View report = dialog("UserReportDialog").requireView();
        // Clicks the reason view with id 1, then confirms; the backend should store one report and
        // the next card should show.
        report.findViewById(1).performClick();
        report.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "Ivy".equals(name()));
        assertEquals(1, backend.state.getAsJsonArray("userReports").size());
    }

    @Test
    public void unlockChargesDiamondsAndPlays() throws Exception {
        open();
        goToLockedCard();
        // Confirming the unlock charges 10: gold goes from 500 to 490 both locally and on the
        // server.
        dialog("HeartUnlockTipsDialog").requireView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> view(R.id.lock_view).getVisibility() == View.GONE);
        assertEquals(490, LocalDataSourceImpl.getInstance().getUserAsset());
        assertEquals(490, user().get("gold").getAsInt());
        idle(500);
        assertEquals(View.GONE, view(R.id.iv_connecting).getVisibility());
    }

    @Test
    public void autoUnlockShortOfDiamondsTurnsOffAndOpensShop() throws Exception {
        // 5 gold is short of the unlock charge, so the locked card is expected to turn auto-unlock
        // off, open the shop and keep the gold.
        user().addProperty("gold", 5);
        LiveConfig.setAutoUnlock(true);
        open();
        goToLockedCard();
        Intent[] shop = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment keeps it for the
        // asserts.
        waitFor(() -> (shop[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ShopActivity.class.getName(), shop[0].getComponent().getClassName());
        assertFalse(((Switch) view(R.id.sw_auto_unlock)).isChecked());
        assertFalse(LiveConfig.isAutoUnlock());
        assertEquals(View.VISIBLE, view(R.id.lock_view).getVisibility());
        assertEquals(5, user().get("gold").getAsInt());
    }

    @Test
    public void autoUnlockSwitchShowsTipsOnce() throws Exception {
        open();
        goToLockedCard();
        // Closing the unlock dialog first leaves the switch as the only action on the locked card.
        dialog("HeartUnlockTipsDialog").requireView().findViewById(R.id.iv_close).performClick();
        idle(100);
        view(R.id.vc_auto_unlock).performClick();
        idle(100);
        // Confirming the tips turns the switch on and unlocks the current card.
        dialog("HeartAutoUnlockTipsDialog").requireView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> view(R.id.lock_view).getVisibility() == View.GONE);
        assertTrue(((Switch) view(R.id.sw_auto_unlock)).isChecked());
        assertTrue(LiveConfig.isAutoUnlock());
        // Switching off and on again must not show the tips a second time and leaves auto-unlock
        // on.
        view(R.id.vc_auto_unlock).performClick();
        view(R.id.vc_auto_unlock).performClick();
        idle(100);
        assertNull(dialog("HeartAutoUnlockTipsDialog"));
        assertTrue(LiveConfig.isAutoUnlock());
    }

    @Test
    public void payResultAfterCardsClosedChargesNothing() throws Exception {
        open();
        goToLockedCard();
        // Destroyed by the test, so controller is cleared and tearDown does not destroy it twice.
        controller.destroy();
        controller = null;
        // A pay result arriving after the cards closed must not charge: gold stays 500.
        EventBus.getDefault().send(new PayResultEvent(false, true), PayResultEvent.class);
        Thread.sleep(500);
        idle(100);
        assertEquals(500, user().get("gold").getAsInt());
    }
}
