/*
 * Shows a paid prompt that asks the user to spend diamonds to add a matched user as a friend, or
 * to recharge when the balance is below the price. A factory stores the user and origin values in
 * the arguments bundle, and initView reads them back, loads both avatars and calls updateView.
 * updateView compares the view model's balance with the price to choose the text and the confirm
 * action. Confirming sends an add-friend request through the app-wide IMViewModel and waits for an
 * AddFriendResultEvent, while shop payment events refresh the view. Click analytics are sent
 * unless the dialog was marked as coming from video.
 */
package com.pelnovo.live.module.shop.charge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.android.im.model.IMUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.architecture.base.mvvm.BaseMvvmDialogFragment;
import com.pelnovo.live.R;
import com.pelnovo.live.app.AppViewModelFactory;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.data.IMViewModel;
import com.pelnovo.live.data.eventbus.AddFriendResultEvent;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.databinding.DialogChargeActiveChatBinding;
import com.pelnovo.live.module.pay.event.PayResultEvent;
import com.pelnovo.live.module.pay.ShopPayEvent;
import com.pelnovo.live.module.shop.half.ShopDialog;

import org.json.JSONObject;

import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import unnamed.CountryUtils;
import unnamed.EventBus;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.EventTracker;
import unnamed.LocaleUtils;
import unnamed.DiamondImageSpan;
import unnamed.Logger;
import unnamed.ThreadUtils;
import unnamed.ScreenUtils;

public class ChargeActiveChatDialog extends BaseMvvmDialogFragment<DialogChargeActiveChatBinding, ChargeActiveChatViewModel> {

  /**
   * Target of the add-friend request; its uid also filters incoming AddFriendResultEvents.
   */
  private IMUser imUser;
  /**
   * Read from the view model in initView. Type 2 hides the close button when funds suffice and
   * stops the back key from finishing the activity.
   */
  private int chargeActiveType;
  /**
   * Origin value passed on to ShopDialog when recharging.
   */
  private int tgaPayFrom;
  /**
   * Sent as the from field of click analytics.
   */
  private int createDialogFrom;
  private String status;

  /**
   * Set by animHeader so the slide-in runs once, even though both avatar loads call it.
   */
  private boolean isHeaderAnimated;
  private OnPayListener onPayListener;
  private DialogInterface.OnShowListener onShowListener;
  /**
   * Only the three-argument setParams stores true. It suppresses analytics, forces the close
   * button visible and adds a toast on recharge.
   */
  private boolean isFromVideo;

  public interface OnPayListener {
    void onPaySuccess();
  }

  public ChargeActiveChatDialog(String tagPre) {
    super(tagPre);
  }

  public static ChargeActiveChatDialog create(IMUser user, String tagPre, int from, int dialogFrom, String status) {
    ChargeActiveChatDialog dialog = new ChargeActiveChatDialog(tagPre);
    dialog.setParams(user, from, dialogFrom, status);
    return dialog;
  }

  public static ChargeActiveChatDialog create(IMUser user, String tagPre, int from, int dialogFrom) {
    ChargeActiveChatDialog dialog = new ChargeActiveChatDialog(tagPre);
    dialog.setParams(user, from, dialogFrom);
    return dialog;
  }

  /**
   * Width is 82% of the screen, so 1080 px gives 885 px after the int cast truncates 885.6. Cancel
   * by outside touch or back is switched off, and the key listener set in initView handles back
   * separately.
   */
  public void setParams(IMUser user, int from, int dialogFrom, String status) {
    setTransparent(true);
    setIsCancelable(false);
    setIsCanceledOnTouchOutside(false);
    setWidth((int) (ScreenUtils.getScreenWidth() * 0.82));
    Bundle bundle = new Bundle();
    bundle.putSerializable("user", user);
    bundle.putInt("bundle_from", from);
    bundle.putInt("dialog_from", dialogFrom);
    bundle.putString("status", status);
    setArguments(bundle);
  }

  /**
   * Unlike the four-argument form, it leaves the cancelable settings untouched and writes the
   * current status field rather than a parameter. It also marks the dialog as coming from video.
   */
  public void setParams(IMUser user, int from, int dialogFrom) {
    setTransparent(true);
    setWidth((int) (ScreenUtils.getScreenWidth() * 0.82));
    Bundle bundle = new Bundle();
    bundle.putSerializable("user", user);
    bundle.putInt("bundle_from", from);
    bundle.putInt("dialog_from", dialogFrom);
    bundle.putString("status", status);
    bundle.putBoolean("is_from_video",true);
    setArguments(bundle);
  }


  @Override
  public int initContentView() {
    return R.layout.dialog_charge_active_chat;
  }

  @Override
  public int initVariableId() {
    return 4;
  }

  @Override
  public void initView(View rootView) {
    super.initView(rootView);
    // Read before anything else because updateView at the end of initView and the back handler
    // both branch on it.
    chargeActiveType = mViewModel.getChargeActiveType();

    Bundle arguments = getArguments();
    if (arguments != null) {
      imUser = (IMUser) arguments.getSerializable("user");
      tgaPayFrom = arguments.getInt("bundle_from");
      createDialogFrom = arguments.getInt("dialog_from");
      status = arguments.getString("status");
      // Defaults to false, so dialogs built with the four-argument setParams keep analytics and
      // the normal close-button rules.
      isFromVideo = arguments.getBoolean("is_from_video",false);
    }
    mBinding.ivClose.setOnClickListener(this::onCloseClick);
    // Back presses go through onKeyBack, which consumes every back key event.
    getDialog().setOnKeyListener(this::onKeyBack);
    if (imUser != null) {
      String avatarUrl = imUser.getAvatar();
      // Only the matched user's URL is shortened, and only when it starts with http:. The own
      // avatar below always passes through getSmallAvatar.
      if (avatarUrl != null && avatarUrl.startsWith("http:")) {
        avatarUrl = CountryUtils.getSmallAvatar(avatarUrl);
      }
      // Both avatar requests call animHeader on success and on failure, so the header animates as
      // soon as either load finishes, even without an image.
      Glide.with(mBinding.ivMe)
              .load(CountryUtils.getSmallAvatar(LocalDataSourceImpl.getInstance().getUserInfo().getAvatar()))
              .error(R.drawable.ic_default_avatar)
              .placeholder(R.drawable.ic_default_avatar)
              .transform(new CircleCrop())
              .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                  animHeader();
                  return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                  animHeader();
                  return false;
                }
              })
              .into(mBinding.ivMe);

      Glide.with(mBinding.ivMatched)
              .load(avatarUrl)
              .transform(new CircleCrop())
              .placeholder(R.drawable.ic_default_avatar)
              .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                  animHeader();
                  return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                  animHeader();
                  return false;
                }
              })
              .error(R.drawable.ic_default_avatar)
              .into(mBinding.ivMatched);

      mBinding.tvName.setText(String.valueOf(imUser.getNickname()));
    }
    // Sets the text and confirm action from the current balance; the payment events run it again
    // later.
    updateView();

    // The listener is called here, once the view is built, rather than from the dialog window's
    // own show event.
    if (onShowListener != null) {
      onShowListener.onShow(getDialog());
    }
  }

  /**
   * The back key is always consumed, so back never closes the dialog. For types other than 2 its
   * release finishes the host activity instead. Type 2 keeps the user on the dialog.
   */
  private boolean onKeyBack(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (chargeActiveType != 2 && event.getAction() == KeyEvent.ACTION_UP) {
        mActivity.finish();
        sendClickEvent("2");
      }
      return true;
    }
    return false;
  }

  /**
   * Logs action 2, the same action the back key logs.
   */
  private void onCloseClick(View view) {
    dismissAllowingStateLoss();
    sendClickEvent("2");
  }

  @Override
  public void initViewObservable() {
    super.initViewObservable();

  }

  @Override
  public void initListener() {
    super.initListener();
    // Subscriptions are registered against this dialog; both payment event types lead to the same
    // delayed refresh.
    EventBus.getDefault().register(this, ShopPayEvent.class, ShopPayEvent.class, this::onShopPay);
    EventBus.getDefault().register(this, PayResultEvent.class, PayResultEvent.class, this::onPayResult);
    EventBus.getDefault().register(this, AddFriendResultEvent.class, AddFriendResultEvent.class, this::onAddFriendResult);
  }

  private void onAddFriendResult(AddFriendResultEvent e) {
    // Events for other users are ignored, and the progress bar stays up until the matching result
    // arrives.
    if (imUser == null || imUser.getUid() != e.getUid()) {
      return;
    }
    hideProgressBar();
    if (e.isSuccess()) {
      dismissAllowingStateLoss();
      EventBus.getDefault().sendNoMsg("token_charge_chat_success");
    } else {
      ToastUtils.showShort(VideoChatApp.get(), com.common.architecture.R.string.send_fail);
    }
    // A balance refresh is requested after both success and failure.
    EventBus.getDefault().sendNoMsg("token_get_user_gold");

  }

  private void onPayResult(PayResultEvent e) {
    // Waits one second on the UI thread before onPaySuccess rereads the balance and price.
    ThreadUtils.runOnUIThread(this::onPaySuccess, 1000);
  }

  private void onShopPay(ShopPayEvent e) {
    ThreadUtils.runOnUIThread(this::onPaySuccess, 1000);
  }

  /**
   * Re-running updateView switches the button from recharge to send once the new balance covers
   * the price.
   */
  private void onPaySuccess() {
    updateView();
    if (onPayListener != null) {
      onPayListener.onPaySuccess();
    }
  }

  /**
   * Action codes used in this class: 1 confirm, 2 close or back, 3 recharge. A JSON error is
   * logged and that event is dropped.
   */
  private void sendClickEvent(String action) {
    try {
      if (isFromVideo) {
        return;
      }
      JSONObject params = new JSONObject();
      params.put("action", action);
      params.put("from", String.valueOf(createDialogFrom));
      if (status != null) {
        params.put("status", status);
      }
      EventTracker.getInstance().sendEvent("im_chat_diamond_click", params);
    } catch (Exception e) {
      Logger.e(e);
    }
  }

  private void updateView() {
    int currentAsset = mViewModel.getUserAsset();
    int chargeChatPrice = mViewModel.getChargeChatPrice();
    // Equality counts as enough. Example: balance 25 with price 30 is not enough, so the recharge
    // text and handler are chosen, while balance 30 selects send.
    boolean isEnough = currentAsset >= chargeChatPrice;
    // Type 2 with enough diamonds removes the close button. Only the video case below makes it
    // visible again.
    if (chargeActiveType == 2 && isEnough) {
      mBinding.ivClose.setVisibility(View.GONE);
    }
    if(isFromVideo){
      mBinding.ivClose.setVisibility(View.VISIBLE);
    }

    // These are the digits that indexOf looks for inside the formatted tip.
    String price = String.format(LocaleUtils.getAppLocale(), "%d", chargeChatPrice);
    String tip;
    if (isEnough) {
      // The drawable name goes into the template as literal text; the image span below draws the
      // diamond icon over exactly that text range.
      tip = getString(getAssetEnoughContentStringId(), "R.drawable.ic_shop_toolbar_diamond",
              mViewModel.getChargeChatPrice());
    } else {
      tip = getString(getAssetNotEnoughContentStringId(), "R.drawable.ic_shop_toolbar_diamond",
              mViewModel.getChargeChatPrice());
    }
    try {
      // If the placeholder or the price is not found, indexOf gives -1, setSpan throws, and the
      // catch shows the tip unstyled.
      int iconBeginIndex = tip.indexOf("R.drawable.ic_shop_toolbar_diamond");
      int priceBeginIndex = tip.indexOf(price);
      SpannableString spannableString = new SpannableString(tip);
      DiamondImageSpan imageSpan = new DiamondImageSpan(getContext(), R.drawable.ic_shop_normal_diamond, DynamicDrawableSpan.ALIGN_BASELINE);
      spannableString.setSpan(imageSpan, iconBeginIndex, iconBeginIndex + "R.drawable.ic_shop_toolbar_diamond".length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      ForegroundColorSpan colorSpan =
              new ForegroundColorSpan(getResources().getColor(R.color.color_secondary));
      // Only the first occurrence of the price digits is colored, so price 30 colors the first
      // "30" in the tip.
      spannableString.setSpan(colorSpan, priceBeginIndex, priceBeginIndex + price.length(),
              Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      // The clickable span has an empty onClick and covers the same range as the icon.
      ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
        }
      };
      spannableString.setSpan(clickableSpan, iconBeginIndex, iconBeginIndex + "R.drawable.ic_shop_toolbar_diamond".length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      mBinding.tvTitle.setText(spannableString);
    } catch (Exception e) {
      Logger.e(e);
      mBinding.tvTitle.setText(tip);
    }

    // Each call replaces the listener, so only the handler for the current balance state stays
    // attached.
    if (isEnough) {
      mBinding.tvConfirm.setText(R.string.chat_send_chat);
      mBinding.tvConfirm.setOnClickListener(this::onConfirmClick);
    } else {
      mBinding.tvConfirm.setText(R.string.contact_support_item_recharge);
      mBinding.tvConfirm.setOnClickListener(this::onRechargeClick);
    }
    //guide
    UserConfigResponse userConfig = LocalDataSourceImpl.getInstance().getUserConfig();
    // The guide image shows only when a user config exists and its A/B button flag is 1. Otherwise
    // the card is INVISIBLE, which keeps its layout space.
    if (userConfig != null && userConfig.getAbTestButton() == 1) {
      Glide.with(mBinding.imgGuide).load(R.drawable.guide_alter).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop())).into(mBinding.imgGuide);
      mBinding.cardGuide.setVisibility(View.VISIBLE);
    } else {
      mBinding.cardGuide.setVisibility(View.INVISIBLE);
    }
  }

  private void onRechargeClick(View view) {
    if(isFromVideo){
      ToastUtils.showShort(ResourceUtils.resourceString(R.string.dialog_version_tip));
    }
    // Opens the shop as a child dialog. Any later ShopPayEvent or PayResultEvent then refreshes
    // this dialog.
    ShopDialog.create(tgaPayFrom, 2,pageNode).show(getChildFragmentManager());
    sendClickEvent("3");
  }

  private void onConfirmClick(View view) {
    // The request is delayed 300 ms while the progress bar replaces the confirm button, which
    // stays hidden until onAddFriendResult.
    new Handler().postDelayed(this::addFriend, 300);
    showProgressBar();
    if(dialogConfirmListener!=null){
      dialogConfirmListener.onConfirm(this);
    }
    sendClickEvent("1");
  }

  /**
   * 消耗钻石加好友
   */
  private void addFriend() {
    // Goes through the application-wide IMViewModel. The outcome comes back as an
    // AddFriendResultEvent, not as a return value.
    VideoChatApp.get().getAppViewModelProvider().get(IMViewModel.class)
            .addFriend(imUser, 1, 0, "2");
  }

  private void hideProgressBar() {
    mBinding.progressBar.setVisibility(View.GONE);
    mBinding.tvConfirm.setVisibility(View.VISIBLE);
  }

  private void showProgressBar() {
    mBinding.progressBar.setVisibility(View.VISIBLE);
    mBinding.tvConfirm.setVisibility(View.GONE);
  }

  public int getAssetEnoughContentStringId() {
    return R.string.tip_charge_chat_content;
  }

  public int getAssetNotEnoughContentStringId() {
    return R.string.tip_charge_chat_content_no_diamond;
  }

  @Override
  public String getClassName() {
    return ChargeActiveChatDialog.class.getSimpleName();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public Class<ChargeActiveChatViewModel> onBindViewModel() {
    return ChargeActiveChatViewModel.class;
  }

  @Override
  public ViewModelProvider.Factory onBindViewModelFactory() {
    return AppViewModelFactory.getInstance(mActivity.getApplication());
  }

  @Override
  public AlertDialog.Builder getDialogBuilder() {
    return null;
  }

  @Override
  public void setDialogSize() {
    super.setDialogSize();
  }

  public void setOnPayListener(OnPayListener onPayListener) {
    this.onPayListener = onPayListener;
  }

  /**
   * Moves the two avatar containers apart by 40% of their own widths after 300 ms; a 200 px
   * container shifts 80 px. The heart fades in starting at 400 ms.
   */
  private void animHeader() {
    if (isHeaderAnimated) {
      return;
    }
    mBinding.clMatched.animate()
            .translationX(mBinding.clMatched.getWidth() * 0.40f)
            .setInterpolator(new OvershootInterpolator())
            .setDuration(300)
            .setStartDelay(300)
            .start();

    mBinding.clMe.animate()
            .translationX(-mBinding.clMe.getWidth() * 0.40f)
            .setInterpolator(new OvershootInterpolator())
            .setDuration(300)
            .setStartDelay(300)
            .start();

    mBinding.imgHeart.animate()
            .alpha(1f)
            .setInterpolator(new OvershootInterpolator())
            .setDuration(300)
            .setStartDelay(400)
            .start();
    isHeaderAnimated = true;
  }

  public void setOnShowListener(DialogInterface.OnShowListener onShowListener) {
    this.onShowListener = onShowListener;
  }
}
