/*
 * Robolectric tests for the paid chat and add-friend dialogs, shown in a bare activity against a
 * local backend. Setup loads user 10001 and the config from the backend into local storage, which
 * sets the dialog's balance. The tests then drive the dialog through clicks and EventBus events.
 * Outcomes are read from its views, the backend's stored gold, analytics rows, toasts and a
 * success flag set by a bus listener.
 */
package com.pelnovo.live.module.shop;

import static com.pelnovo.live.module.shop.ShopTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.im.model.IMUser;
import com.module.common.analytics.bean.AnalyticsInfo;
import com.pelnovo.live.R;
import com.pelnovo.live.data.eventbus.AddFriendResultEvent;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.module.pay.event.PayResultEvent;
import com.pelnovo.live.module.shop.charge.ChargeActiveAddFriendDialog;
import com.pelnovo.live.module.shop.charge.ChargeActiveChatDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import unnamed.EventBus;
import unnamed.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class ChargeActiveChatDialogTest {
  private final IMUser maya = new IMUser(20001).setNickname("Maya");
  private Backend backend;
  private boolean chatSuccess;
  private ChargeActiveChatDialog shown;

  @Before
  public void setUp() throws Exception {
    backend = Backend.start();
    // The base URL is set as a system property so the HTTP data source sends requests to the local
    // backend.
    System.setProperty(HttpDataSourceImpl.BASE_URL_KEY, backend.baseUrl());
    LocalDataSourceImpl local = LocalDataSourceImpl.getInstance();
    local.saveUserInfo(Backend.GSON.fromJson(backend.state.getAsJsonObject("users").get("10001"), UserInfoEntity.class));
    local.saveUserConfig(Backend.GSON.fromJson(backend.state.get("userConfig"), UserConfigResponse.class));
    // chatSuccess flips when the "token_charge_chat_success" event is sent on the bus.
    EventBus.getDefault().register(this, "token_charge_chat_success", () -> chatSuccess = true);
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
    // Also unregisters the last dialog shown, so its bus subscriptions do not carry into the next
    // test.
    EventBus.getDefault().unregister(shown);
    backend.stop();
  }

  private <T extends ChargeActiveChatDialog> T show(T dialog) {
    // Kept for tearDown.
    shown = dialog;
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    dialog.show(activity.getSupportFragmentManager());
    // Idling the main looper runs the fragment transaction, so requireView works once this
    // returns.
    shadowOf(Looper.getMainLooper()).idle();
    return dialog;
  }

  private static TextView view(ChargeActiveChatDialog dialog, int id) {
    return dialog.requireView().findViewById(id);
  }

  @Test
  public void enoughDiamondsSendsThePaidRequestAndCloses() throws Exception {
    // The loaded user's balance covers the price, so the confirm button reads "Send". The price
    // shows as "20" with one colored span in the title.
    ChargeActiveChatDialog dialog = show(ChargeActiveChatDialog.create(maya, "test", 3, 5, "s"));
    CharSequence title = view(dialog, R.id.tvTitle).getText();
    assertTrue(title.toString().contains("20"));
    assertEquals(1, ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class).length);
    TextView confirm = view(dialog, R.id.tvConfirm);
    assertEquals("Send", confirm.getText().toString());
    confirm.performClick();
    assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.progressBar).getVisibility());
    // The dialog dismisses itself after the request succeeds. The server's gold for user 10001
    // drops from 500 to 480.
    idleUntil(() -> !dialog.isAdded());
    assertTrue(chatSuccess);
    assertEquals(480, backend.state.getAsJsonObject("users").getAsJsonObject("10001").get("gold").getAsLong());
    boolean stored = false;
    for (AnalyticsInfo info : EventTracker.getInstance().daoSession.getAnalyticsInfoDao().loadAll()) {
      // The click is logged as "im_chat_diamond_click" with action "1". It is matched in the
      // stored JSON text.
      stored |= "im_chat_diamond_click".equals(info.getEvent_name()) && info.getEvent_info().contains("\"action\":\"1\"");
    }
    assertTrue(stored);
  }

  @Test
  public void notEnoughDiamondsOpensTheShop() {
    // A local balance of 5 is below the price of 20, so the button reads "Recharge" and opens the
    // shop as a child dialog.
    LocalDataSourceImpl.getInstance().setUserAsset(5);
    ChargeActiveChatDialog dialog = show(ChargeActiveChatDialog.create(maya, "test", 3, 5, "s"));
    TextView confirm = view(dialog, R.id.tvConfirm);
    assertEquals("Recharge", confirm.getText().toString());
    confirm.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(dialog.getChildFragmentManager().findFragmentByTag("ShopDialog"));
  }

  @Test
  public void onlyThisUsersFailedResultStopsTheProgress() {
    ChargeActiveChatDialog dialog = show(ChargeActiveChatDialog.create(maya, "test", 3, 5, "s"));
    view(dialog, R.id.tvConfirm).performClick();
    // A result for uid 99 is ignored, and the progress stays up.
    EventBus.getDefault().send(new AddFriendResultEvent(99, true), AddFriendResultEvent.class);
    assertTrue(dialog.isAdded());
    assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.progressBar).getVisibility());
    // A failed result for the dialog's own user, 20001, restores the confirm button and toasts
    // "Send failed". The dialog stays open.
    EventBus.getDefault().send(new AddFriendResultEvent(20001, false), AddFriendResultEvent.class);
    assertTrue(dialog.isAdded());
    assertEquals(View.VISIBLE, view(dialog, R.id.tvConfirm).getVisibility());
    assertEquals("Send failed", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void paymentRebuildsTheDialogASecondLater() {
    LocalDataSourceImpl.getInstance().setUserAsset(5);
    // The add-friend variant has its own title while the balance is short.
    ChargeActiveChatDialog dialog = show(ChargeActiveAddFriendDialog.create(maya, "test", 3, 5, "s"));
    assertTrue(view(dialog, R.id.tvTitle).getText().toString().startsWith("Adding a friend costs 20"));
    LocalDataSourceImpl.getInstance().setUserAsset(500);
    EventBus.getDefault().send(new PayResultEvent(false, true), PayResultEvent.class);
    // The pay result rebuilds the dialog only after 1 s. Right after the event it still shows
    // "Recharge", even with the balance already at 500.
    assertEquals("Recharge", view(dialog, R.id.tvConfirm).getText().toString());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals("Send", view(dialog, R.id.tvConfirm).getText().toString());
    assertTrue(view(dialog, R.id.tvTitle).getText().toString().startsWith("Spend 20"));
    dialog.dismiss();
    shadowOf(Looper.getMainLooper()).idle();
    // No assertion follows. The test fails only if the delayed rebuild of the dismissed dialog
    // throws during those 2 s.
    EventBus.getDefault().send(new PayResultEvent(false, true), PayResultEvent.class);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }
}
