/*
 * Robolectric tests for the diamond shop: the full-screen list, its status layout, the half-screen
 * dialog and the limited-time discount dialog, all loading from a local backend. Every pay result
 * sent on the bus is collected into payResults, and the purchase tests wait on it.
 * BillingManager.paid switches the billing result; it is static and is reset after each test.
 * Balances are checked on the backend's user 10001, which starts with 500 gold, and in local
 * storage.
 */
package com.pelnovo.live.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.pelnovo.live.R;
import com.pelnovo.live.data.source.http.HttpDataSourceImpl;
import com.pelnovo.live.data.source.http.response.ShopProductInfo;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.module.pay.PayDialog;
import com.pelnovo.live.module.pay.TransparentDialogActivity;
import com.pelnovo.live.module.pay.billing.BillingManager;
import com.pelnovo.live.module.pay.event.PayResultEvent;
import com.pelnovo.live.module.shop.big.ShopActivity;
import com.pelnovo.live.module.shop.discount.LimitedDiscountDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import unnamed.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
  private Backend backend;
  private final List<PayResultEvent> payResults = new ArrayList<>();

  @Before
  public void setUp() throws Exception {
    backend = Backend.start();
    System.setProperty(HttpDataSourceImpl.BASE_URL_KEY, backend.baseUrl());
    // Every PayResultEvent sent on the bus is appended to payResults, which the purchase tests
    // wait on.
    EventBus.getDefault().register(this, PayResultEvent.class, PayResultEvent.class, payResults::add);
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
    // paid is static, so it is reset here or one test's successful billing would carry into the
    // next.
    BillingManager.paid = false;
    backend.stop();
  }

  /**
   * Makes at most 300 rounds, each advancing the looper 20 ms and sleeping 10 ms of real time for
   * HTTP threads. That is about 6 s of looper time and 3 s of real time, then an assertion that
   * fails on timeout. ChargeActiveChatDialogTest uses it too.
   */
  static void idleUntil(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }

  private long serverGold() {
    return backend.state.getAsJsonObject("users").getAsJsonObject("10001").get("gold").getAsLong();
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private RecyclerView openShop(int rows) throws InterruptedException {
    AppCompatActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.rvShop);
    // Waiting for the child count as well as the item count ensures the rows are laid out, so
    // findViewHolderForAdapterPosition returns a holder.
    idleUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
    return list;
  }

  private View row(RecyclerView list, int position) {
    // The holder is null for a position that is not laid out, so this then throws.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void shopShowsProductsOfferAndBalance() throws Exception {
    RecyclerView list = openShop(4);
    AppCompatActivity activity = (AppCompatActivity) list.getContext();
    assertEquals("60", text(row(list, 0), R.id.tvGold));
    assertEquals("USD$0.99", text(row(list, 0), R.id.tvPrice));
    assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvDiscount).getVisibility());
    assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tvHot).getVisibility());
    // Among the rows checked, only the fourth shows a discount tag.
    assertEquals("+24%", text(row(list, 3), R.id.tvDiscount));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.llDiscount).getVisibility());
    assertEquals("500", text(activity.getWindow().getDecorView(), R.id.tvDiscountGold));
    assertEquals("50% OFF", text(activity.getWindow().getDecorView(), R.id.tvDiscountOff));
    assertEquals("USD$2.99", text(activity.getWindow().getDecorView(), R.id.tvDiscountPrice));
    // The offer's countdown starts just under two hours. The balance arrives from its own request,
    // after the list has loaded.
    assertTrue(text(activity.getWindow().getDecorView(), R.id.tvDiscountCountdown).startsWith("01:59:"));
    idleUntil(() -> "500".equals(text(activity.getWindow().getDecorView(), R.id.tvBalance)));
  }

  @Test
  public void shopKeepsLoadingRowsUnderRetryWhenServerIsDown() throws Exception {
    backend.stop();
    AppCompatActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
    ViewGroup status = activity.findViewById(R.id.statusLayout);
    // With the server stopped, the second child of the status layout shows the retry text. The
    // hidden list still holds 6 items.
    idleUntil(() -> status.getChildCount() == 2 && status.getChildAt(1).getVisibility() == View.VISIBLE);
    assertEquals(activity.getString(R.string.shop_status_retry), ((TextView) status.getChildAt(1)).getText().toString());
    RecyclerView list = activity.findViewById(R.id.rvShop);
    assertEquals(View.GONE, list.getVisibility());
    assertEquals(6, list.getAdapter().getItemCount());
  }

  @Test
  public void shopShowsEmptyWithoutProducts() throws Exception {
    // An empty product array from the server gives the empty status instead of retry.
    backend.state.add("shopProducts", new JsonArray());
    AppCompatActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
    ViewGroup status = activity.findViewById(R.id.statusLayout);
    idleUntil(() -> status.getChildCount() == 2 && status.getChildAt(1).getVisibility() == View.VISIBLE);
    assertEquals(activity.getString(R.string.shop_status_empty), ((TextView) status.getChildAt(1)).getText().toString());
  }

  @Test
  public void unpaidPurchaseToastsAndEndsFailed() throws Exception {
    RecyclerView list = openShop(4);
    // With paid left false, the first product's purchase fails with the disconnected toast, and
    // the server's gold stays at 500.
    row(list, 0).performClick();
    idleUntil(() -> payResults.size() == 1);
    assertFalse(payResults.get(0).isSuccess());
    assertEquals(list.getContext().getString(R.string.error_service_disconnected), ShadowToast.getTextOfLatestToast());
    assertEquals(500, serverGold());
  }

  @Test
  public void paidPurchaseCreditsTheDiamonds() throws Exception {
    // Paid billing credits the first product's 60 diamonds: 500 + 60 = 560 on the server and in
    // local storage, with no toast.
    BillingManager.paid = true;
    RecyclerView list = openShop(4);
    row(list, 0).performClick();
    idleUntil(() -> payResults.size() == 1);
    assertTrue(payResults.get(0).isSuccess());
    assertNull(ShadowToast.getLatestToast());
    assertEquals(560, serverGold());
    assertEquals(560, LocalDataSourceImpl.getInstance().getUserAsset());
  }

  @Test
  public void twoChannelProductOpensPayDialog() throws Exception {
    RecyclerView list = openShop(4);
    // The second product offers two pay channels in a PayDialog. Picking the second still fails,
    // because paid is false.
    row(list, 1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    PayDialog dialog = (PayDialog) ((AppCompatActivity) list.getContext()).getSupportFragmentManager()
        .findFragmentByTag("PayDialog");
    ViewGroup channels = dialog.requireView().findViewById(R.id.llChannels);
    assertEquals(2, channels.getChildCount());
    channels.getChildAt(1).performClick();
    idleUntil(() -> payResults.size() == 1);
    assertFalse(payResults.get(0).isSuccess());
  }

  @Test
  public void halfScreenShopListsTheProducts() throws Exception {
    // TransparentDialogActivity hosts the half-screen ShopDialog, whose grid loads the same four
    // products.
    AppCompatActivity activity = Robolectric.buildActivity(TransparentDialogActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    View root = activity.getSupportFragmentManager().findFragmentByTag("ShopDialog").requireView();
    RecyclerView grid = root.findViewById(R.id.rvDiamond);
    idleUntil(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4);
    View hot = grid.findViewHolderForAdapterPosition(1).itemView;
    assertEquals("330", text(hot, R.id.tvGold));
    assertEquals("USD$4.99", text(hot, R.id.tvPrice));
    assertEquals(View.VISIBLE, hot.findViewById(R.id.ivHot).getVisibility());
  }

  @Test
  public void discountDialogCountsDownAndClosesAtTheEnd() throws Exception {
    // The user's discount is set to end 3 s after the current wall-clock time. The offer is the
    // backend's discount product, passed to the dialog under "key".
    backend.state.getAsJsonObject("users").getAsJsonObject("10001")
        .addProperty("shopDiscountEnd", System.currentTimeMillis() + 3000);
    ShopProductInfo offer = Backend.GSON.fromJson(
        backend.state.getAsJsonObject("shopDiscount").get("product"), ShopProductInfo.class);
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    LimitedDiscountDialog dialog = new LimitedDiscountDialog("test");
    Bundle bundle = new Bundle();
    bundle.putSerializable("key", offer);
    dialog.setArguments(bundle);
    dialog.show(activity.getSupportFragmentManager(), "discount");
    shadowOf(Looper.getMainLooper()).idle();
    View root = dialog.requireView();
    assertEquals("+500", text(root, R.id.dialog_limit_disc_gold));
    assertEquals("USD$2.99", text(root, R.id.dialog_limit_disc_price));
    assertEquals("USD$5.99", text(root, R.id.dialog_limit_disc_origin_price));
    // The countdown reaches the last seconds and the dialog then dismisses itself; both steps run
    // within idleUntil's bounds.
    idleUntil(() -> text(root, R.id.dialog_limit_disc_countdown).startsWith("00:00:0"));
    idleUntil(() -> !dialog.isAdded());
  }
}
