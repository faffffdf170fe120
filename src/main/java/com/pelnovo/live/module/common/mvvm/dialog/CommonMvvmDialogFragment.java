/*
 * Lets app dialogs extend the architecture's bound MVVM dialog with their own binding and
 * view-model types, passing the tag string straight to its constructor.
 */
package com.pelnovo.live.module.common.mvvm.dialog;

import androidx.databinding.ViewDataBinding;

import com.common.architecture.base.mvvm.BaseMvvmDialogFragment;
import com.common.architecture.base.mvvm.viewmodel.BaseViewModel;

/** The app's dialog base over the architecture's bound dialog. */
public abstract class CommonMvvmDialogFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseMvvmDialogFragment<V, VM> {
    public CommonMvvmDialogFragment(String tag) {
        super(tag);
    }
}
