/*
 * Shows the diamond shop as a full-width, transparent dialog anchored to the bottom of the screen.
 * create stores the source and style in the arguments, and initView reads them back. initView then
 * binds a three-column grid to the shared products list and takes the pay view model from the
 * app-wide provider. initViewObservable fills that list: loading events swap in placeholder rows,
 * the pay view model's product list replaces them, and the balance label follows the user's asset.
 * A tap on a product pays directly when it has one channel, or opens a PayDialog when it has
 * several.
 */
package com.pelnovo.live.module.shop.half;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pelnovo.live.R;
import com.pelnovo.live.app.AppViewModelFactory;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.ShopPayViewModel;
import com.pelnovo.live.data.source.http.response.ProductChannels;
import com.pelnovo.live.data.source.http.response.ShopProductInfo;
import com.pelnovo.live.databinding.DialogShopBinding;
import com.pelnovo.live.module.common.mvvm.dialog.CommonMvvmDialogFragment;
import com.pelnovo.live.module.pay.PayDialog;
import com.pelnovo.live.module.shop.DiamondBindAdapter;
import com.pelnovo.live.module.shop.ShopViewModel;

import unnamed.ListChangeCallbacks;
import unnamed.ShopEventTracker;
import unnamed.ToastUtils;

/** The half-screen diamond shop: the products in a grid and the balance; a tap pays. */
public class ShopDialog extends CommonMvvmDialogFragment<DialogShopBinding, ShopViewModel> {
  /**
   * Every change to this list reaches the grid adapter through the callback registered in
   * initView. For that reason the observers clear and refill it rather than assign a new list.
   */
  private final ObservableArrayList<ShopProductInfo> products = new ObservableArrayList<>();
  private ShopPayViewModel payViewModel;
  private int from;
  private int style;

  public ShopDialog(String pageNode) {
    super(pageNode);
  }

  public static ShopDialog create(int from, int style, String pageNode) {
    ShopDialog dialog = new ShopDialog(pageNode);
    Bundle bundle = new Bundle();
    bundle.putInt("from", from);
    bundle.putInt("style", style);
    dialog.setArguments(bundle);
    dialog.setTransparent(true);
    dialog.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    return dialog;
  }

  @Override
  public void initView(View rootView) {
    from = requireArguments().getInt("from");
    style = requireArguments().getInt("style");
    // The instance comes from the application-level provider, so it is the same ShopPayViewModel
    // that other users of that provider receive.
    payViewModel = VideoChatApp.get().getAppViewModelProvider().get(ShopPayViewModel.class);
    DiamondBindAdapter adapter = new DiamondBindAdapter(getContext(), payViewModel, mViewModel, products);
    products.addOnListChangedCallback(ListChangeCallbacks.getListChangedCallback(adapter));
    mBinding.rvDiamond.setLayoutManager(new GridLayoutManager(getContext(), 3));
    // With no item animator, swapping placeholders for real rows redraws the grid without change
    // animations.
    mBinding.rvDiamond.setItemAnimator(null);
    mBinding.rvDiamond.setAdapter(adapter);
    // Products with a null or empty channel list are not paid for, but the click is still tracked.
    adapter.setItemClickListener((item, position) -> {
      if (item.getProductChannels() != null && !item.getProductChannels().isEmpty()) {
        pay(item);
      }
      ShopEventTracker.diamondItemClickEvent(style, String.valueOf(item.getPackageId()), from, "-1");
    });
    ShopEventTracker.diamondShowEvent(products, 0, from, style);
  }

  private void pay(ShopProductInfo item) {
    ProductChannels channel = item.getProductChannels().get(0);
    // Only the first channel's type decides this notice: type 0 with a disconnected billing
    // service shows a short toast.
    if (channel.getChannel() == 0 && !payViewModel.getBillingManager().isServiceConnected()) {
      ToastUtils.showShort(getString(R.string.error_service_disconnected));
    }
    // A single channel pays at once through the shared pay view model; two or more open a
    // PayDialog so the user can choose.
    if (item.getProductChannels().size() == 1) {
      payViewModel.pay(getActivity(), channel, from, pageNode);
    } else {
      PayDialog.create(item, from, style, 0, item.getIsHot(), "-1", pageNode).show(getChildFragmentManager());
    }
  }

  @Override
  public void initViewObservable() {
    payViewModel.getSkuProductsAndPurchasesList().observe(this, map -> {
      // Processing counts as done only when the SKU and purchase map has entries, but the shop
      // list is requested in either case.
      payViewModel.setProcessDataDone(map != null && !map.isEmpty());
      payViewModel.getShopList(0);
    });
    payViewModel.getCommonUC().getShowLoadingViewEvent().observe(this, show -> {
      // Only a true event swaps in the six placeholder rows; a false event leaves the current rows
      // as they are.
      if (show) {
        products.clear();
        products.addAll(mViewModel.getLoadingData());
      }
    });
    // Each delivered list replaces every row, including the placeholders.
    payViewModel.getDiamondProductList().observe(this, list -> {
      products.clear();
      products.addAll(list);
    });
    mViewModel.getUserAsset().observe(this, asset -> mBinding.tvBalance.setText(String.valueOf(asset)));
  }

  @Override
  public void setDialogSize() {
    super.setDialogSize();
    // Both the dialog and its window can be null here, so gravity is set only when both exist.
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }
  }

  @Override
  public int initContentView() {
    return R.layout.dialog_shop;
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
  public String getClassName() {
    return ShopDialog.class.getSimpleName();
  }

  @Override
  public Class<ShopViewModel> onBindViewModel() {
    return ShopViewModel.class;
  }

  @Override
  public ViewModelProvider.Factory onBindViewModelFactory() {
    return AppViewModelFactory.getInstance(mActivity.getApplication());
  }
}
