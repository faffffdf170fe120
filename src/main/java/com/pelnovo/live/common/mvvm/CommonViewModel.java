package com.pelnovo.live.common.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.common.architecture.base.mvvm.viewmodel.BaseViewModel;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;

/** The app's view model base over a data model. */
public class CommonViewModel<M> extends BaseViewModel<M> {
    public CommonViewModel(@NonNull Application application) {
        super(application);
    }

    public CommonViewModel(@NonNull Application application, M model) {
        super(application, model);
    }

    /** The user's diamonds as last known on the device. */
    public int getGold() {
        return LocalDataSourceImpl.getInstance().getUserAsset();
    }

    public boolean isVipUser() {
        return LocalDataSourceImpl.getInstance().isVipUser();
    }
}
