/*
 * Binds the toolbar layout: four image views and a title text view found under a Toolbar root.
 * bind throws on the first absent id; the inflate methods build R.layout.toolbar and route it
 * through bind, and the screen bindings call bind on the toolbar view they find.
 */
package app.batteryalert.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.symedor.batteryalert.R;

/**
 * Binding for toolbar, the toolbar every screen includes as tbMain; its actions start hidden.
 */
public final class ToolbarBinding {

    private final Toolbar rootView;
    public final AppCompatImageView ivDelete;
    public final AppCompatImageView ivEnd;
    public final AppCompatImageView ivInApp;
    public final AppCompatImageView ivRateHome;
    /**
     * The same object as rootView; the root is exposed both through getRoot and under this name.
     */
    public final Toolbar toolbar;
    public final AppCompatTextView tvToolbarTitle;

    /**
     * Called only from bind, which passes the root twice, once for rootView and once for toolbar.
     */
    private ToolbarBinding(Toolbar rootView, AppCompatImageView ivDelete, AppCompatImageView ivEnd, AppCompatImageView ivInApp, AppCompatImageView ivRateHome, Toolbar toolbar, AppCompatTextView tvToolbarTitle) {
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivEnd = ivEnd;
        this.ivInApp = ivInApp;
        this.ivRateHome = ivRateHome;
        this.toolbar = toolbar;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    public static ToolbarBinding bind(View rootView) {
        // The first view that is absent is named in the exception.
        int id;
        // id moves ahead of each lookup, so a break leaves it on the missing view; a layout
        // lacking ivRateHome throws after the first three lookups succeed.
        missingId: {
            id = R.id.ivDelete;
            AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) break missingId;
            id = R.id.ivEnd;
            AppCompatImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
            if (ivEnd == null) break missingId;
            id = R.id.ivInApp;
            AppCompatImageView ivInApp = ViewBindings.findChildViewById(rootView, id);
            if (ivInApp == null) break missingId;
            id = R.id.ivRateHome;
            AppCompatImageView ivRateHome = ViewBindings.findChildViewById(rootView, id);
            if (ivRateHome == null) break missingId;
            id = R.id.tvToolbarTitle;
            AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) break missingId;
            // Both casts require the root to be a Toolbar; no lookup is made for the toolbar
            // field, the root is used directly.
            return new ToolbarBinding((Toolbar) rootView, ivDelete, ivEnd, ivInApp, ivRateHome, (Toolbar) rootView, tvToolbarTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ToolbarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // false leaves attaching to the addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = layoutInflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public Toolbar getRoot() {
        return rootView;
    }
}
