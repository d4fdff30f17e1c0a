/*
 * Binds the promotion screen: one logo image and four text views, found in order under a
 * RelativeLayout root. bind fails on the first absent id; inflate builds R.layout.demo and passes
 * it through bind, and getRoot returns that root.
 */
package app.batteryalert.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import com.symedor.batteryalert.R;

/**
 * Binding for demo, the promotion screen.
 */
public final class DemoBinding {

    private final RelativeLayout rootView;
    public final AppCompatImageView ivAppLogo;
    public final AppCompatTextView tvButtonTitle;
    public final AppCompatTextView tvDescription;
    public final AppCompatTextView tvNavigate;
    public final AppCompatTextView tvSkip;

    /**
     * Only bind calls this, and only once all five lookups returned non-null views.
     */
    private DemoBinding(RelativeLayout rootView, AppCompatImageView ivAppLogo, AppCompatTextView tvButtonTitle, AppCompatTextView tvDescription, AppCompatTextView tvNavigate, AppCompatTextView tvSkip) {
        this.rootView = rootView;
        this.ivAppLogo = ivAppLogo;
        this.tvButtonTitle = tvButtonTitle;
        this.tvDescription = tvDescription;
        this.tvNavigate = tvNavigate;
        this.tvSkip = tvSkip;
    }

    public static DemoBinding bind(View rootView) {
        // The first view that is absent is named in the exception.
        int id;
        // id is updated before each lookup, so after a break it names the view that was not found;
        // a layout without tvSkip, for example, passes the first four lookups and throws with
        // R.id.tvSkip.
        missingId: {
            id = R.id.ivAppLogo;
            AppCompatImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivAppLogo == null) break missingId;
            id = R.id.tvButtonTitle;
            AppCompatTextView tvButtonTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvButtonTitle == null) break missingId;
            id = R.id.tvDescription;
            AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) break missingId;
            id = R.id.tvNavigate;
            AppCompatTextView tvNavigate = ViewBindings.findChildViewById(rootView, id);
            if (tvNavigate == null) break missingId;
            id = R.id.tvSkip;
            AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) break missingId;
            // A root that is not a RelativeLayout fails on this cast even when all children exist.
            return new DemoBinding((RelativeLayout) rootView, ivAppLogo, tvButtonTitle, tvDescription, tvNavigate, tvSkip);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DemoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DemoBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so it only borrows the parent's layout params; addView below
        // attaches when asked, and needs a non-null parent then.
        View root = layoutInflater.inflate(R.layout.demo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
