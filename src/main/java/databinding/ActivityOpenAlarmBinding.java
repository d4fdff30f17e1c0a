/*
 * View binding for the alarm screen's layout. bind looks up the four child views by id and wraps
 * them with the root; the inflate overloads inflate the layout and then call bind. A missing view,
 * or a root that is not a RelativeLayout, makes bind throw instead of returning a partial binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import com.symedor.batteryalert.R;

/**
 * Binding for activity_open_alarm, the alarm screen.
 */
public final class ActivityOpenAlarmBinding {

    private final RelativeLayout rootView;
    public final AppCompatButton btnStop;
    public final AppCompatImageView ivBattery;
    public final ProgressBar progressBar;
    public final AppCompatTextView tvPercentage;

    private ActivityOpenAlarmBinding(RelativeLayout rootView, AppCompatButton btnStop, AppCompatImageView ivBattery, ProgressBar progressBar, AppCompatTextView tvPercentage) {
        this.rootView = rootView;
        this.btnStop = btnStop;
        this.ivBattery = ivBattery;
        this.progressBar = progressBar;
        this.tvPercentage = tvPercentage;
    }

    /**
     * Ids are checked in field order, btnStop first, and rootView itself must be a RelativeLayout
     * or the cast throws ClassCastException.
     */
    public static ActivityOpenAlarmBinding bind(View rootView) {
        // The first view that is absent is named in the exception.
        int id;
        // Each null lookup breaks out of this labelled block to the throw; only a complete set of
        // views reaches the return.
        missingId: {
            id = R.id.btnStop;
            AppCompatButton btnStop = ViewBindings.findChildViewById(rootView, id);
            if (btnStop == null) break missingId;
            id = R.id.ivBattery;
            AppCompatImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
            if (ivBattery == null) break missingId;
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) break missingId;
            id = R.id.tvPercentage;
            AppCompatTextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvPercentage == null) break missingId;
            return new ActivityOpenAlarmBinding((RelativeLayout) rootView, btnStop, ivBattery, progressBar, tvPercentage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * With no parent, the root gets no layout params from a container.
     */
    public static ActivityOpenAlarmBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityOpenAlarmBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent but not attached, so it takes its layout params
        // from parent when one is given; attachToParent then adds it by hand, which needs a
        // non-null parent.
        View root = layoutInflater.inflate(R.layout.activity_open_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
