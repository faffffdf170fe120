/*
 * Drives a page fragment through a fixed order. onCreateView calls initParam first, then inflates
 * and binds the layout through the binding class named as first type argument. It takes the view
 * model class from onBindViewModel or else from the second type argument, and links the two.
 * onViewCreated then runs initView, initListener, initViewObservable and, unless lazy loading is
 * on, initData. With enableLazyData true, initData waits for the first onResume instead.
 */
package com.pelnovo.live.common.mvvm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.common.architecture.base.ContainerActivity;
import com.common.architecture.base.mvvm.TypeArguments;
import com.common.architecture.base.mvvm.viewmodel.BaseViewModel;

import unnamed.EventBus;

/**
 * Page base: inflates {@link #initContentView()}, binds it, gets the view model and runs the page's
 * template (initParam, initView, initListener, initViewObservable, initData).
 */
public abstract class CommonMvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    /**
     * Simple name of the concrete subclass, not of this base.
     */
    protected final String TAG = getClass().getSimpleName();
    protected V mBinding;
    protected VM mViewModel;
    protected FragmentActivity mActivity;
    protected String pageNode;
    /**
     * Set on the first lazy load and never reset. A lazy page therefore runs initData once per
     * fragment instance even if its view is rebuilt, while a non-lazy page runs it on every
     * onViewCreated.
     */
    private boolean dataLoaded;

    public CommonMvvmFragment(String pageNode) {
        this.pageNode = pageNode;
    }

    public abstract int initContentView();

    public abstract int initVariableId();

    /**
     * Returning null lets onCreateView take the class from the second type argument.
     */
    public Class<VM> onBindViewModel() {
        return null;
    }

    public ViewModelProvider.Factory onBindViewModelFactory() {
        return null;
    }

    public boolean enableLazyData() {
        return false;
    }

    public void initParam() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initViewObservable() {
    }

    public void initData() {
    }

    /** Back press from the host; true when the page consumed it. */
    public boolean handleOnBackPressed() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity; other contexts fail this cast. The start and finish
        // helpers rely on this field, so they only work once the fragment is attached.
        mActivity = (FragmentActivity) context;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initParam();
        View view = inflater.inflate(initContentView(), container, false);
        mBinding = TypeArguments.bind(TypeArguments.of(getClass(), CommonMvvmFragment.class, 0), view);
        Class<VM> vmClass = onBindViewModel();
        if (vmClass == null) {
            vmClass = (Class<VM>) TypeArguments.of(getClass(), CommonMvvmFragment.class, 1);
        }
        ViewModelProvider.Factory factory = onBindViewModelFactory();
        // Scoped to the fragment, so the view model survives view rebuilds within the fragment's
        // life; a null factory uses the default provider.
        mViewModel = factory == null ? new ViewModelProvider(this).get(vmClass) : new ViewModelProvider(this, factory).get(vmClass);
        mBinding.setVariable(initVariableId(), mViewModel);
        // The fragment, not its view lifecycle, owns the binding's LiveData observation.
        mBinding.setLifecycleOwner(this);
        getLifecycle().addObserver(mViewModel);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initViewObservable();
        if (!enableLazyData()) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (enableLazyData() && !dataLoaded) {
            dataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mViewModel);
    }

    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        // The bundle travels nested under ContainerActivity.BUNDLE and becomes the fragment's
        // arguments, unlike startActivity, which copies the bundle's keys straight into the intent
        // extras.
        ContainerActivity.start(mActivity, canonicalName, bundle);
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void finishActivity() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }
}
