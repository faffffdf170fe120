package com.pelnovo.live.module.shop;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;

import com.pelnovo.live.R;
import com.pelnovo.live.common.mvvm.CommonViewModel;
import com.pelnovo.live.data.DataRepository;
import com.pelnovo.live.data.source.http.response.ShopProductInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopViewModel extends CommonViewModel<DataRepository> {

  public ShopViewModel(Application application, DataRepository repository) {
    super(application, repository);
  }

  /** Placeholder rows shown while the products load. */
  public List<ShopProductInfo> getLoadingData() {
    List<ShopProductInfo> rows = new ArrayList<>();
    for (int i = 0; i < 6; i++) {
      ShopProductInfo row = new ShopProductInfo();
      row.setAnim(true);
      rows.add(row);
    }
    return rows;
  }

  public LiveData<Integer> getUserAsset() {
    return mModel.getLiveUserAsset();
  }

  /** "30% OFF" for a price 30% below the original one, "" without a lower price. */
  public String getDiscount(Context context, ShopProductInfo item) {
    if (item.getOriginalPrice() <= item.getPrice()) {
      return "";
    }
    return context.getString(R.string.shop_discount_off,
        Math.round((1 - item.getPrice() / item.getOriginalPrice()) * 100));
  }

  public boolean isHot(ShopProductInfo item) {
    return item.getIsHot() == 1;
  }

  /**
   * How many more diamonds per money the item gives than the dearest product of the list, e.g.
   * "+20%"; "" when it gives none more.
   */
  public String getDiscountPrice(Context context, List<ShopProductInfo> items, ShopProductInfo item) {
    double base = Double.MAX_VALUE;
    for (ShopProductInfo other : items) {
      if (!other.isAnim() && other.getGold() > 0) {
        base = Math.min(base, other.getGold() / other.getPrice());
      }
    }
    long extra = Math.round((item.getGold() / item.getPrice() / base - 1) * 100);
    return extra > 0 ? context.getString(R.string.shop_discount_extra, extra) : "";
  }
}
