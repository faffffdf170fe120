/*
 * Base for dialog fragments whose window is shaped by fields set before showing. The content comes
 * from the AlertDialog that getDialogBuilder builds or, when that returns null, from the layout of
 * initContentView. onCreateDialog applies the cancel rules, onStart applies transparency, width
 * and animation through setDialogSize, and onDismiss reports the fragment itself to the dismiss
 * listener. Both show overloads refuse to add the fragment twice or after the manager has saved
 * its state.
 */
package com.common.architecture.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** Dialog fragment whose look (transparency, width, animation, cancel rules) is set by its builder setters. */
public abstract class BaseDialogFragment extends DialogFragment {

    public interface DialogConfirmListener {
        void onConfirm(DialogFragment dialog);
    }

    public interface DialogDismissListener {
        void onDismiss(DialogFragment dialog);
    }

    protected String pageNode;
    protected DialogConfirmListener dialogConfirmListener;
    protected DialogDismissListener dialogDismissListener;
    private boolean transparent;
    private int animStyle;
    /**
     * Width passed to the window, while height is always wrap-content; either a pixel size or a
     * constant such as MATCH_PARENT works.
     */
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private boolean isCancelable = true;
    private boolean isCanceledOnTouchOutside = true;
    private boolean needShowImmediately;

    public BaseDialogFragment(String tag) {
        pageNode = tag;
    }

    public abstract int initContentView();

    public abstract AlertDialog.Builder getDialogBuilder();

    public abstract String getClassName();

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIsCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    public void setIsCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        isCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setDialogConfirmListener(DialogConfirmListener listener) {
        dialogConfirmListener = listener;
    }

    public void setDialogDismissListener(DialogDismissListener listener) {
        dialogDismissListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = getDialogBuilder();
        Dialog dialog = builder != null ? builder.create() : super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cancel setters only change fields read here, so they must be called before the
        // dialog is created. setCancelable goes through the fragment, which applies it to the
        // dialog itself.
        setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialogBuilder is called again here, so it must return a builder in both places or in
        // neither. With a builder, the AlertDialog supplies its own content and no layout is
        // inflated.
        if (getDialogBuilder() != null) {
            return null;
        }
        return inflater.inflate(initContentView(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogSize();
    }

    /** Applies the transparency, width and animation set before showing. */
    public void setDialogSize() {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        // Transparency is only ever added: with transparent false, the window keeps its default
        // background.
        if (transparent) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        // Zero means no style was set, so the default window animation stays.
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
    }

    public void show(FragmentManager manager) {
        show(manager, getClassName());
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Adding twice fails and committing after the manager saved state throws, so both cases
        // return without showing. Because this overrides the two-argument show, calls through
        // show(manager) with getClassName as tag get the same check.
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogDismissListener != null) {
            // Passes this fragment, not the DialogInterface, so the listener can tell which dialog
            // closed.
            dialogDismissListener.onDismiss(this);
        }
    }

    /** For a dialog queue: show at once rather than after the dialogs queued before it. */
    public void setNeedShowImmediately(boolean needShowImmediately) {
        this.needShowImmediately = needShowImmediately;
    }

    public boolean isNeedShowImmediately() {
        return needShowImmediately;
    }
}
