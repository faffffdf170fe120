/*
 * Inflates the fragment_video_living layout and binds its thirty-three child views. These include
 * the remote and local LiveTextureView surfaces, a no-face overlay, header texts and buttons, a
 * friend-request row, gift and purchase-guide areas, a LiveMessageListView and a LiveInputView.
 * All lookups happen once in the private constructor. The constructor is reached through bind,
 * which both inflate methods call after optionally adding the root to a parent. A second bind on
 * the same root repeats every lookup and yields a separate binding.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.pelnovo.live.R;
import com.pelnovo.live.module.im.widget.AvatarFrameView;
import com.pelnovo.live.module.im.widget.LiveTextureView;
import com.pelnovo.live.module.im.widget.liveinput.LiveInputView;
import com.pelnovo.live.module.im.widget.message.LiveMessageListView;

public final class FragmentVideoLivingBinding extends ViewDataBinding {
  /**
   * rootView is typed ConstraintLayout, so root_view in the layout must be a ConstraintLayout or
   * subclass, or the constructor throws a ClassCastException.
   */
  public final ConstraintLayout rootView;
  public final FrameLayout videoContainer;
  public final ProgressBar loadingView;
  /**
   * remoteVideoView and localPreviewView share the LiveTextureView type but come from separate
   * ids, remote_video_view and local_preview_view. Swapping those ids in the layout would swap
   * which surface each field holds, with no error.
   */
  public final LiveTextureView remoteVideoView;
  public final FrameLayout noFaceLayout;
  public final ImageView blurImageView;
  public final Button noFaceDismissButton;
  /**
   * clearScreenView and statusBarView are plain View fields, so no cast can fail for them whatever
   * widget the layout puts there.
   */
  public final View clearScreenView;
  public final LiveTextureView localPreviewView;
  public final FrameLayout contentLayout;
  public final View statusBarView;
  public final AvatarFrameView avatarFrameView;
  public final TextView nicknameText;
  public final TextView countryText;
  public final TextView timeText;
  /**
   * debugButton, reportButton, countdownText and closeButton are TextView fields, so their ids may
   * hold any TextView subclass, Button included.
   */
  public final TextView debugButton;
  public final TextView reportButton;
  public final TextView countdownText;
  public final TextView closeButton;
  public final LinearLayout friendRequestLayout;
  public final ImageView addFriendButton;
  public final TextView friendRequestTip;
  public final TextView acceptFriendButton;
  public final FrameLayout giftContainer;
  public final LinearLayout bottomController;
  public final LinearLayout noticeParent;
  public final LinearLayout purchaseGuideLayout;
  public final TextView purchaseGuideSubTitle;
  public final ProgressBar purchaseGuideProgress;
  /**
   * messageListView and liveInputView are app widget classes, and the layout must declare those
   * classes under their ids.
   */
  public final LiveMessageListView messageListView;
  public final LinearLayout bottomLayout;
  public final LiveInputView liveInputView;
  public final TextView giftButton;

  private FragmentVideoLivingBinding(View root) {
    super(root);
    // Every lookup searches root and its descendants. An id the layout lacks gives a null field
    // instead of an error, so the fault shows only at first use of that field.
    rootView = root.findViewById(R.id.root_view);
    videoContainer = root.findViewById(R.id.video_container);
    loadingView = root.findViewById(R.id.loading_view);
    remoteVideoView = root.findViewById(R.id.remote_video_view);
    noFaceLayout = root.findViewById(R.id.no_face_layout);
    blurImageView = root.findViewById(R.id.blur_image_view);
    noFaceDismissButton = root.findViewById(R.id.no_face_dismiss_button);
    clearScreenView = root.findViewById(R.id.clear_screen_view);
    localPreviewView = root.findViewById(R.id.local_preview_view);
    contentLayout = root.findViewById(R.id.content_layout);
    statusBarView = root.findViewById(R.id.status_bar_view);
    avatarFrameView = root.findViewById(R.id.avatar_frame_view);
    nicknameText = root.findViewById(R.id.nickname_text);
    countryText = root.findViewById(R.id.country_text);
    timeText = root.findViewById(R.id.time_text);
    debugButton = root.findViewById(R.id.debug_button);
    reportButton = root.findViewById(R.id.report_button);
    countdownText = root.findViewById(R.id.countdown_text);
    closeButton = root.findViewById(R.id.close_button);
    friendRequestLayout = root.findViewById(R.id.friend_request_layout);
    addFriendButton = root.findViewById(R.id.add_friend_button);
    friendRequestTip = root.findViewById(R.id.friend_request_tip);
    acceptFriendButton = root.findViewById(R.id.accept_friend_button);
    giftContainer = root.findViewById(R.id.gift_container);
    bottomController = root.findViewById(R.id.bottom_controller);
    noticeParent = root.findViewById(R.id.notice_parent);
    purchaseGuideLayout = root.findViewById(R.id.purchase_guide_layout);
    purchaseGuideSubTitle = root.findViewById(R.id.purchase_guide_sub_title);
    purchaseGuideProgress = root.findViewById(R.id.purchase_guide_progress);
    messageListView = root.findViewById(R.id.message_list_view);
    bottomLayout = root.findViewById(R.id.bottom_layout);
    liveInputView = root.findViewById(R.id.live_input_view);
    giftButton = root.findViewById(R.id.gift_button);
  }

  public static FragmentVideoLivingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. addView below attaches the root when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_living, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVideoLivingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVideoLivingBinding bind(View root) {
    return new FragmentVideoLivingBinding(root);
  }
}

