/*
 * Binds each diamond shop product to a list item, choosing between an animated promo state and a
 * normal priced state. In the promo state the diamond icon and gold badge pulse together and the
 * discount label is hidden. In the normal state the gold amount, price, product artwork, hot badge
 * and discount label are filled in. The price and discount text come from the pay and shop view
 * models passed in at construction. Because rows are recycled, each branch resets the visibility
 * and layout it touches.
 */
package com.pelnovo.live.module.shop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import com.common.architecture.base.mvvm.BaseBindAdapter;
import com.airbnb.lottie.LottieListener;
import com.bumptech.glide.Glide;
import com.pelnovo.live.R;
import com.pelnovo.live.data.ShopPayViewModel;
import com.pelnovo.live.data.source.http.response.ShopProductInfo;
import com.pelnovo.live.databinding.ItemDiamondShopBinding;

import unnamed.ScreenUtils;
import unnamed.Logger;
import unnamed.NumberUtils;
import unnamed.ProductSku;
import unnamed.ShopAnimInterpolator;

public class DiamondBindAdapter extends BaseBindAdapter<ShopProductInfo, ItemDiamondShopBinding> {
    public Context hostContext;
    public ShopPayViewModel payViewModel;
    public ShopViewModel shopViewModel;

    public DiamondBindAdapter(Context context, ShopPayViewModel payViewModel, ShopViewModel shopViewModel, ObservableArrayList<ShopProductInfo> products) {
        super(context, products);
        hostContext = context;
        this.payViewModel = payViewModel;
        this.shopViewModel = shopViewModel;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, ItemDiamondShopBinding binding, ShopProductInfo product, int position) {

        // Both pulses fade alpha from 1 to 0.6 over 3000 ms and repeat INFINITE times, so once
        // started they never end on their own.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator diamondPulse = ObjectAnimator.ofFloat(binding.ivDiamond, "alpha", 1f, 0.6f);
        diamondPulse.setDuration(3000);
        diamondPulse.setInterpolator(new ShopAnimInterpolator());
        diamondPulse.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator goldPulse = ObjectAnimator.ofFloat(binding.tvGold, "alpha", 1f, 0.6f);
        goldPulse.setDuration(3000);
        goldPulse.setInterpolator(new ShopAnimInterpolator());
        goldPulse.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.playTogether(diamondPulse, goldPulse);

        // Promo rows hide the discount label with INVISIBLE, which keeps its space. They show the
        // static icon instead of the Lottie view and set no gold or price text here.
        if (product.isAnim()) {
            binding.tvDiscount.setVisibility(View.INVISIBLE);
            binding.ivDiamond.setVisibility(View.VISIBLE);
            binding.lottieDiamond.setVisibility(View.GONE);

            // Turns the gold text into a fixed 42×18 dp badge with a background. The normal branch
            // undoes this by restoring WRAP_CONTENT and clearing the background, which recycled
            // rows need.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.tvGold.getLayoutParams();
            params.width = ScreenUtils.dp2px(42f);
            params.height = ScreenUtils.dp2px(18f);
            binding.tvGold.setLayoutParams(params);
            binding.tvGold.setBackgroundResource(R.drawable.shape_ffff397e_4);
            animatorSet.start();

        } else {
            animatorSet.cancel();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.tvGold.getLayoutParams();
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            binding.tvGold.setLayoutParams(params);
            binding.tvGold.setBackground(null);
            binding.tvGold.setText(String.valueOf(product.getGold()));
            // For products shown only through the store, the store-reported SKU price is
            // preferred. The first channel is read directly, so the product needs at least one
            // channel.
            if (payViewModel.isItemShowGpOnly(product)) {
                ProductSku item = payViewModel.getItemProductSku(product.getProductChannels().get(0));
                if (item != null) {
                    binding.tvPrice.setText(item.getPrice());
                } else {
                    // The fallback joins currency, symbol and the half-up rounded price with no
                    // separator between them, the same format as the non-store branch below.
                    binding.tvPrice.setText(String.format("%s%s%s", product.getCurrency(), product.getCurrencySymbol(), NumberUtils.getRoundHalfUpDoubleStr(String.valueOf(product.getPrice()))));
                }
            } else {
                binding.tvPrice.setText(String.format("%s%s%s", product.getCurrency(), product.getCurrencySymbol(), NumberUtils.getRoundHalfUpDoubleStr(String.valueOf(product.getPrice()))));
            }

            // A Lottie URL wins over a static image. The static icon stays visible as a
            // placeholder until the composition loads, and then the listener swaps in the Lottie
            // view. A load failure is only logged, which leaves the static icon shown.
            if (!TextUtils.isEmpty(product.getAnimation())) {
                binding.lottieDiamond.setAnimationFromUrl(product.getAnimation());
                binding.lottieDiamond.setFailureListener(new LottieListener<Throwable>() {
                    @Override
                    public void onResult(Throwable result) {
                        Logger.i(result);
                    }
                });
                binding.ivDiamond.setVisibility(View.VISIBLE);
                binding.lottieDiamond.addLottieOnCompositionLoadedListener(composition -> {
                    binding.lottieDiamond.setVisibility(View.VISIBLE);
                    binding.ivDiamond.setVisibility(View.GONE);
                });
                binding.lottieDiamond.playAnimation();
            } else if (!TextUtils.isEmpty(product.getImage())) {
                binding.ivDiamond.setVisibility(View.VISIBLE);
                binding.lottieDiamond.setVisibility(View.GONE);
                Glide.with(context).load(product.getImage()).placeholder(R.drawable.diamonds)
                        .into(binding.ivDiamond);
            }

            // The hot animation is stopped before it is hidden, so a recycled row does not keep
            // running it while it is gone.
            if (shopViewModel.isHot(product)) {
                binding.ivHot.setVisibility(View.VISIBLE);
                binding.hotAnimView.setVisibility(View.VISIBLE);
                binding.hotAnimView.startAnim();
            } else {
                binding.ivHot.setVisibility(View.GONE);
                binding.hotAnimView.stopAnim();
                binding.hotAnimView.setVisibility(View.GONE);
            }
            // The discount text is computed against the whole item list, not just this product. An
            // empty result hides the label with INVISIBLE so the row layout does not shift.
            String discountPrice = shopViewModel.getDiscountPrice(hostContext, getItems(), product);
            if (TextUtils.isEmpty(discountPrice)) {
                binding.tvDiscount.setVisibility(View.INVISIBLE);
            } else {
                binding.tvDiscount.setVisibility(View.VISIBLE);
                binding.tvDiscount.setText(discountPrice);
            }
        }
    }

    @Override
    public int getLayoutItemId(int viewType) {
        return R.layout.item_diamond_shop;
    }
}
