/*
 * Inflates the fragment_fairy_board_video_im_preview layout and caches eighteen child views as
 * final fields resolved by id in the constructor, among them a FlowLayout, a video FrameLayout and
 * a loading ProgressBar. Callers either inflate through one of the two inflate methods or bind an
 * already inflated view. Every route builds a fresh instance, so the lookups run again on each
 * call.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.pelnovo.live.R;
import com.pelnovo.live.ui.widget.flowlayout.FlowLayout;

public final class FragmentFairyBoardVideoImPreviewBinding extends ViewDataBinding {
    public final ImageView back;
    /**
     * This field is typed as the app's FlowLayout, so the view under id_flowlayout must be that
     * class or a subclass, or the assignment throws a ClassCastException.
     */
    public final FlowLayout idFlowlayout;
    public final ImageView imgAddFriend;
    public final ImageView ivCountry;
    public final ImageView ivOnline;
    public final ImageView ivPause;
    public final ImageView ivPlace;
    public final ImageView ivReport;
    public final ProgressBar loadingProgress;
    /**
     * Kept as a plain View, so any widget under status_bar_view binds without a cast failure.
     */
    public final View statusBarView;
    public final TextView tvChat;
    public final TextView tvCountry;
    public final TextView tvName;
    public final TextView tvOnline;
    public final TextView tvPrice;
    public final FrameLayout video;
    public final LinearLayout videoCall;
    public final LinearLayout viewOnline;

    /**
     * Any id the layout lacks leaves its field null. The failure then surfaces only where that
     * field is later used.
     */
    private FragmentFairyBoardVideoImPreviewBinding(View root) {
        super(root);
        back = root.findViewById(R.id.back);
        idFlowlayout = root.findViewById(R.id.id_flowlayout);
        imgAddFriend = root.findViewById(R.id.img_add_friend);
        ivCountry = root.findViewById(R.id.iv_country);
        ivOnline = root.findViewById(R.id.iv_online);
        ivPause = root.findViewById(R.id.iv_pause);
        ivPlace = root.findViewById(R.id.iv_place);
        ivReport = root.findViewById(R.id.iv_report);
        loadingProgress = root.findViewById(R.id.loading_progress);
        statusBarView = root.findViewById(R.id.status_bar_view);
        tvChat = root.findViewById(R.id.tv_chat);
        tvCountry = root.findViewById(R.id.tv_country);
        tvName = root.findViewById(R.id.tv_name);
        tvOnline = root.findViewById(R.id.tv_online);
        tvPrice = root.findViewById(R.id.tv_price);
        video = root.findViewById(R.id.video);
        videoCall = root.findViewById(R.id.video_call);
        viewOnline = root.findViewById(R.id.view_online);
    }

    public static FragmentFairyBoardVideoImPreviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing root as the inflate parent gives the new view layout params even though
        // attachToRoot is false. The add happens on the next line only when asked, and then root
        // must be non-null.
        View view = inflater.inflate(R.layout.fragment_fairy_board_video_im_preview, root, false);
        if (attachToRoot) root.addView(view);
        return bind(view);
    }

    public static FragmentFairyBoardVideoImPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFairyBoardVideoImPreviewBinding bind(View view) {
        return new FragmentFairyBoardVideoImPreviewBinding(view);
    }
}
