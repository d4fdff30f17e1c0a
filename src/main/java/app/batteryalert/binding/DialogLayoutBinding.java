/*
 * Binds the one-button dialog layout: bind finds tvBuy under a LinearLayout root, and the inflate
 * methods build R.layout.dialog_layout and pass it to bind.
 */
package app.batteryalert.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import com.symedor.batteryalert.R;

/**
 * Binding for dialog_layout, the pending-purchase dialog.
 */
public final class DialogLayoutBinding {

    private final LinearLayout rootView;
    public final AppCompatTextView tvBuy;

    private DialogLayoutBinding(LinearLayout rootView, AppCompatTextView tvBuy) {
        this.rootView = rootView;
        this.tvBuy = tvBuy;
    }

    public static DialogLayoutBinding bind(View rootView) {
        // The first view that is absent is named in the exception.
        int id;
        // One lookup only: if tvBuy is absent the block is left with id still R.id.tvBuy, which
        // the throw reports.
        missingId: {
            id = R.id.tvBuy;
            AppCompatTextView tvBuy = ViewBindings.findChildViewById(rootView, id);
            if (tvBuy == null) break missingId;
            // The root must be a LinearLayout or this cast fails.
            return new DialogLayoutBinding((LinearLayout) rootView, tvBuy);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DialogLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done below rather than by the inflater; a true attachToParent needs a
        // non-null parent.
        View root = layoutInflater.inflate(R.layout.dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
