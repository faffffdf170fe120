package com.pelnovo.live.module.shop.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import com.common.architecture.base.mvvm.BaseBindAdapter;
import com.pelnovo.live.data.ShopPayViewModel;
import com.pelnovo.live.data.source.http.response.ShopProductInfo;
import com.pelnovo.live.databinding.ItemFragmentShopBinding;
import com.pelnovo.live.module.shop.ShopViewModel;

import unnamed.NumberUtils;
import unnamed.ProductSku;
import unnamed.ShopAnimInterpolator;

/**
 * Binds one shop product per row. Rows flagged isAnim show only the pulsing view, and the rest
 * show amount, price and tags.
 */
public class ShopFragmentAdapter extends BaseBindAdapter<ShopProductInfo, ItemFragmentShopBinding> {

    public Context context;
    public ShopPayViewModel payViewModel;
    public ShopViewModel shopViewModel;

    /**
     * 构造
     *
     * @param context 上下文
     * @param list    列表
     */
    public ShopFragmentAdapter(Context context, ShopPayViewModel payViewModel,
                               ShopViewModel shopViewModel, ObservableArrayList<ShopProductInfo> list) {
        super(context, list);
        this.context = context;
        this.payViewModel = payViewModel;
        this.shopViewModel = shopViewModel;
    }

    @Override
    public int getLayoutItemId(int viewType) {
        return 2131493078;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, ItemFragmentShopBinding binding,
                           ShopProductInfo item, int position) {
        // A new animator is made on each bind, after the row's previous one is cancelled. It fades
        // alpha from 1 to 0.6 over 3000 ms, and a repeat count of -1 repeats it without end.
        if (binding.c.getTag() instanceof ObjectAnimator) {
            ((ObjectAnimator) binding.c.getTag()).cancel();
        }
        ObjectAnimator anim =
                ObjectAnimator.ofFloat(binding.c, "alpha", 1f, 0.6f);
        binding.c.setTag(anim);
        anim.setDuration(3000);
        anim.setInterpolator(new ShopAnimInterpolator());
        anim.setRepeatCount(-1);

        if (item.isAnim()) {
            binding.c.setVisibility(View.VISIBLE);
            binding.d.setVisibility(View.INVISIBLE);
            binding.f.setVisibility(View.INVISIBLE);
            binding.e.setVisibility(View.INVISIBLE);
            binding.a.setVisibility(View.INVISIBLE);
            anim.start();
        } else {
            anim.cancel();
            binding.c.setVisibility(View.GONE);
            binding.d.setVisibility(View.VISIBLE);
            binding.f.setVisibility(View.VISIBLE);
            binding.d.setText(String.valueOf(item.getGold()));
            // Uses the store SKU price when the item is GP-only and a SKU exists. Otherwise it
            // formats currency, symbol and rounded price.
            if (payViewModel.isItemShowGpOnly(item)) {
                ProductSku sku = payViewModel.getItemProductSku(item.getProductChannels().get(0));
                if (sku != null) {
                    binding.f.setText(sku.getPrice());
                } else {
                    binding.f.setText(String.format("%s%s%s",
                            item.getCurrency(), item.getCurrencySymbol(),
                            NumberUtils.getRoundHalfUpDoubleStr(String.valueOf(item.getPrice()))));
                }
            } else {
                binding.f.setText(String.format("%s%s%s",
                        item.getCurrency(), item.getCurrencySymbol(),
                        NumberUtils.getRoundHalfUpDoubleStr(String.valueOf(item.getPrice()))));
            }

            binding.e.setVisibility(shopViewModel.isHot(item) ? View.VISIBLE : View.GONE);
            // A null or empty discount text hides the label, as TextUtils.isEmpty treats both
            // alike.
            String disCountPrice = shopViewModel.getDiscountPrice(context, getItems(), item);
            if (TextUtils.isEmpty(disCountPrice)) {
                binding.a.setVisibility(View.GONE);
            } else {
                binding.a.setVisibility(View.VISIBLE);
                binding.a.setText(disCountPrice);
            }
            // The background follows isSelect, so a recycled row never keeps the previous item's
            // selection.
            binding.b.setBackgroundResource(item.isSelect() ? 2131231641 :
                    2131231642);
        }
    }
}
