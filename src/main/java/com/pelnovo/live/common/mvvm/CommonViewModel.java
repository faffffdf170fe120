/*
 * Extends BaseViewModel with a one-shot event that asks the page to close. Its getters read user
 * info, config, gold balance and VIP status from the local data source singleton on every call.
 */
package com.pelnovo.live.common.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.common.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.common.architecture.livedata.SingleLiveEvent;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

/** The app's view model base over a data model. */
public class CommonViewModel<M> extends BaseViewModel<M> {
    public CommonViewModel(@NonNull Application application) {
        super(application);
    }

    public CommonViewModel(@NonNull Application application, M model) {
        super(application, model);
    }

    /** Pages that show this view model close when it fires. */
    public SingleLiveEvent<Boolean> finishActivityEvent = new SingleLiveEvent<>();

    public void postFinishActivityEvent() {
        // Can be called from any thread, because postValue ends in the overridden setValue on the
        // main thread, so the event is still marked pending.
        finishActivityEvent.postValue(true);
    }

    public UserInfoEntity getUserInfo() {
        return LocalDataSourceImpl.getInstance().getUserInfo();
    }

    public UserConfigResponse getUserConfig() {
        return LocalDataSourceImpl.getInstance().getUserConfig();
    }

    public int getGold() {
        return LocalDataSourceImpl.getInstance().getUserAsset();
    }

    public boolean isVipUser() {
        return LocalDataSourceImpl.getInstance().isVipUser();
    }
}
