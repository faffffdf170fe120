/*
 * Adds data binding and a view model to BaseDialogFragment. Once the dialog's view exists, it
 * binds the view through the binding class named as first type argument and gets the view model
 * from onBindViewModel with the optional factory. It then links the two and runs initView,
 * initListener, initViewObservable and initData in that order.
 */
package com.common.architecture.base.mvvm;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.common.architecture.base.BaseDialogFragment;
import com.common.architecture.base.mvvm.viewmodel.BaseViewModel;

import unnamed.EventBus;

/** Dialog base with a bound layout and a view model, running the same template as the pages. */
public abstract class BaseMvvmDialogFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseDialogFragment {
    protected V mBinding;
    protected VM mViewModel;
    protected FragmentActivity mActivity;

    public BaseMvvmDialogFragment(String tag) {
        super(tag);
    }

    public abstract int initVariableId();

    public abstract Class<VM> onBindViewModel();

    public abstract ViewModelProvider.Factory onBindViewModelFactory();

    public void initView(View rootView) {
    }

    public void initListener() {
    }

    public void initViewObservable() {
    }

    public void initData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity; any other context fails this cast.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only when onCreateView returned a view, so a dialog built from getDialogBuilder
        // gets no binding, view model or template calls.
        mBinding = TypeArguments.bind(TypeArguments.of(getClass(), BaseMvvmDialogFragment.class, 0), view);
        ViewModelProvider.Factory factory = onBindViewModelFactory();
        // Scoped to this fragment, so the same view model comes back for as long as the fragment
        // lives; without a factory, the default provider is used.
        mViewModel = factory == null ? new ViewModelProvider(this).get(onBindViewModel()) : new ViewModelProvider(this, factory).get(onBindViewModel());
        mBinding.setVariable(initVariableId(), mViewModel);
        mBinding.setLifecycleOwner(this);
        getLifecycle().addObserver(mViewModel);
        initView(view);
        initListener();
        initViewObservable();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(mViewModel);
    }
}
