/*
 * Wraps the inflated ads layout and hands out its one child, the ad container. bind looks that
 * child up under a given root and casts the root to RelativeLayout; the inflate methods build
 * R.layout.ads and pass it to bind, and the constructor is private, so every instance comes from
 * bind.
 */
package app.batteryalert.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBindings;
import com.symedor.batteryalert.R;

/**
 * Binding for ads: the one ad container that every screen includes.
 */
public final class AdsBinding {

    private final RelativeLayout rootView;
    public final FrameLayout adContainer;

    private AdsBinding(RelativeLayout rootView, FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    public static AdsBinding bind(View rootView) {
        // The first view that is absent is named in the exception.
        int id;
        // id holds the lookup in progress when the break fires, so the throw after the block can
        // turn it into a resource name.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) break missingId;
            return new AdsBinding((RelativeLayout) rootView, adContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static AdsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AdsBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout params without attaching; attaching happens
        // below, and then parent must not be null.
        View root = layoutInflater.inflate(R.layout.ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
