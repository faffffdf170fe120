/*
 * Shows a tips dialog from a fixed layout with a close button and a confirm button. Either button
 * dismisses the dialog and then reports a click event, with action "0" for close and "1" for
 * confirm. Confirm first passes the dialog to the inherited confirm listener, if one is set. An
 * optional show listener, set from outside, is called with the underlying dialog on every resume.
 */
package com.pelnovo.live.module.match.heart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.architecture.base.BaseDialogFragment;
import com.pelnovo.live.R;

import org.json.JSONObject;

import unnamed.EventTracker;
import unnamed.Logger;

public class HeartAutoUnlockTipsDialog extends BaseDialogFragment {

    private DialogInterface.OnShowListener onShowListener;

    public HeartAutoUnlockTipsDialog(String tag) {
        super(tag);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_heart_auto_unlock_tips;
    }

    @Override
    public AlertDialog.Builder getDialogBuilder() {
        return null;
    }

    @Override
    public String getClassName() {
        return HeartAutoUnlockTipsDialog.class.getSimpleName();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each resume, not just the first, so the listener may hear more than one
        // show for a single instance.
        if (onShowListener != null) {
            onShowListener.onShow(getDialog());
        }
    }

    // Reports the close click as action "0".
    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
        // Dismissal comes first, so a failure while building or sending the event is only logged
        // and never keeps the dialog open.
        try {
            JSONObject object = new JSONObject();
            object.put("action", "0");
            EventTracker.getInstance().sendEvent("heartbeat_auto_window_click", object);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    // Notifies the confirm listener and reports the click as action "1".
    private void onConfirmClick(View view) {
        // The listener is called before dismissal, so it gets the dialog while it is still
        // showing.
        if (dialogConfirmListener != null) {
            dialogConfirmListener.onConfirm(this);
        }
        dismissAllowingStateLoss();
        try {
            JSONObject object = new JSONObject();
            object.put("action", "1");
            EventTracker.getInstance().sendEvent("heartbeat_auto_window_click", object);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void setOnDialogShowListener(DialogInterface.OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }
}
