/*
 * Tests HeartbeatFragment and HeartbeatBFragment in ContainerActivity against the local Backend.
 * The start button shows the searching overlay and, once the backend answers, launches
 * HeartMatchFragment with the matched users. Five recorded matches hide start until a countdown
 * passes. A back press during matching cancels it. Every test calls open, because tearDown
 * destroys the controller that open sets before stopping the backend.
 */
package com.pelnovo.live.module.live.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.common.architecture.base.ContainerActivity;
import com.google.gson.Gson;
import com.pelnovo.live.R;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.module.match.heart.HeartMatchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.Backend;
import unnamed.EventBus;
import unnamed.LiveConfig;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatFragmentTest {
    private Backend backend;
    private ActivityController<ContainerActivity> controller;
    private ContainerActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        System.setProperty(HttpDataSourceImpl.BASE_URL_KEY, backend.baseUrl());
        Gson gson = new Gson();
        LocalDataSourceImpl.getInstance().saveUserConfig(gson.fromJson(backend.state.get("userConfig"), UserConfigResponse.class));
        LocalDataSourceImpl.getInstance().saveUserInfo(gson.fromJson(backend.state.getAsJsonObject("users").get("10001"), UserInfoEntity.class));
    }

    @After
    public void tearDown() {
        // Destroyed before the backend stops, so the page shuts down while the backend is still
        // running.
        controller.destroy();
        backend.stop();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 10 s real-time deadline. Each round advances the looper 100 ms and sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private void open(Class<?> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, page.getName());
        controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        activity = controller.get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Start button, matching overlay, then the matched list handed to HeartMatchFragment. */
    private void startToMatched() throws Exception {
        view(R.id.first_page).performClick();
        assertEquals(View.VISIBLE, view(R.id.match_searching_layout).getVisibility());
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the result is captured in the
        // same call that tests it.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(HeartMatchFragment.class.getCanonicalName(), started[0].getStringExtra(ContainerActivity.FRAGMENT));
        Bundle bundle = started[0].getBundleExtra(ContainerActivity.BUNDLE);
        // "bundle_data" holds an ArrayList with the two matched entries.
        assertEquals(2, ((ArrayList<?>) bundle.getSerializable("bundle_data")).size());
        // After the match, the stored heart match index is 1.
        assertEquals(1, LocalDataSourceImpl.getInstance().getHeartMatchIndex());
    }

    @Test
    public void pageAStartToMatched() throws Exception {
        open(HeartbeatFragment.class);
        startToMatched();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void pageBStartToMatchedAndAvatarHeads() throws Exception {
        open(HeartbeatBFragment.class);
        // One second of looper time so the avatar images are set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] heads = {R.id.avatar_head_iv1, R.id.avatar_head_iv2, R.id.avatar_head_iv3,
                R.id.avatar_head_iv4, R.id.avatar_head_iv5, R.id.avatar_head_iv6};
        int max = activity.getResources().getDimensionPixelSize(R.dimen.match_avatar_head_max);
        for (int id : heads) {
            assertNotNull(((ImageView) view(id)).getDrawable());
            // Each head's layout width must stay within match_avatar_head_max.
            assertTrue(view(id).getLayoutParams().width <= max);
        }
        startToMatched();
    }

    @Test
    public void limitHidesStartUntilCountdownEnds() {
        // Five counts put LiveConfig in its limit time, as the next assertion checks.
        LiveConfig.addHeartMatchCount();
        LiveConfig.addHeartMatchCount();
        LiveConfig.addHeartMatchCount();
        LiveConfig.addHeartMatchCount();
        LiveConfig.addHeartMatchCount();
        assertTrue(LiveConfig.isInLimitTime());
        open(HeartbeatFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, view(R.id.first_page).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_match_limit_time).getVisibility());
        // Advances 10 minutes and 1 second; by then the countdown must have ended and start shown
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(1));
        assertEquals(View.VISIBLE, view(R.id.first_page).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_match_limit_time).getVisibility());
    }

    @Test
    public void limitReachedWhileMatchingKeepsStartHidden() throws Exception {
        open(HeartbeatFragment.class);
        // The backend answers only once this block ends, so the match answer comes after the limit.
        synchronized (backend.state) {
            view(R.id.first_page).performClick();
            for (int i = 0; i < 5; i++) {
                LiveConfig.addHeartMatchCount();
            }
            // Sent while the match request is still waiting for the backend.
            EventBus.getDefault().sendNoMsg("token_heart_match_limit_new");
        }
        // For the same fragment, ViewModelProvider returns the instance the page already uses.
        HeartMatchViewModel model = new ViewModelProvider(fragment()).get(HeartMatchViewModel.class);
        // Waits until autoMatch turns false, then checks that start stays hidden even though the
        // match answer came late.
        waitFor(() -> Boolean.FALSE.equals(model.autoMatch.getValue()));
        assertEquals(View.INVISIBLE, view(R.id.first_page).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_match_limit_time).getVisibility());
    }

    @Test
    public void recreatedViewShowsMatching() {
        open(HeartbeatFragment.class);
        view(R.id.first_page).performClick();
        // Detaching and attaching destroys and rebuilds the page's view while the fragment itself
        // survives; commitNow applies each change immediately.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment()).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment()).commitNow();
        // Clicking start on the rebuilt view must show the searching overlay again.
        view(R.id.first_page).performClick();
        assertEquals(View.VISIBLE, view(R.id.match_searching_layout).getVisibility());
    }

    private Fragment fragment() {
        // ContainerActivity puts its page in android.R.id.primary.
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.primary);
    }

    @Test
    public void backDuringMatchingStopsIt() throws Exception {
        open(HeartbeatFragment.class);
        view(R.id.first_page).performClick();
        // The page consumes this back press: the activity stays open and the overlay is hidden.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, view(R.id.match_searching_layout).getVisibility());
        waitFor(() -> view(R.id.first_page).getVisibility() == View.VISIBLE);
        // Two more seconds of looper time with no started activity show that the cancelled match
        // never opens HeartMatchFragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
