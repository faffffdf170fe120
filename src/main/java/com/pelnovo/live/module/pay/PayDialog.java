/*
 * Lists a product's pay channels in a bottom sheet and starts payment through the one tapped. The
 * product and its source value travel in the fragment arguments and are read back in
 * onViewCreated. A tap hands the channel to the app-wide ShopPayViewModel and closes the sheet.
 */
package com.pelnovo.live.module.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.architecture.base.BaseBottomDialogFragment;
import com.pelnovo.live.R;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.ShopPayViewModel;
import com.pelnovo.live.data.source.http.response.ProductChannels;
import com.pelnovo.live.data.source.http.response.ShopProductInfo;

import unnamed.ScreenUtils;

/** Lets the user pick one of a product's pay channels, then pays through it. */
public class PayDialog extends BaseBottomDialogFragment {

  public PayDialog(String pageNode) {
    super(pageNode);
  }

  /**
   * Arguments survive recreation of the fragment, unlike fields set directly on the instance.
   */
  public static PayDialog create(ShopProductInfo product, int from, int storeType, int position, int isHot,
      String profileFrom, String pageNode) {
    PayDialog dialog = new PayDialog(pageNode);
    Bundle bundle = new Bundle();
    bundle.putSerializable("product", product);
    bundle.putInt("from", from);
    dialog.setArguments(bundle);
    return dialog;
  }

  @Override
  public int initContentView() {
    return R.layout.dialog_pay;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ShopProductInfo product = (ShopProductInfo) requireArguments().getSerializable("product");
    int from = requireArguments().getInt("from");
    LinearLayout channels = view.findViewById(R.id.llChannels);
    // The product must carry a channel list; each entry becomes one row.
    for (ProductChannels channel : product.getProductChannels()) {
      TextView item = new TextView(getContext());
      // Channel 0 gets the Google label. Any other number is formatted into the generic label;
      // channel 3, for example, is inserted into that text.
      item.setText(channel.getChannel() == 0 ? getString(R.string.pay_channel_google)
          : getString(R.string.pay_channel_other, channel.getChannel()));
      item.setPadding(0, ScreenUtils.dp2px(12), 0, ScreenUtils.dp2px(12));
      item.setOnClickListener(v -> {
        // The view model comes from the app-wide provider, so it outlives this sheet, which is
        // dismissed right after.
        VideoChatApp.get().getAppViewModelProvider().get(ShopPayViewModel.class)
            .pay(requireActivity(), channel, from, pageNode);
        dismissAllowingStateLoss();
      });
      channels.addView(item);
    }
  }
}
