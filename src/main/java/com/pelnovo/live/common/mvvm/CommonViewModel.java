package com.pelnovo.live.common.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.common.architecture.base.mvvm.viewmodel.BaseViewModel;

/** The app's view model base over a data model. */
public class CommonViewModel<M> extends BaseViewModel<M> {
    public CommonViewModel(@NonNull Application application) {
        super(application);
    }

    public CommonViewModel(@NonNull Application application, M model) {
        super(application, model);
    }
}
