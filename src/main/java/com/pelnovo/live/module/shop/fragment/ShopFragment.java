/*
 * Shows a scrollable list of purchasable products, a discount banner and the user's balance, and
 * starts a payment when a product is tapped. Product data comes from the ShopPayViewModel fetched
 * in initView and is copied into mShopProductList, which the adapter renders. The adapter is
 * registered as a change listener on that list, so each clear-then-addAll redraws the rows.
 * initViewObservable reacts to several events: the SKU/purchase map triggers a shop-list request,
 * loading and status events switch the status layout, and the product list event replaces the list
 * contents. mShopAdapter is created in initView, so initListener needs initView to have run first.
 */
package com.pelnovo.live.module.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.pelnovo.live.R;
import com.pelnovo.live.app.AppViewModelFactory;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.ShopPayViewModel;
import com.pelnovo.live.data.source.http.response.ShopProductInfo;
import com.pelnovo.live.databinding.FragmentShopBinding;
import com.pelnovo.live.common.mvvm.fragment.CommonMvvmFragment;
import com.pelnovo.live.module.pay.PayDialog;
import com.pelnovo.live.module.shop.ShopViewModel;

import unnamed.ForegroundCounter;
import unnamed.ListChangeCallbacks;
import unnamed.Logger;
import unnamed.NumberUtils;
import unnamed.ProductSku;
import unnamed.ShopEventTracker;
import unnamed.ShopTickCallback;
import unnamed.TickTimerManager;
import unnamed.ToastUtils;

public class ShopFragment extends CommonMvvmFragment<FragmentShopBinding, ShopViewModel> {

    /**
     * Source code passed to payments and tracking events. It stays 0 unless it comes from the
     * arguments or from setFrom.
     */
    public int mFrom = 0;
    /**
     * True only when the fragment is built by create(int, String), the only path that stores true
     * under "bundle_data".
     */
    public boolean isFromDialog;
    /**
     * Set to true once the discount banner has been shown. Show events send it as 1 or 0.
     */
    public boolean isShowDiscount;
    /**
     * The same instance the adapter renders. Loading data and product data each replace its whole
     * contents rather than merging into it.
     */
    public ObservableArrayList<ShopProductInfo> mShopProductList = new ObservableArrayList<>();
    public ShopFragmentAdapter mShopAdapter;
    public ShopPayViewModel mShopPayViewModel;
    public BackClickListener mShopListener;

    /**
     * pageNode goes to the superclass and is later passed on to both payment paths.
     */
    public ShopFragment(String pageNode) {
        super(pageNode);
    }

    public static ShopFragment create(String pageNode) {
        return new ShopFragment(pageNode);
    }

    /**
     * Stores from under "data" and true under "bundle_data", the keys initParam reads back.
     */
    public static ShopFragment create(int from, String pageNode) {
        ShopFragment shopFragment = new ShopFragment(pageNode);
        Bundle bundle = new Bundle();
        bundle.putInt("data", from);
        bundle.putBoolean("bundle_data", true);
        shopFragment.setArguments(bundle);
        return shopFragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_shop;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initParam() {
        super.initParam();
        // When there are no arguments, as with create(String), mFrom stays 0 and isFromDialog
        // stays false.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mFrom = bundle.getInt("data", 0);
            isFromDialog = bundle.getBoolean("bundle_data", false);
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        mBinding.ivClose.setOnClickListener(view -> {
            if (null != mShopListener) {
                mShopListener.backClick();
            }
        });

        // Payment starts only when the item has at least one channel. The click is tracked in
        // every case, with the package id and mFrom.
        mShopAdapter.setItemClickListener((item, position) -> {
            if (item.getProductChannels() != null && item.getProductChannels().size() > 0) {
                pay(item);
            }
            ShopEventTracker.diamondItemClickEvent(2, String.valueOf(item.getPackageId()),
                    mFrom, "-1");
        });
    }

    @Override
    public void initView() {
        super.initView();

        // Fetched from the provider held by VideoChatApp, while mViewModel comes from
        // onBindViewModel and its factory.
        mShopPayViewModel =
                VideoChatApp.get().getAppViewModelProvider().get(ShopPayViewModel.class);
        mShopAdapter =
                new ShopFragmentAdapter(getContext(), mShopPayViewModel, mViewModel,
                        mShopProductList);
        // Forwards each list mutation to the adapter. Without it, the clear and addAll calls in
        // the observers would not refresh the rows.
        mShopProductList.addOnListChangedCallback(ListChangeCallbacks.getListChangedCallback(mShopAdapter));

        mBinding.rvShop.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, a full list replacement redraws the rows without the default
        // change animations.
        mBinding.rvShop.setItemAnimator(null);
        mBinding.rvShop.setAdapter(mShopAdapter);

        // Sent only on the dialog path, with whatever mShopProductList holds at this moment.
        if (isFromDialog) {
            ShopEventTracker.diamondShowEvent(mShopProductList,
                    isShowDiscount ? 1 : 0,
                    mFrom, 2);
        }
    }

    /**
     * Precondition: the channel list must be non-null and non-empty, because get(0) is read first.
     * When the first channel is 0 and the billing service is disconnected, a toast is shown, and
     * the code still goes on to the payment step.
     */
    private void pay(ShopProductInfo item) {
        if (item.getProductChannels().get(0).getChannel() == 0) {
            if (!mShopPayViewModel.getBillingManager().isServiceConnected()) {
                ToastUtils.showShort(getString(R.string.error_service_disconnected));
            }
        }
        // With exactly one channel, that channel is paid for directly. With two or more, PayDialog
        // opens so the user can choose a channel.
        if (item.getProductChannels().size() == 1) {
            mShopPayViewModel.pay(getActivity(), item.getProductChannels().get(0), mFrom,
                    pageNode);
        } else {
            PayDialog.create(item, mFrom, 2,
                    0, item.getIsHot(),
                    "-1", pageNode).show(getFragmentManager());
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // Marks processing done only for a non-null, non-empty map. Either way, it then requests
        // the shop list with 0.
        mShopPayViewModel.getSkuProductsAndPurchasesList().observe(this, map -> {
            mShopPayViewModel.setProcessDataDone(null != map && map.size() > 0);
            mShopPayViewModel.getShopList(0);
        });

        // On true, the list is replaced with the entries from getLoadingData. The adapter draws
        // entries whose isAnim() is true as fading placeholder rows.
        mShopPayViewModel.getCommonUC().getShowLoadingViewEvent().observe(this, show -> {
            Logger.i("getShowLoadingViewEvent " + show);
            if (show) {
                mShopProductList.clear();
                mShopProductList.addAll(mViewModel.getLoadingData());
            } else {
                mBinding.statusLayout.showContent();
            }
        });
        // Each status event shows its own state when true and falls back to the content view when
        // false.
        mShopPayViewModel.getCommonUC().getShowNetWorkErrViewEvent().observe(this, show -> {
            Logger.i("getShowNetWorkErrViewEvent " + show);
            if (show) {
                mBinding.statusLayout.showRetry();
            } else {
                mBinding.statusLayout.showContent();
            }
        });
        mShopPayViewModel.getCommonUC().getShowNoDataViewEvent().observe(this, show -> {
            Logger.i("getShowNoDataViewEvent " + show);
            if (show) {
                mBinding.statusLayout.showEmpty();
            } else {
                mBinding.statusLayout.showContent();
            }
        });

        // Replaces the placeholder entries, or any earlier products, with the fetched list.
        mShopPayViewModel.getDiamondProductList().observe(this,
                diamondProductList -> {
                    mShopProductList.clear();
                    mShopProductList.addAll(diamondProductList);
                });

        // The banner appears only when the tick timer is running and the data is non-null;
        // otherwise it is hidden. The tick callback is registered under the key "ShopFragment",
        // the same key onDestroy unregisters. Tapping the banner pays for this discount product.
        mShopPayViewModel.mDiscountProductData.observe(this,
                shopProductInfo -> {
                    if (TickTimerManager.get().isStart() && shopProductInfo != null) {
                        isShowDiscount = true;
                        initDiscountView(shopProductInfo);
                        TickTimerManager.get()
                                .registerTickTimer("ShopFragment",
                                        new ShopTickCallback(this));
                        mBinding.llDiscount.setOnClickListener(v -> {
                            pay(shopProductInfo);
                        });
                    } else {
                        mBinding.llDiscount.setVisibility(View.GONE);
                    }
                });

        mViewModel.getUserAsset().observe(this, asset -> mBinding.tvBalance.setText(String.valueOf(asset)));
    }

    /**
     * Fills the discount banner. For a GP-only item with a known SKU, both prices use the SKU's
     * own price strings. Otherwise each price is built as currency, then symbol, then the value
     * rounded half-up, concatenated with no separators.
     */
    private void initDiscountView(ShopProductInfo item) {
        mBinding.llDiscount.setVisibility(View.VISIBLE);
        if (mShopPayViewModel.isItemShowGpOnly(item)) {
            ProductSku sku = mShopPayViewModel.getItemProductSku(item.getProductChannels().get(0));
            if (sku != null) {
                mBinding.tvDiscountPrice.setText(sku.getPrice());
                mBinding.tvDiscountOriginalPrice.setText(sku.getOriginalPrice());
            } else {
                mBinding.tvDiscountPrice.setText(String.format("%s%s%s",
                        item.getCurrency(), item.getCurrencySymbol(),
                        NumberUtils.getRoundHalfUpDoubleStr(String.valueOf(item.getPrice()))));
                mBinding.tvDiscountOriginalPrice.setText(String.format("%s%s%s",
                        item.getCurrency(), item.getCurrencySymbol(),
                        NumberUtils.getRoundHalfUpDoubleStr(
                                String.valueOf(item.getOriginalPrice()))));
            }
        } else {
            mBinding.tvDiscountPrice.setText(String.format("%s%s%s",
                    item.getCurrency(), item.getCurrencySymbol(),
                    NumberUtils.getRoundHalfUpDoubleStr(String.valueOf(item.getPrice()))));
            mBinding.tvDiscountOriginalPrice.setText(String.format("%s%s%s",
                    item.getCurrency(), item.getCurrencySymbol(),
                    NumberUtils.getRoundHalfUpDoubleStr(
                            String.valueOf(item.getOriginalPrice()))));
        }
        // An animation URL wins over a static image. The image view stays visible until the
        // composition loads, and then becomes INVISIBLE so it keeps its layout space. When both
        // strings are empty, neither view is touched.
        if (!TextUtils.isEmpty(item.getAnimation())) {
            mBinding.lottieDiscount.setAnimationFromUrl(item.getAnimation());
            mBinding.ivDiscount.setVisibility(View.VISIBLE);
            mBinding.lottieDiscount.addLottieOnCompositionLoadedListener(
                    lottieComposition -> {
                        mBinding.lottieDiscount.setVisibility(View.VISIBLE);
                        mBinding.ivDiscount.setVisibility(View.INVISIBLE);
                    });
            mBinding.lottieDiscount.playAnimation();
        } else if (!TextUtils.isEmpty(item.getImage())) {
            mBinding.ivDiscount.setVisibility(View.VISIBLE);
            mBinding.lottieDiscount.setVisibility(View.INVISIBLE);
            Glide.with(this)
                    .load(item.getImage())
                    .placeholder(R.drawable.shop_discount_placeholder)
                    .into(mBinding.ivDiscount);
        }

        // Started here and stopped in onDestroy.
        mBinding.discountAnimView.startAnim();
        mBinding.tvDiscountGold.setText(String.valueOf(item.getGold()));
        mBinding.tvDiscountOff.setText(mViewModel.getDiscount(getContext(), item));
    }

    @Override
    public Class<ShopViewModel> onBindViewModel() {
        return ShopViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return AppViewModelFactory.getInstance(mActivity.getApplication());
    }

    /**
     * Removes the "ShopFragment" tick callback registered by the discount observer.
     */
    @Override
    public void onDestroy() {
        TickTimerManager.get().unRegisterTickTimer("ShopFragment");
        super.onDestroy();
        mBinding.discountAnimView.stopAnim();
    }

    /**
     * Pairs with the increase in onResume, so each resume is matched by exactly one decrease.
     */
    @Override
    public void onPause() {
        super.onPause();
        ForegroundCounter.getInstance().decrease();
    }

    @Override
    public void onResume() {
        super.onResume();
        ForegroundCounter.getInstance().increase();
    }


    /**
     * Updates the source code and immediately sends a show event with the new value and the
     * current list.
     */
    public void setFrom(int from) {
        mFrom = from;
        ShopEventTracker.diamondShowEvent(mShopProductList,
                isShowDiscount ? 1 : 0,
                mFrom, 2);
    }

    public void setShopListener(BackClickListener shopListener) {
        mShopListener = shopListener;
    }

    /**
     * Called when the close button is tapped, if a listener has been set.
     */
    public interface BackClickListener {
        void backClick();
    }
}
