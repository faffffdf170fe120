/*
 * Shows the unlock prompt and reports each button click to the event tracker. Close sends "0" and
 * confirm sends "1". Confirm alone runs the base class's confirm listener. Either button dismisses
 * the dialog, and then the action is tracked.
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

/** Asks whether to unlock a locked heart-match card with diamonds. */
public class HeartUnlockTipsDialog extends BaseDialogFragment {

    private DialogInterface.OnShowListener onShowListener;

    public HeartUnlockTipsDialog(String tag) {
        super(tag);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_heart_unlock_tips;
    }

    @Override
    public AlertDialog.Builder getDialogBuilder() {
        return null;
    }

    @Override
    public String getClassName() {
        return HeartUnlockTipsDialog.class.getSimpleName();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onClick("0"));
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> onClick("1"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the listener can fire more than once for the same dialog.
        if (onShowListener != null) {
            onShowListener.onShow(getDialog());
        }
    }

    private void onClick(String action) {
        // The confirm listener runs before the dismiss.
        if ("1".equals(action) && dialogConfirmListener != null) {
            dialogConfirmListener.onConfirm(this);
        }
        dismissAllowingStateLoss();
        // Tracking runs after the dismiss, and a failure in building or sending the event is
        // logged without being thrown.
        try {
            JSONObject object = new JSONObject();
            object.put("action", action);
            EventTracker.getInstance().sendEvent("heartbeat_pay_window_click", object);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    public void setOnDialogShowListener(DialogInterface.OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }
}
