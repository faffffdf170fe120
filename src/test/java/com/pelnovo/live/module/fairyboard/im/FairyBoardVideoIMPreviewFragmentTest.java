/*
 * Drives FairyBoardVideoIMPreviewFragment inside ContainerActivity against the local Backend.
 * setUp points the http layer at the backend and stores a config and user 10001. anchor reads an
 * entry from the backend's fairyBoard list and registers its video with the shadow media player.
 * open builds a fresh activity with that anchor in the bundle. The tests cover the rendered anchor
 * and online state, the call price confirmation and recharge path, and the add-friend branches.
 * await alternates real sleeps with main-looper time, because backend answers need real time to
 * arrive.
 */
package com.pelnovo.live.module.fairyboard.im;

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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.im.IMServer;
import com.android.im.model.imstatus.SubOnlineStatusInfo;
import com.common.architecture.base.ContainerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnovo.live.R;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.http.response.FairyBoardResponseData;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.module.chat.IMChatActivity;
import com.pelnovo.live.module.match.connect.CallFragment;
import com.pelnovo.live.module.price.OtherSceneCallConfirmDialog;
import com.pelnovo.live.module.shop.charge.ChargeActiveAddFriendDialog;
import com.pelnovo.live.module.shop.half.ShopDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FairyBoardVideoIMPreviewFragmentTest {
    private Backend backend;
    private ContainerActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        System.setProperty(HttpDataSourceImpl.BASE_URL_KEY, backend.baseUrl());
        // Price popup "1" is the default; callPriceRules changes it to "0" before opening the
        // page.
        config("1");
        LocalDataSourceImpl.getInstance().saveUserInfo(new Gson().fromJson(
                backend.state.getAsJsonObject("users").get("10001"), UserInfoEntity.class));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void config(String pricePopUp) {
        // deepCopy keeps addProperty from changing the backend's own userConfig.
        JsonObject json = backend.state.getAsJsonObject("userConfig").deepCopy();
        json.addProperty("fieryVideosPricePopUp", pricePopUp);
        LocalDataSourceImpl.getInstance().saveUserConfig(new Gson().fromJson(json, UserConfigResponse.class));
    }

    private FairyBoardResponseData.FairyBoardResponse anchor(int index) {
        FairyBoardResponseData.FairyBoardResponse r = new Gson().fromJson(
                backend.state.getAsJsonArray("fairyBoard").get(index), FairyBoardResponseData.FairyBoardResponse.class);
        // Gives the shadow player a 10-second clip for this URL, so the preview has a video to
        // play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(r.getVideoUrl()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        return r;
    }

    private Fragment open(FairyBoardResponseData.FairyBoardResponse response) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_data", response);
        bundle.putString("bundle_language", "en");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra(ContainerActivity.FRAGMENT, FairyBoardVideoIMPreviewFragment.class.getCanonicalName())
                .putExtra(ContainerActivity.BUNDLE, bundle);
        activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Runs the work posted during start-up before the test looks at the page.
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment in the activity's manager is taken to be the preview page.
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    private void click(int id) {
        // Lets a second of main-looper time pass before each click, so work queued by the previous
        // step runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms real sleep plus 50 ms of looper time, which is at least 5 s
        // real and 12.5 s looper. The assertion below fails the test if the condition never
        // becomes true.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private String startedFragment() {
        // Reading the intent removes it, so a second call sees the next started activity or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getStringExtra(ContainerActivity.FRAGMENT);
    }

    @Test
    public void showsTheAnchorFromTheBundleAndPlaysTheVideo() {
        open(anchor(0));
        // The expected name, price 60 and tags Music and Yoga are those of fairyBoard entry 0 in
        // the backend state.
        assertEquals("Sofia", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_price)).getText().toString().startsWith("60 "));
        ViewGroup tags = activity.findViewById(R.id.id_flowlayout);
        assertEquals(2, tags.getChildCount());
        assertEquals("Music", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("Yoga", ((TextView) tags.getChildAt(1)).getText().toString());
        assertFalse(LocalDataSourceImpl.getInstance().isShowFairyPreviewGuide());

        // Pushes status 1 for uid 30001, the anchor whose friend request is checked later, and
        // expects it shown as "Online".
        IMServer.get().push(Collections.singletonList(new SubOnlineStatusInfo(30001, 1)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_online).getVisibility());
        assertEquals("Online", ((TextView) activity.findViewById(R.id.tv_online)).getText().toString());

        activity.findViewById(R.id.fairy_preview_guide).performClick();
        // Clicking the guide removes it from the view tree.
        assertNull(activity.findViewById(R.id.fairy_preview_guide));
        ((View) activity.findViewById(R.id.video).getParent()).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_pause).getVisibility());
    }

    @Test
    public void callPriceRules() throws Exception {
        config("0");
        Fragment fragment = open(anchor(0));
        FragmentManager fm = fragment.getParentFragmentManager();
        click(R.id.video_call);
        await(() -> find(fm, OtherSceneCallConfirmDialog.class) != null);
        DialogFragment dialog = find(fm, OtherSceneCallConfirmDialog.class);
        // Confirming the first call starts CallFragment, and afterwards the first-click flag reads
        // false.
        dialog.getDialog().findViewById(R.id.call_confirm_ok).performClick();
        assertEquals(CallFragment.class.getCanonicalName(), startedFragment());
        assertFalse(LocalDataSourceImpl.getInstance().hasFirstClickFieryVideo());
        shadowOf(Looper.getMainLooper()).idle();

        // The second call starts CallFragment directly, with no confirm dialog.
        click(R.id.video_call);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertNull(find(fm, OtherSceneCallConfirmDialog.class));
        assertEquals(CallFragment.class.getCanonicalName(), startedFragment());

        // 59 diamonds is one below the 60 shown as the price. The dialog's button therefore reads
        // "Get diamonds" and opens ShopDialog instead of a call.
        LocalDataSourceImpl.getInstance().setUserAsset(59);
        click(R.id.video_call);
        await(() -> find(fm, OtherSceneCallConfirmDialog.class) != null);
        TextView recharge = find(fm, OtherSceneCallConfirmDialog.class).getDialog().findViewById(R.id.call_confirm_ok);
        assertEquals("Get diamonds", recharge.getText().toString());
        recharge.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(fm, ShopDialog.class));
        assertNull(startedFragment());
    }

    @Test
    public void addFriendPaths() throws Exception {
        Fragment fragment = open(anchor(0));
        // The first add-friend tap opens the charge dialog in the page's child manager, hides the
        // button and clears the stored flag.
        click(R.id.img_add_friend);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(fragment.getChildFragmentManager(), ChargeActiveAddFriendDialog.class));
        assertEquals(View.GONE, activity.findViewById(R.id.img_add_friend).getVisibility());
        assertFalse(LocalDataSourceImpl.getInstance().getVideosPreviewAddFriend());

        // On a second open of the same anchor, the tap opens IMChatActivity and sends a friend
        // request that reaches the backend state.
        open(anchor(0));
        click(R.id.img_add_friend);
        assertEquals(IMChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject me = backend.state.getAsJsonObject("users").getAsJsonObject("10001");
        await(() -> {
            // Holds the lock on backend.state, which the backend also locks while it answers, so
            // the JSON is read in a consistent state.
            synchronized (backend.state) {
                return me.has("friendRequests") && me.getAsJsonArray("friendRequests").size() > 0
                        && me.getAsJsonArray("friendRequests").get(0).getAsLong() == 30001;
            }
        });

        // Anchor 1 already has a request recorded, so the tap only shows a toast.
        open(anchor(1));
        click(R.id.img_add_friend);
        assertEquals("Friend request already sent", ShadowToast.getTextOfLatestToast());

        // Answers still on their way (balance loads) land first; then the user has no diamonds.
        long drained = System.currentTimeMillis() + 500;
        // About 500 ms of real time with the looper idling, so pending balance answers are applied
        // before the balance is zeroed.
        await(() -> System.currentTimeMillis() > drained);
        synchronized (backend.state) {
            // The backend gold and the local asset are both set to 0, so neither a balance reload
            // nor the cached value gives any diamonds.
            me.addProperty("gold", 0);
        }
        LocalDataSourceImpl.getInstance().setUserAsset(0);
        fragment = open(anchor(1));
        click(R.id.img_add_friend);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not enough diamonds", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(fragment.getChildFragmentManager(), ShopDialog.class));
    }
}
