/*
 * Shows a limited-time discount offer for one product passed in the arguments under "key", with
 * its gold amount, discount, current and original price, and a live countdown. initData reads the
 * product and then observes the SKU list from the application-scoped pay view model. Each emission
 * records whether SKUs arrived and runs init, which fills the views and registers a countdown that
 * dismisses the dialog when it ends. The text setters rely on initView having looked up the views
 * first. The pay button pays directly for a single channel or opens a channel picker otherwise,
 * and tracking events are sent on show, close and pay.
 */
package com.pelnovo.live.module.shop.discount;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnovo.live.R;
import com.pelnovo.live.app.AppViewModelFactory;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.ShopPayViewModel;
import com.pelnovo.live.data.source.http.response.ShopProductInfo;
import com.pelnovo.live.databinding.DialogLimitedDiscountBinding;
import com.pelnovo.live.module.common.mvvm.dialog.CommonMvvmDialogFragment;
import com.pelnovo.live.module.pay.PayDialog;

import java.util.ArrayList;

import unnamed.DialogCountManager;
import unnamed.NumberUtils;
import unnamed.ProductSku;
import unnamed.ShopEventTracker;
import unnamed.TickTimerManager;
import unnamed.TimeFormatUtils;
import unnamed.ToastUtils;

public class LimitedDiscountDialog extends CommonMvvmDialogFragment<DialogLimitedDiscountBinding, LimitedDiscountViewModel> {

    public ShopProductInfo productInfo;
    public ShopPayViewModel payViewModel;

    public LimitedDiscountDialog(String className) {
        super(className);
    }

    @Override
    public String getClassName() {
        return LimitedDiscountDialog.class.getName();
    }

    /**
     * Only a non-null argument bundle sets productInfo. Without one it stays null, and init then
     * does nothing.
     */
    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            productInfo = (ShopProductInfo) bundle.getSerializable("key");
        }
        // The pay view model comes from the application-level provider, so its state is scoped to
        // the application rather than to this dialog.
        payViewModel = VideoChatApp.get().getAppViewModelProvider().get(ShopPayViewModel.class);
        // Each emission reruns init, which repeats updateView and the timer registration under the
        // same tag. The done flag is true only for a non-null, non-empty list.
        payViewModel.getSkuProductsAndPurchasesList().observe(this, skus -> {
            payViewModel.setProcessDataDone(skus != null && skus.size() > 0);
            init();
        });
        // The first channel is read directly, so the product must have at least one channel; the
        // null check only covers a null element.
        if (productInfo != null && productInfo.getProductChannels().get(0) != null) {
            ShopEventTracker.diamondLimitedTimeShowEvent(productInfo.getProductChannels().get(0).getPlatformProductId());
        }
        ArrayList<ShopProductInfo> diamondShowDatas = new ArrayList<>();
        diamondShowDatas.add(productInfo);
        // The show event is built from a one-element list holding this product, and 12 is the same
        // value later passed to both pay paths.
        ShopEventTracker.diamondShowEvent(diamondShowDatas, 1, 12, 6);
    }

    /**
     * Both the view refresh and the countdown are skipped when no product was supplied.
     */
    private void init() {
        if (productInfo != null) {
            updateView();
            TickTimerManager.get().registerTickTimer("LimitedDiscountDialog", new TickTimerManager.TickCallback() {
                @Override
                public void onTick(long time) {
                    // Each tick rewrites the countdown text from the time value the timer manager
                    // supplies.
                    countdownText.setText(TimeFormatUtils.getCountTimeFromLong(time));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends the dialog closes itself, and the state-loss variant
                    // lets that happen even after the host has saved its state.
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    private void updateView() {
        goldText.setText("+" + productInfo.getGold());

        // The discount text comes from this dialog's own view model, while the prices come from
        // the shared pay view model.
        discountText.setText(mViewModel.getDiscount(getContext(), productInfo));

        // Store-only items use the SKU's current and original price strings. If the SKU is not
        // found, both fall back to the product's own values in the currency, symbol and
        // rounded-amount format, the same as the non-store branch.
        if (payViewModel.isItemShowGpOnly(productInfo)) {
            ProductSku item = payViewModel.getItemProductSku(productInfo.getProductChannels().get(0));
            if (item != null) {
                priceText.setText(item.getPrice());
                originalPriceText.setText(item.getOriginalPrice());
            } else {
                priceText.setText(String.format("%s%s%s", productInfo.getCurrency(), productInfo.getCurrencySymbol(), NumberUtils.getRoundHalfUpDoubleStr(String.valueOf(productInfo.getPrice()))));
                originalPriceText.setText(String.format("%s%s%s", productInfo.getCurrency(), productInfo.getCurrencySymbol(), NumberUtils.getRoundHalfUpDoubleStr(String.valueOf(productInfo.getOriginalPrice()))));
            }
        } else {
            priceText.setText(String.format("%s%s%s", productInfo.getCurrency(), productInfo.getCurrencySymbol(), NumberUtils.getRoundHalfUpDoubleStr(String.valueOf(productInfo.getPrice()))));
            originalPriceText.setText(String.format("%s%s%s", productInfo.getCurrency(), productInfo.getCurrencySymbol(), NumberUtils.getRoundHalfUpDoubleStr(String.valueOf(productInfo.getOriginalPrice()))));
        }

    }

    @Override
    public void initListener() {
        super.initListener();

        closeButton.setOnClickListener(v -> {
            if (productInfo != null && productInfo.getProductChannels().get(0) != null) {
                ShopEventTracker.diamondLimitedTimeCloseEvent(productInfo.getProductChannels().get(0).getPlatformProductId());
            }
            dismissAllowingStateLoss();
        });

        payButton.setOnClickListener(v -> {
            if (productInfo != null) {
                // For channel 0 with the billing service disconnected, a toast is shown, but
                // nothing returns here, so the pay step below still runs.
                if (productInfo.getProductChannels().get(0).getChannel() == 0 && !payViewModel.getBillingManager().isServiceConnected()) {
                    ToastUtils.showShort(getString(R.string.error_service_disconnected));
                }
                // Exactly one channel pays straight away. More than one opens PayDialog so the
                // user can choose, with the hot flag and page node passed through.
                if (productInfo.getProductChannels().size() == 1) {
                    payViewModel.pay(getActivity(), productInfo.getProductChannels().get(0), 12, pageNode);
                } else {
                    PayDialog.create(productInfo, 12, 6, 0, productInfo.getIsHot(), "-1", pageNode).show(getFragmentManager());
                }

                if (productInfo != null && productInfo.getProductChannels().get(0) != null) {
                    ShopEventTracker.diamondLimitedTimeSPayEvent(productInfo.getProductChannels().get(0).getPlatformProductId());
                }
            }
        });

    }

    /**
     * These view references are null until initView runs, and every text update depends on them.
     */
    public ImageView closeButton;
    public TextView payButton;
    public TextView countdownText;
    public TextView goldText;
    public TextView discountText;
    public TextView priceText;
    public TextView originalPriceText;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        closeButton = rootView.findViewById(R.id.dialog_limit_disc_close);
        payButton = rootView.findViewById(R.id.dialog_limit_disc_open);
        countdownText = rootView.findViewById(R.id.dialog_limit_disc_countdown);
        goldText = rootView.findViewById(R.id.dialog_limit_disc_gold);
        discountText = rootView.findViewById(R.id.dialog_limit_disc);
        originalPriceText = rootView.findViewById(R.id.dialog_limit_disc_origin_price);
        priceText = rootView.findViewById(R.id.dialog_limit_disc_price);

        // Incremented here and decremented in onDestroyView, so the counter returns to its prior
        // value once the view is destroyed.
        DialogCountManager.getInstance().increase();
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_limited_discount;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public AlertDialog.Builder getDialogBuilder() {
        return null;
    }

    @Override
    public Class<LimitedDiscountViewModel> onBindViewModel() {
        return LimitedDiscountViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return AppViewModelFactory.getInstance(mActivity.getApplication());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DialogCountManager.getInstance().decrease();
        // Uses the same tag as the registration in init, so the countdown stops calling into
        // destroyed views.
        TickTimerManager.get().unRegisterTickTimer("LimitedDiscountDialog");
    }

    /**
     * Swaps in a new product and refreshes the views, but does not re-register the countdown, and
     * a null product is ignored. Call it only after initView and initData, since updateView needs
     * the views and the pay view model.
     */
    public void updateDialog(ShopProductInfo info) {
        if (info != null) {
            this.productInfo = info;
            updateView();
        }
    }

}
