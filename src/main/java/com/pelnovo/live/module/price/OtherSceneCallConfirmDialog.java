/*
 * Confirms a paid call. It compares the user's balance with the price once, when the view is
 * built, and shows either the price or a not-enough message. With enough balance, confirm passes
 * to the dialog confirm listener; otherwise it opens the half-screen shop. The black flag switches
 * the background and text colour and picks the shop's style.
 */
package com.pelnovo.live.module.price;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.android.im.model.IMUser;
import com.common.architecture.base.BaseDialogFragment;
import com.pelnovo.live.R;
import com.pelnovo.live.data.source.http.ServerProtocol;
import com.pelnovo.live.data.source.local.LocalDataSourceImpl;
import com.pelnovo.live.module.shop.half.ShopDialog;

/** Shows the per-minute price of a call; confirm tells the confirm listener, and with too few diamonds it offers the shop. */
public class OtherSceneCallConfirmDialog extends BaseDialogFragment {
    private int from;
    private IMUser user;
    private boolean black;
    private int price;

    public OtherSceneCallConfirmDialog(String pageNode) {
        super(pageNode);
    }

    /**
     * The fields are set directly on the instance, not through arguments. onViewCreated reads user
     * and price, so the dialog must come from create.
     */
    public static OtherSceneCallConfirmDialog create(String pageNode, int from, ServerProtocol.LiveVideoType scene,
                                                     IMUser user, boolean black, int price) {
        OtherSceneCallConfirmDialog dialog = new OtherSceneCallConfirmDialog(pageNode);
        dialog.from = from;
        dialog.user = user;
        dialog.black = black;
        dialog.price = price;
        dialog.setTransparent(true);
        return dialog;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_other_scene_call_confirm;
    }

    @Override
    public AlertDialog.Builder getDialogBuilder() {
        return null;
    }

    @Override
    public String getClassName() {
        return "OtherSceneCallConfirmDialog";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Decided once per view. For example, a balance of 50 against a price of 60 gives false,
        // so the not-enough text and the recharge label are shown.
        boolean enough = LocalDataSourceImpl.getInstance().getUserAsset() >= price;
        // An empty or null nickname falls back to the uid as text.
        String name = TextUtils.isEmpty(user.getNickname()) ? String.valueOf(user.getUid()) : user.getNickname();
        view.setBackgroundResource(black ? R.drawable.fairy_bg_dialog_black : R.drawable.fairy_bg_dialog_white);
        TextView content = view.findViewById(R.id.call_confirm_content);
        // White text on the black background, dark grey on the white one.
        content.setTextColor(black ? 0xFFFFFFFF : 0xFF333333);
        content.setText(enough ? getString(R.string.fairy_call_price_content, name, price)
                : getString(R.string.fairy_call_not_enough, price, name));
        TextView confirm = view.findViewById(R.id.call_confirm_ok);
        confirm.setText(enough ? R.string.fairy_call_confirm : R.string.fairy_call_recharge);
        confirm.setOnClickListener(v -> {
            // Taken before dismissing, while the dialog is still attached, so the shop can be
            // shown on the same manager afterwards.
            FragmentManager manager = getParentFragmentManager();
            dismissAllowingStateLoss();
            if (!enough) {
                // The style argument is 0 for the black variant and 1 for the white one.
                ShopDialog.create(from, black ? 0 : 1, pageNode).show(manager);
            } else if (dialogConfirmListener != null) {
                dialogConfirmListener.onConfirm(this);
            }
        });
        view.findViewById(R.id.call_confirm_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
