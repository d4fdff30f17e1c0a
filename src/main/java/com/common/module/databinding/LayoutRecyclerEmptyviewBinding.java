/*
 * Binds the empty-view layout, whose root LinearLayout is also its only named view, so bind makes
 * no lookups and cannot throw for a missing id.
 */
package com.common.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.symedor.batteryalert.R;

/**
 * Binding for layout_recycler_emptyview, the view a list shows while it has no rows.
 */
public final class LayoutRecyclerEmptyviewBinding {

    private final LinearLayout rootView;
    public final LinearLayout llEmptyViewMain;

    private LayoutRecyclerEmptyviewBinding(LinearLayout rootView, LinearLayout llEmptyViewMain) {
        this.rootView = rootView;
        this.llEmptyViewMain = llEmptyViewMain;
    }

    public static LayoutRecyclerEmptyviewBinding bind(View rootView) {
        // The same root is passed twice, so llEmptyViewMain and getRoot return one object; a root
        // that is not a LinearLayout fails on the cast.
        return new LayoutRecyclerEmptyviewBinding((LinearLayout) rootView, (LinearLayout) rootView);
    }

    public static LayoutRecyclerEmptyviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutRecyclerEmptyviewBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below; parent must be non-null when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.layout_recycler_emptyview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
