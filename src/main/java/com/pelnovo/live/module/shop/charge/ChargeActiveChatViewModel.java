/*
 * Gives the charge dialog the user's diamond balance, the charge-chat price and the charge type,
 * all read from DataRepository.
 */
package com.pelnovo.live.module.shop.charge;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.common.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelnovo.live.data.DataRepository;

public class ChargeActiveChatViewModel extends BaseViewModel<DataRepository> {
  /**
   * Live balance taken from the repository when the view model is built; getUserAsset prefers its
   * latest value.
   */
  public LiveData<Integer> userAsset = mModel.getLiveUserAsset();

  public ChargeActiveChatViewModel(@NonNull Application application) {
    this(application, null);
  }

  public ChargeActiveChatViewModel(@NonNull Application application, DataRepository repository) {
    super(application, repository);
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  /**
   * Falls back to the repository's stored balance when the LiveData is null or has not emitted a
   * value yet.
   */
  public int getUserAsset() {
    if (userAsset != null && userAsset.getValue() != null) {
      return userAsset.getValue();
    }
    return mModel.getUserAsset();
  }

  public int getChargeChatPrice() {
    return mModel.getChargeChatPrice();
  }

  public int getChargeActiveType() {
    return mModel.getChargeActiveType();
  }
}
