/*
 * Binds a layout holding an end icon, a title text view and a WebView under a LinearLayout root.
 * bind checks the three ids in order and throws on the first missing one; inflate builds
 * R.layout.comman_activity_webview_all and passes it to bind, and getRoot returns the root that
 * bind cast.
 */
package com.common.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import com.symedor.batteryalert.R;

/**
 * Binding for comman_activity_webview_all, a web view under a title bar.
 */
public final class CommanActivityWebviewAllBinding {

    private final LinearLayout rootView;
    public final AppCompatImageView ivEnd;
    public final AppCompatTextView tvToolbarTitle;
    public final WebView wvAll;

    /**
     * Only bind builds an instance, so all three view fields are non-null.
     */
    private CommanActivityWebviewAllBinding(LinearLayout rootView, AppCompatImageView ivEnd, AppCompatTextView tvToolbarTitle, WebView wvAll) {
        this.rootView = rootView;
        this.ivEnd = ivEnd;
        this.tvToolbarTitle = tvToolbarTitle;
        this.wvAll = wvAll;
    }

    public static CommanActivityWebviewAllBinding bind(View rootView) {
        // The first view that is absent is named in the exception.
        int id;
        // id is updated before each lookup; if wvAll alone is absent, ivEnd and tvToolbarTitle
        // pass and the throw names wvAll.
        missingId: {
            id = R.id.ivEnd;
            AppCompatImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
            if (ivEnd == null) break missingId;
            id = R.id.tvToolbarTitle;
            AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) break missingId;
            id = R.id.wvAll;
            WebView wvAll = ViewBindings.findChildViewById(rootView, id);
            if (wvAll == null) break missingId;
            // The root must be a LinearLayout, or this cast fails after the lookups succeed.
            return new CommanActivityWebviewAllBinding((LinearLayout) rootView, ivEnd, tvToolbarTitle, wvAll);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static CommanActivityWebviewAllBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CommanActivityWebviewAllBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; with attachToParent true the addView below does, and parent
        // must then be non-null.
        View root = layoutInflater.inflate(R.layout.comman_activity_webview_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
