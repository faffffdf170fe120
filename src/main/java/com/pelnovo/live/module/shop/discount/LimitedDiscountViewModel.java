/*
 * Gives the limited-discount offer a view model type of its own; it inherits all of
 * ShopViewModel's behaviour unchanged.
 */
package com.pelnovo.live.module.shop.discount;

import android.app.Application;

import com.pelnovo.live.data.DataRepository;
import com.pelnovo.live.module.shop.ShopViewModel;

public class LimitedDiscountViewModel extends ShopViewModel {
  public LimitedDiscountViewModel(Application application, DataRepository repository) {
    super(application, repository);
  }
}
