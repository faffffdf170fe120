package com.pelnovo.live.module.pay.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelnovo.live.data.source.http.response.ProductChannels;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.ProductSku;

/**
 * Stand-in for Google Play billing (and the other pay channels), which can't be had here: the
 * service is not connected, the store knows no product and no purchase completes as paid. Only
 * test code sets {@link #paid}, which connects it and lets purchases complete.
 */
public class BillingManager {
  public static boolean paid;

  public interface PurchaseListener {
    void onPurchase(boolean paid, String purchaseToken);
  }

  public boolean isServiceConnected() {
    return paid;
  }

  /** Store prices of the products and the pending purchases, by product id. */
  public Map<String, ProductSku> querySkuDetails() {
    return new HashMap<>();
  }

  public void purchase(Activity activity, ProductChannels product, PurchaseListener listener) {
    boolean done = paid;
    new Handler(Looper.getMainLooper()).post(
        () -> listener.onPurchase(done, done ? UUID.randomUUID().toString() : null));
  }
}
