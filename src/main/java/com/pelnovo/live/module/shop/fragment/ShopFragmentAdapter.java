/*
 * Binds each product to a list row. Rows whose item is in the animated state show a pulsing
 * loading view and hide their text. Other rows show the gold amount, the price, a hot tag, a
 * discount label and a selected or normal background. The price follows the same rule as the
 * fragment's discount banner: the SKU price for GP-only items when available, and otherwise
 * currency, symbol and a half-up rounded value. The hot and discount decisions are delegated to
 * ShopViewModel.
 */
package com.pelnovo.live.module.shop.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import com.common.architecture.base.mvvm.BaseBindAdapter;
import com.pelnovo.live.R;
import com.pelnovo.live.data.ShopPayViewModel;
import com.pelnovo.live.data.source.http.response.ShopProductInfo;
import com.pelnovo.live.databinding.ItemFragmentShopBinding;
import com.pelnovo.live.module.shop.ShopViewModel;

import unnamed.NumberUtils;
import unnamed.ProductSku;
import unnamed.ShopAnimInterpolator;

public class ShopFragmentAdapter extends BaseBindAdapter<ShopProductInfo, ItemFragmentShopBinding> {

    public Context context;
    /**
     * Used to decide whether a price comes from the SKU.
     */
    public ShopPayViewModel payViewModel;
    /**
     * Used for the hot tag and the discount label.
     */
    public ShopViewModel shopViewModel;

    /**
     * 构造
     *
     * @param context 上下文
     * @param list    列表
     */
    public ShopFragmentAdapter(Context context, ShopPayViewModel payViewModel,
                               ShopViewModel shopViewModel, ObservableArrayList<ShopProductInfo> list) {
        // The list is the fragment's ObservableArrayList, so rows follow the fragment's
        // replacements.
        super(context, list);
        this.context = context;
        this.payViewModel = payViewModel;
        this.shopViewModel = shopViewModel;
    }

    @Override
    public int getLayoutItemId(int viewType) {
        return R.layout.item_fragment_shop;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, ItemFragmentShopBinding binding,
                           ShopProductInfo item, int position) {
        // A new animator is made on each bind, after the row's previous one is cancelled. It fades
        // alpha from 1 to 0.6 over 3000 ms, without end.
        if (binding.loadingView.getTag() instanceof ObjectAnimator) {
            ((ObjectAnimator) binding.loadingView.getTag()).cancel();
        }
        ObjectAnimator anim =
                ObjectAnimator.ofFloat(binding.loadingView, "alpha", 1f, 0.6f);
        binding.loadingView.setTag(anim);
        anim.setDuration(3000);
        anim.setInterpolator(new ShopAnimInterpolator());
        anim.setRepeatCount(ObjectAnimator.INFINITE);

        // INVISIBLE, rather than GONE, keeps the text views' space so the row does not change size
        // while loading.
        if (item.isAnim()) {
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.tvGold.setVisibility(View.INVISIBLE);
            binding.tvPrice.setVisibility(View.INVISIBLE);
            binding.tvHot.setVisibility(View.INVISIBLE);
            binding.tvDiscount.setVisibility(View.INVISIBLE);
            anim.start();
        } else {
            // Cancels the animator that was just created and not yet started. Any older one was
            // already cancelled through the tag.
            anim.cancel();
            binding.loadingView.setVisibility(View.GONE);
            binding.tvGold.setVisibility(View.VISIBLE);
            binding.tvPrice.setVisibility(View.VISIBLE);
            binding.tvGold.setText(String.valueOf(item.getGold()));
            // Only the first channel's SKU is consulted. If no SKU is found, the price is built
            // from the item's own fields.
            if (payViewModel.isItemShowGpOnly(item)) {
                ProductSku sku = payViewModel.getItemProductSku(item.getProductChannels().get(0));
                if (sku != null) {
                    binding.tvPrice.setText(sku.getPrice());
                } else {
                    binding.tvPrice.setText(String.format("%s%s%s",
                            item.getCurrency(), item.getCurrencySymbol(),
                            NumberUtils.getRoundHalfUpDoubleStr(String.valueOf(item.getPrice()))));
                }
            } else {
                binding.tvPrice.setText(String.format("%s%s%s",
                        item.getCurrency(), item.getCurrencySymbol(),
                        NumberUtils.getRoundHalfUpDoubleStr(String.valueOf(item.getPrice()))));
            }

            binding.tvHot.setVisibility(shopViewModel.isHot(item) ? View.VISIBLE : View.GONE);
            // Computed against the whole item list, not this item alone. A null or empty result
            // hides the label.
            String discountPrice = shopViewModel.getDiscountPrice(context, getItems(), item);
            if (TextUtils.isEmpty(discountPrice)) {
                binding.tvDiscount.setVisibility(View.GONE);
            } else {
                binding.tvDiscount.setVisibility(View.VISIBLE);
                binding.tvDiscount.setText(discountPrice);
            }
            // Set only in this branch, so rows in the animated state leave the background
            // unchanged.
            binding.flItem.setBackgroundResource(item.isSelect() ? R.drawable.shop_item_bg_selected :
                    R.drawable.shop_item_bg_normal);
        }
    }
}
