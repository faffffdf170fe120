/*
 * Shows a looping video preview of one entry passed in through the arguments, with its cover
 * image, price, interests, country and online status. From this page the viewer can report the
 * entry, add the person as a friend or open a chat, or start a paid video call. create stores the
 * entry and language in the arguments, and initView reads them back, fills the views through
 * setInfo and startVideo, and wires the click handlers. The VideoPlayer calls back into
 * onPrepared, onPlayStart and onPlayPause, which hide the loading spinner and toggle
 * keep-screen-on, while onResume and onPause drive the player through autoResume. A call first
 * requests the price, then shows a confirmation or not-enough dialog or goes straight to
 * CallFragment, depending on gold, a first-click flag and user config.
 */
package com.pelnovo.live.module.fairyboard.im;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.im.model.IMUser;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.common.architecture.base.BaseBottomDialogFragment;
import com.common.architecture.base.BaseDialogFragment;
import com.module.common.analytics.tga.VideoCallTrackerInfo;
import com.pelnovo.live.R;
import com.pelnovo.live.app.AppViewModelFactory;
import com.pelnovo.live.app.VideoChatApp;
import com.pelnovo.live.common.mvvm.fragment.CommonMvvmFragment;
import com.pelnovo.live.data.IMViewModel;
import com.pelnovo.live.data.im.IMLiveUserWrapper;
import com.pelnovo.live.data.im.IMUserFactory;
import com.pelnovo.live.data.source.http.ServerProtocol;
import com.pelnovo.live.data.source.http.response.FairyBoardResponseData;
import com.pelnovo.live.data.source.http.response.UserConfigResponse;
import com.pelnovo.live.data.source.http.response.UserInfoEntity;
import com.pelnovo.live.databinding.FragmentFairyBoardVideoImPreviewBinding;
import com.pelnovo.live.databinding.LayoutDreamLoverPreviewGuideBinding;
import com.pelnovo.live.module.chat.IMChatActivity;
import com.pelnovo.live.module.fairyboard.FairyBoardVideoPreviewViewModel;
import com.pelnovo.live.module.match.connect.CallFragment;
import com.pelnovo.live.module.price.OtherSceneCallConfirmDialog;
import com.pelnovo.live.module.price.RequestCallPriceDialog;
import com.pelnovo.live.module.profile.edit.interest.InterestWrapper;
import com.pelnovo.live.module.report.UserReportDialog;
import com.pelnovo.live.module.shop.charge.ChargeActiveAddFriendDialog;
import com.pelnovo.live.module.shop.half.ShopDialog;
import com.pelnovo.live.player.PlayStateEnum;
import com.pelnovo.live.ui.widget.flowlayout.FlowLayout;
import com.zego.utils.DeviceInfoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.CountryUtils;
import unnamed.EventBus;
import unnamed.ResourceUtils;
import unnamed.ToastUtils;
import unnamed.TagAdapter;
import unnamed.VideoListenerHost;
import unnamed.EventTracker;
import unnamed.VideoPlayer;
import com.bumptech.glide.request.transition.Transition;
import unnamed.DiamondImageSpan;
import unnamed.StatusBarHelper;
import unnamed.Logger;
import unnamed.FairyBoardAnalytics;
import unnamed.ViewClickListener;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import unnamed.InterestManager;
import com.bumptech.glide.request.target.CustomTarget;

/**
 * Implements the three player listener interfaces so the player built in initView reports
 * preparation, play start and pause back to this fragment.
 */
public class FairyBoardVideoIMPreviewFragment extends CommonMvvmFragment<FragmentFairyBoardVideoImPreviewBinding, FairyBoardVideoPreviewViewModel>
        implements VideoListenerHost.PreparedListener, VideoListenerHost.PlayStartListener, VideoListenerHost.PauseListener {

    /**
     * Created in initView and released in onDestroyView; startVideo, togglePlayPause and the
     * lifecycle methods all use it, so it must be built before setInfo and startVideo run.
     */
    private VideoPlayer videoPlayer;

    /**
     * Non-null only while the first-time guide overlay is attached to the root view;
     * handleOnBackPressed and dismissGuide treat null as no guide showing.
     */
    private LayoutDreamLoverPreviewGuideBinding mGuideBinding;

    /**
     * Keeps the item show analytics event to at most one per fragment instance, even when the
     * online status LiveData emits several times.
     */
    private boolean hasAnalyticsItemShowEvent;

    /**
     * The entry this page shows, read from the "bundle_data" argument; if it is missing, setInfo
     * and startVideo are skipped and clickVideoCall returns early.
     */
    private FairyBoardResponseData.FairyBoardResponse mLoverResponse;

    /**
     * Built with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; the cover bitmap reaches the image view through it.
     */
    private Handler mHandler = new Handler();

    private String language;

    /**
     * Sent as load_status in the onResume tracking event: 0 until onPrepared sets it to 1, so a
     * resume before the video is ready reports 0.
     */
    private int loadStatus;

    /**
     * Records whether the user left the video playing; togglePlayPause sets it, onResume passes it
     * to the player so a video the user paused stays paused on return, and onPause uses it to keep
     * the pause icon hidden.
     */
    private boolean autoResume = true;

    /**
     * Posted by startVideo and removed by onPrepared, so if the player prepares before the post
     * runs, the spinner never appears.
     */
    private Runnable mPendingLoading = this::showLoading;

    private void showLoading() {
        mBinding.loadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * The country text set here does not last: initView calls startVideo right after this, and
     * that writes the localized country name into the same view.
     */
    private void setInfo(FairyBoardResponseData.FairyBoardResponse response) {
        mBinding.tvCountry.setText(String.format("国家：%s", response.getCountry()));

        // The target is sized to the screen width and height, so Glide decodes the cover at that
        // size before the center crop.
        CustomTarget<Drawable> imageTarget = new CustomTarget<Drawable>(DeviceInfoManager.getScreenWidth(getContext()),
                DeviceInfoManager.getScreenHeight(getContext())) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                try {
                    Bitmap bitmap = null;
                    // An animated WebP is stopped and only its first frame is used, giving a still
                    // cover; any drawable that is neither WebP nor BitmapDrawable leaves bitmap
                    // null and nothing is set.
                    if (resource instanceof WebpDrawable) {
                        WebpDrawable drawable = (WebpDrawable) resource;
                        drawable.stop();
                        bitmap = drawable.getFirstFrame();
                    } else if (resource instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) resource).getBitmap();
                    }

                    if (null == bitmap) {
                        return;
                    }

                    Bitmap finalBitmap = bitmap;
                    // The image view update is posted to mHandler, so it runs as a separate
                    // message after Glide's callback has returned.
                    mHandler.post(() -> setPlaceBitmap(finalBitmap));
                } catch (Exception e) {
                    Logger.e(e);
                }
            }

            private void setPlaceBitmap(Bitmap bitmap) {
                mBinding.ivPlace.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        };
        // With an empty cover URL no load starts, so ivPlace keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(response.getVideoCoverUrl())) {
            Glide
                    .with(mBinding.ivPlace)
                    .load(response.getVideoCoverUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.shape_oval_lightgray)
                    .transform(new CenterCrop())
                    .into(imageTarget);
        }
        // The string resource is formatted with the price and a placeholder token, then the
        // token's position is found so the diamond icon span can cover exactly that text; if the
        // resource has no token, indexOf gives -1 and the price shows without an icon.
        String priceContent = getString(R.string.dream_lover_layout_price_content, response.getPrice(), "R.drawable.icon_dream_lover_price");
        int start = priceContent.indexOf("R.drawable.icon_dream_lover_price");
        SpannableString ss = new SpannableString(priceContent);
        DiamondImageSpan diamondSpan = new DiamondImageSpan(getContext(), R.drawable.ic_diamond_small, DynamicDrawableSpan.ALIGN_BASELINE);
        if (start >= 0) {
            // Example: if the token starts at index 6 in the formatted text, both spans run from 6
            // to 6 plus the token length, so those characters are drawn as the diamond image.
            ss.setSpan(diamondSpan, start, start + "R.drawable.icon_dream_lover_price".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {

                }
            }, start, start + "R.drawable.icon_dream_lover_price".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mBinding.tvPrice.setText(ss);

        initInterests(response.getInterests());
    }

    /**
     * Turns the interest list into tags for the flow layout; for a null or empty list it returns
     * without touching the layout, which keeps its layout-defined visibility.
     */
    private void initInterests(List<UserInfoEntity.Interest> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // Null or nameless entries are removed from the given list object itself, so the entry's
        // own interest list is changed too; if every entry is removed, the wrapper list stays
        // empty and the flow layout is left untouched.
        for (Iterator<UserInfoEntity.Interest> iterator = items.iterator(); iterator.hasNext();) {
            UserInfoEntity.Interest next = iterator.next();
            if (next == null || TextUtils.isEmpty(next.getName())) {
                iterator.remove();
            }
        }
        // InterestManager receives the cleaned list, so none of the removed null or nameless
        // entries reach it.
        InterestManager.getInstance().initialize();
        InterestManager.getInstance().setSelectedColor(items);

        List<InterestWrapper> wrappers = new ArrayList<>();

        // The two resource arrays are read as parallel arrays: keys[i] pairs with values[i], so
        // the string array needs at least as many entries as the int array.
        int[] keys = getResources().getIntArray(R.array.interests_array_index);
        String[] values = getResources().getStringArray(R.array.interests_array_not_translated);

        HashMap<Integer, String> map = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }

        // A tag uses the untranslated name from the resource map when its id is listed there, and
        // falls back to getName() otherwise; for example, an id absent from interests_array_index
        // shows the server name as it is. The id and color are copied in both cases.
        for (int i = 0; i < items.size(); i++) {
            InterestWrapper wrapper = new InterestWrapper();
            if (map.containsKey(items.get(i).getId())) {
                wrapper.setTag(map.get(items.get(i).getId()));
            } else {
                wrapper.setTag(items.get(i).getName());
            }
            wrapper.setIndex(items.get(i).getId());
            wrapper.setColorRes(items.get(i).getColor());
            wrappers.add(wrapper);
        }

        // Every tag shares one background and one item layout; getView below inflates that layout
        // and casts its root to TextView.
        for (int i = 0; i < wrappers.size(); i++) {
            InterestWrapper wrapper = wrappers.get(i);
            wrapper.setBgRes(R.drawable.shape_rect_corner10_white16);
            wrapper.setLayoutRes(R.layout.layout_item_follower_interest);
        }

        if (!wrappers.isEmpty()) {
            try {
                mBinding.idFlowlayout.setVisibility(View.VISIBLE);
                mBinding.idFlowlayout.setAdapter(new TagAdapter<InterestWrapper>(wrappers) {

                    @Override
                    public View getView(FlowLayout parent, int position, InterestWrapper wrapper) {
                        TextView tv = (TextView) LayoutInflater.from(getContext())
                                .inflate(wrapper.getLayoutRes(), mBinding.idFlowlayout, false);
                        tv.setText(wrapper.getTag());
                        tv.setBackgroundResource(wrapper.getBgRes());
                        return tv;
                    }

                    @Override
                    public boolean setSelected(int position, InterestWrapper wrapper) {
                        return false;
                    }

                });

            } catch (Exception e) {

            }
        }
    }

    /**
     * The entry and language travel in the arguments bundle under "bundle_data" and
     * "bundle_language", the keys initView reads them back from.
     */
    public static FairyBoardVideoIMPreviewFragment create(FairyBoardResponseData.FairyBoardResponse response, String pageNode, String language) {
        FairyBoardVideoIMPreviewFragment imPreviewFragment = new FairyBoardVideoIMPreviewFragment(pageNode);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_data", response);
        bundle.putString("bundle_language", language);
        imPreviewFragment.setArguments(bundle);
        return imPreviewFragment;
    }

    /**
     * pageNode goes to the base class and is later passed to every dialog and screen opened from
     * this page.
     */
    public FairyBoardVideoIMPreviewFragment(String pageNode) {
        super(pageNode);
    }

    /**
     * While the guide overlay is showing, a back press only removes it and reports the press as
     * handled; otherwise the base class decides.
     */
    @Override
    public boolean handleOnBackPressed() {
        if (mGuideBinding != null) {
            dismissGuide();
            return true;
        }
        return super.handleOnBackPressed();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_fairy_board_video_im_preview;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Another part of the app can send this token on the EventBus to remove the guide overlay
        // without a tap.
        EventBus.getDefault().register(this, "token_dismiss_dream_lover_preview_guide", this::dismissGuide);
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarHelper.with(this).statusBarView(mBinding.statusBarView).statusBarDarkFont(false).init();
        mViewModel.setSource("2");
        // Looping is on, so the preview restarts by itself when it ends; all three listeners point
        // back to this fragment.
        videoPlayer = new VideoPlayer();
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setOnPauseListener(this);
        videoPlayer.setOnPlayStartListener(this);
        videoPlayer.setLooping(true);

        mBinding.back.setOnClickListener(this::onBackClick);
        Bundle arguments = getArguments();
        // Without arguments, neither the views nor the view model receive the entry or the
        // language.
        if (null != arguments) {
            mLoverResponse = (FairyBoardResponseData.FairyBoardResponse) arguments.getSerializable("bundle_data");
            language = arguments.getString("bundle_language");

            if (mLoverResponse != null) {
                setInfo(mLoverResponse);
                startVideo(mLoverResponse);
                mViewModel.setLoverResponse(mLoverResponse);
            }
            mViewModel.setLanguage(language);
        }

        // The guide is added over the page content at full size, and completeGuide is called right
        // away, so it counts as shown even if the user leaves without tapping it.
        if (mViewModel.isShowGuide()) {
            ViewGroup container = (ViewGroup) mBinding.getRoot();
            mGuideBinding = LayoutDreamLoverPreviewGuideBinding.inflate(getLayoutInflater(), container, false);
            container.addView(mGuideBinding.getRoot(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mGuideBinding.getRoot().setOnClickListener(this::onGuideClick);

            mViewModel.completeGuide();
        }
        // A tap on the page that no child view handles toggles playback.
        mBinding.getRoot().setOnClickListener(this::togglePlayPause);

        // The report icon gets a listener only when the config allows video detail reports;
        // otherwise it is removed from the layout.
        if (mViewModel.getUserConfig().isVideoDetailReport()) {
            mBinding.ivReport.setOnClickListener(this::showReportDialog);
        } else {
            mBinding.ivReport.setVisibility(View.GONE);
        }


        UserConfigResponse configResponse = mViewModel.getUserConfig();
        String videoAddFriendScene = configResponse.getVideoAddFriendScene();
        // The button shows only when the switch is 1 and the scene string contains "2"; because
        // this is a substring check, a scene such as "12" matches too. Style 2 picks the chat
        // icon, the same style for which startIMChat opens a chat.
        if (configResponse.getVideoAddFriendSwitch() == 1 && videoAddFriendScene.contains("2")) {
            if (configResponse.getVideoAddFriendStyle() == 2) {
                mBinding.imgAddFriend.setImageResource(R.drawable.ic_video_itme_im);
            } else {
                mBinding.imgAddFriend.setImageResource(R.drawable.ic_video_itme_add_friend);
            }
            mBinding.imgAddFriend.setVisibility(View.VISIBLE);
        } else {
            mBinding.imgAddFriend.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden.
        mBinding.imgAddFriend.setOnClickListener(this::onAddFriendClick);
    }

    private void onAddFriendClick(View v) {
        addFriendClick();
    }

    /**
     * Three outcomes: if the view model flag allows it, an add-friend dialog is shown, the flag is
     * updated and the chat opens once the dialog is dismissed; else, if the balance covers the
     * chat price, a friend request is sent and the chat opens; else a toast and the shop dialog
     * appear. In every case the button is hidden afterwards.
     */
    private void addFriendClick() {
        if (mViewModel.getVideosPreviewAddFriend()) {
            BaseDialogFragment addFriendDialog = ChargeActiveAddFriendDialog.create(IMUserFactory.createIMUser(mLoverResponse), pageNode, -1, -1);
            addFriendDialog.setDialogDismissListener(this::onAddFriendDialogDismissed);
            addFriendDialog.show(getChildFragmentManager(), "ChargeActiveAddFriendDialog");
            mViewModel.updateVideosPreviewAddFriend();
        } else if (mViewModel.getUserAsset() >= mViewModel.getChargeChatPrice()) {
            if (mLoverResponse.getFriendType() == 0 || mLoverResponse.getFriendType() == 1) {
                ToastUtils.showShort(VideoChatApp.get(), R.string.str_friend_request_allready_send);
            } else {
                // The request is sent 300 ms later through a new Handler, so startIMChat below has
                // already run by then.
                new Handler().postDelayed(this::sendFriendRequest, 300);
            }
            startIMChat();
        } else {
            ToastUtils.showShort(ResourceUtils.resourceString(R.string.imchat_no_cion));
            ShopDialog.create(-1, 2, pageNode).show(getChildFragmentManager());
        }
        mBinding.imgAddFriend.setVisibility(View.GONE);
    }

    private void onAddFriendDialogDismissed(DialogFragment dialogFragment) {
        startIMChat();
    }

    /**
     * The friend request goes through the application-scoped IMViewModel rather than this
     * fragment's view model.
     */
    private void sendFriendRequest() {
        VideoChatApp app = VideoChatApp.get();
        IMViewModel viewModel = app.getAppViewModelProvider().get(IMViewModel.class);
        viewModel.addFriend(IMUserFactory.createIMUser(mLoverResponse), 1, 0, "2");
    }

    /**
     * Called only from startVideo, so it runs only when an entry was supplied; it is the one place
     * that attaches the video call button's handler.
     */
    private void setUserUnlocked() {
        mBinding.tvPrice.setVisibility(View.VISIBLE);
        mBinding.tvChat.setText(R.string.follow_better_call);


        // When profile access is off, no-op listeners replace any earlier ones, so taps on the
        // name and country do nothing.
        if (mViewModel.getUserConfig().isVideoDetailProfileEnable()) {
            mBinding.tvName.setOnClickListener(this::startProfile);
            mBinding.tvCountry.setOnClickListener(this::startProfile);
        } else {
            mBinding.tvName.setOnClickListener(v -> {
            });
            mBinding.tvCountry.setOnClickListener(v -> {
            });
        }

        mBinding.videoCall.setOnClickListener(new ViewClickListener(this::clickVideoCall));
    }

    /**
     * Runs from onDestroyView and clears the keep-screen-on flag that startVideo and onPlayStart
     * add.
     */
    private void releaseMediaPlayer() {
        videoPlayer.release();
        //取消常亮
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void startVideo(FairyBoardResponseData.FairyBoardResponse response) {
        videoPlayer.startPlayVideo(mBinding.video, response.getVideoUrl());
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setUserUnlocked();
        // Without a username the name falls back to the numeric uid: uid 12345 gives "USER
        // ID:12345", and Locale.US keeps the digits ASCII whatever the device locale.
        if (TextUtils.isEmpty(response.getUsername())) {
            mBinding.tvName.setText(String.format(Locale.US, "USER ID:%d", response.getUid()));
        } else {
            mBinding.tvName.setText(response.getUsername());
        }
        String country = response.getCountry();
        mBinding.tvCountry.setText(CountryUtils.getCountryNameSafety(getContext(), country));
        mBinding.ivCountry.setImageBitmap(CountryUtils.getCountryBitmapSafety(getContext(), country));
        // Posting defers the spinner to a later message, which onPrepared can cancel if the video
        // is ready first.
        mBinding.loadingProgress.post(mPendingLoading);
    }

    private void startProfile(View view) {
    }

    /**
     * Only style 2 opens the chat screen; for any other style, the chat step in addFriendClick and
     * the dialog dismissal callback do nothing.
     */
    private void startIMChat() {
        if (mViewModel.getUserConfig().getVideoAddFriendStyle() == 2) {
            IMUser imUser = IMUserFactory.createIMUser(mLoverResponse);
            IMChatActivity.start(getContext(), imUser.getUid(), imUser,
                    0, pageNode);
        }
    }

    /**
     * Builds a call wrapper for the fairy board scene with the entry's exposure params, then asks
     * for the current price; the click analytics event is sent right after the price dialog is
     * shown, whatever the price result.
     */
    private void clickVideoCall(View view) {
        if (mLoverResponse == null) return;
        IMUser user = IMUserFactory.createIMUser(mLoverResponse);
        ServerProtocol.LiveVideoType scene = ServerProtocol.LiveVideoType.MEDIA_CALL_FAIRY_BOARD;
        IMLiveUserWrapper liveWrapper = IMUserFactory.createLiveWrapperUser(user, scene);
        liveWrapper.setVideoCallExposureParams(mLoverResponse.buildParams());
        // 请求价格
        RequestCallPriceDialog dialog = RequestCallPriceDialog.create(pageNode,
                liveWrapper, scene, 20);
        dialog.setPriceListener(new RequestCallPriceDialog.PriceListener() {
            @Override
            public void onPriceFailure() {
            }

            @Override
            public void onPriceSuccess(int price, int limit) {
                // On the first click the view model records, a confirmation is shown whenever gold
                // suffices, and the flag is then cleared; on later clicks the confirmation appears
                // only when the popup setting equals "1", and a null config also goes straight to
                // the call. Example: gold 50 with price 60 always gives the not-enough dialog,
                // while gold 60 with price 60 counts as enough.
                if (mViewModel.hasFirstClickFieryVideo()) {
                    if (mViewModel.getGold() >= price) {
                        showVideoCallConfirmPrice(liveWrapper, price, limit);
                    } else {
                        showVideoCallNotEnough(liveWrapper, price);
                    }
                    mViewModel.setFirstClickFieryVideo(false);
                } else {
                    if (mViewModel.getGold() >= price) {
                        UserConfigResponse response = mViewModel.getUserConfig();
                        if (null != response) {
                            if ("1".equals(response.getFieryVideosPricePopUp())) {
                                showVideoCallConfirmPrice(liveWrapper, price, limit);
                            } else {
                                startMediaCallDirect(liveWrapper, limit);
                            }
                        } else {
                            startMediaCallDirect(liveWrapper, limit);
                        }
                    } else {
                        showVideoCallNotEnough(liveWrapper, price);
                    }
                }
            }

        });
        dialog.show(getFragmentManager(), "RequestCallPriceDialog");
        FairyBoardAnalytics.fieryVideosItemClickEvent(mLoverResponse.getUid(),
                String.valueOf(mLoverResponse.getAnchorLevel()), mLoverResponse.getCountry(), mLoverResponse.getPrice(),
                mLoverResponse.getVideoUrl(), mViewModel.onlineStatusEvent.getValue(), mLoverResponse.getRuleId(),
                mLoverResponse.getMediaType(), mLoverResponse.getFriendType());
    }

    /**
     * Builds the same dialog as showVideoCallNotEnough, but only this one attaches a confirm
     * listener, which starts the call with the limit from the price response; a shop style of 0
     * selects the black variant.
     */
    private void showVideoCallConfirmPrice(IMLiveUserWrapper wrapper, int price, int limit) {
        boolean isBlack = mViewModel.getUserConfig().getFairyBoardShopStyle() == 0;
        BaseDialogFragment dialog = OtherSceneCallConfirmDialog.create(
                pageNode, 38,
                ServerProtocol.LiveVideoType.MEDIA_CALL_FAIRY_BOARD, wrapper.getImUser(), isBlack, price);
        dialog.setDialogConfirmListener(dialogFragment -> onCallPriceConfirmed(wrapper, limit, dialogFragment));
        dialog.show(getFragmentManager(), "OtherSceneCallConfirmDialog");
    }

    /**
     * No confirm listener is set here, so confirming this dialog starts no call from this
     * fragment.
     */
    private void showVideoCallNotEnough(IMLiveUserWrapper wrapper, int price) {
        boolean isBlack = mViewModel.getUserConfig().getFairyBoardShopStyle() == 0;
        BaseDialogFragment dialog = OtherSceneCallConfirmDialog.create(
                pageNode, 38,
                ServerProtocol.LiveVideoType.MEDIA_CALL_FAIRY_BOARD, wrapper.getImUser(), isBlack, price);
        dialog.show(getFragmentManager(), "OtherSceneCallConfirmDialog");
    }

    private void onCallPriceConfirmed(IMLiveUserWrapper wrapper, int limit, DialogFragment dialogFragment) {
        startMediaCallDirect(wrapper, limit);
    }

    /**
     * The tracker info carries the entry's listed price and the limit from the price response, and
     * CallFragment opens in a container activity with both in its bundle.
     */
    private void startMediaCallDirect(IMLiveUserWrapper wrapper, int limit) {
        VideoCallTrackerInfo trackerInfo = new VideoCallTrackerInfo(20,
                mLoverResponse.getPrice(), limit);
        Bundle bundle = CallFragment.createBundle(wrapper, trackerInfo);
        startContainerActivity(CallFragment.class.getCanonicalName(), bundle);
    }

    private void onGuideClick(View v) {
        dismissGuide();
    }

    /**
     * With no guide showing this does nothing, so the EventBus token, a tap on the overlay and a
     * back press can each reach it in any order.
     */
    private void dismissGuide() {
        if (mGuideBinding != null) {
            ViewGroup container = (ViewGroup) mBinding.getRoot();
            container.removeView(mGuideBinding.getRoot());
            mGuideBinding = null;
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // Observed with the fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        mViewModel.onlineStatusEvent.observe(this, this::updateOnlineStatus);
    }

    /**
     * -1 returns before any view change or analytics; 0 hides the badge; 1 uses the online text
     * with the yellow style; any other value uses the other text with the green style. The show
     * event then goes out once, only when an entry exists, and carries the status that triggered
     * it.
     */
    private void updateOnlineStatus(Integer onlineStatus) {
        if (onlineStatus == -1) return;
        if (onlineStatus == 0) {
            mBinding.viewOnline.setVisibility(View.GONE);
        } else {
            if (onlineStatus == 1) {
                mBinding.tvOnline.setText(R.string.online_text);
                mBinding.ivOnline.setImageResource(R.drawable.ic_online_yellow_bg);
                mBinding.viewOnline.setBackgroundResource(R.drawable.shape_rect_corner_18_ffeed3);
            } else {
                mBinding.tvOnline.setText(R.string.other_online_text);
                mBinding.ivOnline.setImageResource(R.drawable.ic_online_green_bg);
                mBinding.viewOnline.setBackgroundResource(R.drawable.shape_rect_corner_18_d9ffc9);
            }
            mBinding.viewOnline.setVisibility(View.VISIBLE);
        }

        if (mLoverResponse == null) return;

        if (hasAnalyticsItemShowEvent) return;

        hasAnalyticsItemShowEvent = true;

        FairyBoardAnalytics.fieryVideosItemShowEvent(mLoverResponse.getUid(),
                String.valueOf(mLoverResponse.getAnchorLevel()), mLoverResponse.getCountry(), mLoverResponse.getPrice(),
                mLoverResponse.getVideoUrl(), onlineStatus, mLoverResponse.getRuleId(), mLoverResponse.getMediaType());
    }

    @Override
    public Class<FairyBoardVideoPreviewViewModel> onBindViewModel() {
        return FairyBoardVideoPreviewViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return AppViewModelFactory.getInstance(mActivity.getApplication());
    }

    /**
     * playPause flips the state first, and the resulting state is read afterwards: playing or
     * preparing hides the pause icon and allows auto-resume, while any other state shows the icon
     * and keeps onResume from restarting the video.
     */
    private void togglePlayPause(View view) {
        videoPlayer.playPause();
        PlayStateEnum currState = videoPlayer.getPlayState();
        if (currState == PlayStateEnum.STATE_PLAYING || currState == PlayStateEnum.STATE_PREPARING) {
            mBinding.ivPause.setVisibility(View.GONE);
            autoResume = true;
        } else {
            mBinding.ivPause.setVisibility(View.VISIBLE);
            autoResume = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tracking event is sent on every resume, not only the first, with load_status showing
        // whether onPrepared has run yet.
        videoPlayer.activityResume(autoResume);
        try {
            JSONObject params = new JSONObject();
            params.put("source", "6");
            params.put("load_status", String.valueOf(loadStatus));
            EventTracker.getInstance().sendEvent("discover_video_loaded", params);
        } catch (Exception e) {
            Logger.e();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.activityPause();
        // When the user left playback on, the pause icon stays hidden while leaving the page
        // pauses the player.
        if (autoResume) {
            mBinding.ivPause.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseMediaPlayer();
    }

    /**
     * Marks the video as loaded for the resume tracking event, starts playback, and cancels or
     * hides the loading spinner that startVideo queued.
     */
    @Override
    public void onPrepared(VideoListenerHost player) {
        loadStatus = 1;
        videoPlayer.resume();
        mBinding.loadingProgress.removeCallbacks(mPendingLoading);
        mBinding.loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Keep-screen-on is added while playing and cleared in onPlayPause, so the screen can sleep
     * while the preview is paused.
     */
    @Override
    public void onPlayStart() {
        mBinding.ivPause.setVisibility(View.GONE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPlayPause() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Confirming a report sends the entry on the EventBus keyed by its class, for subscribers of
     * that type; an exception while creating or showing the dialog is logged rather than thrown.
     */
    private void showReportDialog(View v) {
        try {
            UserReportDialog dialog = UserReportDialog.create(IMUserFactory.createIMUser(mLoverResponse), 4, pageNode);
            dialog.setDialogActionListener(new BaseBottomDialogFragment.DialogActionListener() {
                @Override
                public void confirm() {
                    EventBus.getDefault().send(mLoverResponse, FairyBoardResponseData.FairyBoardResponse.class);
                }

                @Override
                public void cancel() {
                }
            }).show(getFragmentManager());
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    private void onBackClick(View view) {
        mActivity.onBackPressed();
    }
}
