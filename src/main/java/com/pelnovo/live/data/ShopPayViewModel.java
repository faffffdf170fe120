/*
 * Runs the shop for the whole app. On creation it reads the store SKU details, loads the product
 * list and the offer, and fetches the balance; it fetches the balance again whenever the gold
 * token is posted. Loading, error and empty states reach pages through events that fire only while
 * a page observes. Paying runs the store purchase first, then redeems its token at the server,
 * which returns the new balance; the outcome is posted as a PayResultEvent.
 */
package com.pelnovo.live.data;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.common.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.common.architecture.http.base.BaseResponse;
import com.common.architecture.http.exception.HttpError;
import com.common.architecture.livedata.SingleLiveEvent;
import com.pelnovo.live.data.source.http.response.ProductChannels;
import com.pelnovo.live.data.source.http.response.ShopProductInfo;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.module.pay.billing.BillingManager;
import com.pelnovo.live.module.pay.event.PayResultEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Call;
import unnamed.EventBus;
import unnamed.HttpCallback;
import unnamed.ProductSku;
import unnamed.TickTimerManager;

/** App-wide shop data: store prices, the diamond products, the limited-time offer, and paying. */
public class ShopPayViewModel extends BaseViewModel<DataRepository> {

  /** The product list's answer: the products, and an offer with the milliseconds it still runs. */
  public static class ShopListData {
    public List<ShopProductInfo> products;
    public ShopProductInfo discount;
    /**
     * The offer is used only while this is positive; at 0 or below no countdown starts and the
     * offer is not published.
     */
    public long discountRemain;
  }

  /**
   * Its events are written only through show(), which drops a value when no page observes.
   */
  public static class UIChangeLiveData {
    private final SingleLiveEvent<Boolean> showLoadingViewEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> showNetWorkErrViewEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> showNoDataViewEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<Boolean> getShowLoadingViewEvent() {
      return showLoadingViewEvent;
    }

    public SingleLiveEvent<Boolean> getShowNetWorkErrViewEvent() {
      return showNetWorkErrViewEvent;
    }

    public SingleLiveEvent<Boolean> getShowNoDataViewEvent() {
      return showNoDataViewEvent;
    }
  }

  /**
   * Set only when an answer carries an offer with time left; otherwise it keeps its previous
   * value.
   */
  public final MutableLiveData<ShopProductInfo> mDiscountProductData = new MutableLiveData<>();
  private final MutableLiveData<Map<String, ProductSku>> skuProductsAndPurchasesList = new MutableLiveData<>();
  private final MutableLiveData<List<ShopProductInfo>> diamondProductList = new MutableLiveData<>();
  private final UIChangeLiveData uc = new UIChangeLiveData();
  private final BillingManager billingManager = new BillingManager();
  /**
   * It is set from outside and stays false until then, so isItemShowGpOnly returns false for every
   * item until it is set.
   */
  private boolean processDataDone;

  /** Connects billing, loads the offer (starting its countdown) and the balance, and refreshes it on request. */
  public ShopPayViewModel(Application application, DataRepository repository) {
    super(application, repository);
    // The SKU map is looked up later by platform product id in getItemProductSku.
    skuProductsAndPurchasesList.setValue(billingManager.querySkuDetails());
    // Type 0 loads the diamond products.
    getShopList(0);
    getUserGold();
    // Only the gold token triggers a refetch; the first balance comes from the call just above.
    EventBus.getDefault().register(this, "token_get_user_gold", this::getUserGold);
  }

  private void getUserGold() {
    mModel.<Integer>request("V1/shop/balance", null, Integer.class).enqueue(new HttpCallback<BaseResponse<Integer>>() {
      @Override
      public void onSuccess(Call<BaseResponse<Integer>> call, BaseResponse<Integer> response) {
        if (response.isSuccess() && response.getData() != null) {
          // The balance goes straight to the local store, and nothing is posted to pages.
          LocalDataSourceImpl.getInstance().setUserAsset(response.getData());
        }
      }
    });
  }

  /** Only pages that listen get the state, so none is kept for a later one. */
  private static void show(SingleLiveEvent<Boolean> event, boolean show) {
    if (event.hasObservers()) {
      event.setValue(show);
    }
  }

  public LiveData<Map<String, ProductSku>> getSkuProductsAndPurchasesList() {
    return skuProductsAndPurchasesList;
  }

  public void setProcessDataDone(boolean done) {
    processDataDone = done;
  }

  public UIChangeLiveData getCommonUC() {
    return uc;
  }

  public LiveData<List<ShopProductInfo>> getDiamondProductList() {
    return diamondProductList;
  }

  public BillingManager getBillingManager() {
    return billingManager;
  }

  /** Loads the products of the given type (0: diamonds) and the offer, starting its countdown. */
  public void getShopList(int type) {
    Map<String, Object> body = new HashMap<>();
    body.put("type", type);
    Call<BaseResponse<ShopListData>> call = mModel.request("V1/shop/list", body, ShopListData.class);
    call.enqueue(new HttpCallback<BaseResponse<ShopListData>>() {
      @Override
      public void onStart(Call<BaseResponse<ShopListData>> call) {
        // The loading state is shown only if a page already observes when the call starts.
        show(uc.showLoadingViewEvent, true);
      }

      @Override
      public void onSuccess(Call<BaseResponse<ShopListData>> call, BaseResponse<ShopListData> response) {
        show(uc.showLoadingViewEvent, false);
        ShopListData data = response.getData();
        // A failure flag or missing data counts as a network error, and a null or empty list shows
        // the empty state. Only a non-empty list replaces the diamond list, so an error keeps the
        // last list.
        if (!response.isSuccess() || data == null) {
          show(uc.showNetWorkErrViewEvent, true);
        } else if (data.products == null || data.products.isEmpty()) {
          show(uc.showNoDataViewEvent, true);
        } else {
          diamondProductList.setValue(data.products);
        }
        // The offer is checked apart from the list result, so it can still start when the list was
        // empty or the answer flagged failure but still carried data. For example, discountRemain
        // 60000 starts a 60000 ms countdown.
        if (data != null && data.discount != null && data.discountRemain > 0) {
          // The countdown starts before the offer is published, so observers of
          // mDiscountProductData find it already running.
          TickTimerManager.get().start(data.discountRemain);
          mDiscountProductData.setValue(data.discount);
        }
      }

      @Override
      public void onError(Call<BaseResponse<ShopListData>> call, HttpError error) {
        // Loading is hidden before the error is shown; the product list keeps its last value.
        show(uc.showLoadingViewEvent, false);
        show(uc.showNetWorkErrViewEvent, true);
      }
    });
  }

  /** Store prices apply once they are processed, to a product sold through the store alone. */
  public boolean isItemShowGpOnly(ShopProductInfo item) {
    List<ProductChannels> channels = item.getProductChannels();
    // For example, after processing, channels [0] give true, while [0, 1], [1] or a null list give
    // false.
    return processDataDone && channels != null && channels.size() == 1 && channels.get(0).getChannel() == 0;
  }

  public ProductSku getItemProductSku(ProductChannels channel) {
    Map<String, ProductSku> skus = skuProductsAndPurchasesList.getValue();
    // Returns null when the SKU details are not loaded or no entry matches the channel's platform
    // product id.
    return skus == null ? null : skus.get(channel.getPlatformProductId());
  }

  /**
   * Buys through the channel; a completed purchase is redeemed at the server, which credits the
   * diamonds. Ends in a PayResultEvent either way.
   */
  public void pay(Activity activity, ProductChannels channel, int from, String pageNode) {
    // The callback reports whether the store purchase completed and gives its purchase token.
    billingManager.purchase(activity, channel, (paid, token) -> {
      if (!paid) {
        // The purchase did not complete, so no server call is made and a failure event is posted.
        EventBus.getDefault().send(new PayResultEvent(false, false), PayResultEvent.class);
        return;
      }
      Map<String, Object> body = new HashMap<>();
      body.put("channel", channel.getChannel());
      body.put("productId", channel.getPlatformProductId());
      body.put("purchaseToken", token);
      body.put("from", from);
      // The server call carries the purchase token; the data of its answer is the new balance.
      mModel.<Integer>request("V1/shop/pay", body, Integer.class).enqueue(new HttpCallback<BaseResponse<Integer>>() {
        @Override
        public void onSuccess(Call<BaseResponse<Integer>> call, BaseResponse<Integer> response) {
          if (response.isSuccess() && response.getData() != null) {
            LocalDataSourceImpl.getInstance().setUserAsset(response.getData());
          }
          // The result follows isSuccess alone, so a success with no data is still reported as
          // success, without touching the balance. The first flag is false on every path in this
          // class.
          EventBus.getDefault().send(new PayResultEvent(false, response.isSuccess()), PayResultEvent.class);
        }

        @Override
        public void onError(Call<BaseResponse<Integer>> call, HttpError error) {
          EventBus.getDefault().send(new PayResultEvent(false, false), PayResultEvent.class);
        }
      });
    });
  }
}
