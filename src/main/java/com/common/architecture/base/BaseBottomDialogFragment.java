/*
 * Shows a dialog fragment pinned to the bottom edge at full screen width over a transparent
 * window, with its content inflated from initContentView. Callers attach listeners through the
 * setters before show. The show listener is wired into the dialog when it is created, the window
 * listener fires from onStart after the window is shaped, and the dismiss listener fires after the
 * framework's own dismiss handling. show(FragmentManager) will not add the fragment twice or after
 * the manager has saved its state.
 */
package com.common.architecture.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** Dialog fragment that sits at the bottom of the screen, full width. */
public abstract class BaseBottomDialogFragment extends DialogFragment {

    public interface DialogActionListener {
        void confirm();

        void cancel();
    }

    public interface OnWindowShowListener {
        void onShow();
    }

    protected String pageNode;
    /**
     * Stored for subclasses to call confirm or cancel from their own views.
     */
    protected DialogActionListener dialogActionListener;
    private DialogInterface.OnShowListener onShowListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private OnWindowShowListener onWindowShowListener;

    public BaseBottomDialogFragment(String pageNode) {
        this.pageNode = pageNode;
    }

    public abstract int initContentView();

    public BaseBottomDialogFragment setDialogActionListener(DialogActionListener listener) {
        dialogActionListener = listener;
        return this;
    }

    public BaseBottomDialogFragment setOnShowListener(DialogInterface.OnShowListener listener) {
        onShowListener = listener;
        return this;
    }

    public BaseBottomDialogFragment setOnDisMissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public void setOnWindowShowListener(OnWindowShowListener listener) {
        onWindowShowListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The listener field is read when the dialog shows, not when it is created, so a listener
        // set after onCreateDialog is still called; with none set, showing does nothing extra.
        dialog.setOnShowListener(d -> {
            if (onShowListener != null) {
                onShowListener.onShow(d);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(initContentView(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the transparent background, bottom gravity and full-width,
        // content-height layout are applied again each time the fragment restarts. With no dialog
        // or window the shaping is skipped, but the window listener still fires.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (onWindowShowListener != null) {
            onWindowShowListener.onShow();
        }
    }

    public void show(FragmentManager manager) {
        // show commits a fragment transaction, which throws once the manager has saved state, and
        // adding an already added fragment fails too, so both cases return quietly. The tag is the
        // concrete subclass's simple name.
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
