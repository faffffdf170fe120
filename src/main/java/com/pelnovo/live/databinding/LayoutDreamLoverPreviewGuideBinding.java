/*
 * Wraps the inflated layout_dream_lover_preview_guide view in a data-binding object that exposes
 * no child views, only the root the base class keeps.
 */
package com.pelnovo.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.pelnovo.live.R;

public final class LayoutDreamLoverPreviewGuideBinding extends ViewDataBinding {

    private LayoutDreamLoverPreviewGuideBinding(View root) {
        super(root);
    }

    public static LayoutDreamLoverPreviewGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The view is inflated detached and added by hand, so root must be non-null whenever
        // attachToRoot is true.
        View view = inflater.inflate(R.layout.layout_dream_lover_preview_guide, root, false);
        if (attachToRoot) root.addView(view);
        return bind(view);
    }

    public static LayoutDreamLoverPreviewGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutDreamLoverPreviewGuideBinding bind(View view) {
        return new LayoutDreamLoverPreviewGuideBinding(view);
    }
}
