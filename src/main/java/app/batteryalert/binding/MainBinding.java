/*
 * Binds the main screen: seven ConstraintLayouts, five text views and the bindings of the included
 * ads layout and toolbar, all found under a RelativeLayout root. bind walks the ids in field order
 * and throws on the first absent one; inflate builds R.layout.main and returns bind's result, and
 * getRoot hands back that root.
 */
package app.batteryalert.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.symedor.batteryalert.R;

/**
 * Binding for main, the main screen.
 */
public final class MainBinding {

    private final RelativeLayout rootView;
    public final ConstraintLayout clBatteryAlert;
    public final ConstraintLayout clBatteryAlertInApp;
    public final ConstraintLayout clBatteryHistory;
    public final ConstraintLayout clBatteryHistoryInApp;
    public final ConstraintLayout clBatteryInfo;
    public final ConstraintLayout clBatteryInfoInApp;
    public final ConstraintLayout clMain;
    /**
     * The included ads layout is held as its own binding under the name layoutAd, so its container
     * is layoutAd.adContainer.
     */
    public final AdsBinding layoutAd;
    /**
     * The same toolbar binding type the other screens use; its id lives in com.module.R.
     */
    public final ToolbarBinding tbMain;
    public final AppCompatTextView tvBatteryLevel;
    public final AppCompatTextView tvCapacity;
    public final AppCompatTextView tvRemainingTime;
    public final AppCompatTextView tvTemperature;
    public final AppCompatTextView tvVoltage;

    /**
     * Reached only from bind, so all fourteen references are non-null once an instance exists.
     */
    private MainBinding(RelativeLayout rootView, ConstraintLayout clBatteryAlert, ConstraintLayout clBatteryAlertInApp, ConstraintLayout clBatteryHistory, ConstraintLayout clBatteryHistoryInApp, ConstraintLayout clBatteryInfo, ConstraintLayout clBatteryInfoInApp, ConstraintLayout clMain, AdsBinding layoutAd, ToolbarBinding tbMain, AppCompatTextView tvBatteryLevel, AppCompatTextView tvCapacity, AppCompatTextView tvRemainingTime, AppCompatTextView tvTemperature, AppCompatTextView tvVoltage) {
        this.rootView = rootView;
        this.clBatteryAlert = clBatteryAlert;
        this.clBatteryAlertInApp = clBatteryAlertInApp;
        this.clBatteryHistory = clBatteryHistory;
        this.clBatteryHistoryInApp = clBatteryHistoryInApp;
        this.clBatteryInfo = clBatteryInfo;
        this.clBatteryInfoInApp = clBatteryInfoInApp;
        this.clMain = clMain;
        this.layoutAd = layoutAd;
        this.tbMain = tbMain;
        this.tvBatteryLevel = tvBatteryLevel;
        this.tvCapacity = tvCapacity;
        this.tvRemainingTime = tvRemainingTime;
        this.tvTemperature = tvTemperature;
        this.tvVoltage = tvVoltage;
    }

    public static MainBinding bind(View rootView) {
        // The first view that is absent is named in the exception.
        int id;
        // Each id is assigned right before its lookup; a break leaves the block with that id, and
        // the throw below names it. Example: with the six earlier cl ids present but clMain
        // absent, the message names clMain and no later lookup runs.
        missingId: {
            id = R.id.clBatteryAlert;
            // findChildViewById looks among the root's descendants, so an id set on the root
            // itself is not found.
            ConstraintLayout clBatteryAlert = ViewBindings.findChildViewById(rootView, id);
            if (clBatteryAlert == null) break missingId;
            id = R.id.clBatteryAlertInApp;
            ConstraintLayout clBatteryAlertInApp = ViewBindings.findChildViewById(rootView, id);
            if (clBatteryAlertInApp == null) break missingId;
            id = R.id.clBatteryHistory;
            ConstraintLayout clBatteryHistory = ViewBindings.findChildViewById(rootView, id);
            if (clBatteryHistory == null) break missingId;
            id = R.id.clBatteryHistoryInApp;
            ConstraintLayout clBatteryHistoryInApp = ViewBindings.findChildViewById(rootView, id);
            if (clBatteryHistoryInApp == null) break missingId;
            id = R.id.clBatteryInfo;
            ConstraintLayout clBatteryInfo = ViewBindings.findChildViewById(rootView, id);
            if (clBatteryInfo == null) break missingId;
            id = R.id.clBatteryInfoInApp;
            ConstraintLayout clBatteryInfoInApp = ViewBindings.findChildViewById(rootView, id);
            if (clBatteryInfoInApp == null) break missingId;
            id = R.id.clMain;
            ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
            if (clMain == null) break missingId;
            id = R.id.layoutAd;
            View layoutAdView = ViewBindings.findChildViewById(rootView, id);
            if (layoutAdView == null) break missingId;
            // The nested bind checks the ads layout's own child and can throw first, naming
            // adContainer instead of layoutAd.
            AdsBinding layoutAd = AdsBinding.bind(layoutAdView);
            // Unlike the other ids this one is read from com.module.R; a toolbar whose id is
            // defined only elsewhere would not match.
            id = com.module.R.id.tbMain;
            View tbMainView = ViewBindings.findChildViewById(rootView, id);
            if (tbMainView == null) break missingId;
            // A toolbar missing ivDelete, ivEnd, ivInApp, ivRateHome or tvToolbarTitle fails
            // inside this call.
            ToolbarBinding tbMain = ToolbarBinding.bind(tbMainView);
            id = R.id.tvBatteryLevel;
            AppCompatTextView tvBatteryLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryLevel == null) break missingId;
            id = R.id.tvCapacity;
            AppCompatTextView tvCapacity = ViewBindings.findChildViewById(rootView, id);
            if (tvCapacity == null) break missingId;
            id = R.id.tvRemainingTime;
            AppCompatTextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRemainingTime == null) break missingId;
            id = R.id.tvTemperature;
            AppCompatTextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperature == null) break missingId;
            id = R.id.tvVoltage;
            AppCompatTextView tvVoltage = ViewBindings.findChildViewById(rootView, id);
            if (tvVoltage == null) break missingId;
            // The cast needs a RelativeLayout root; another root type fails here even with every
            // child found.
            return new MainBinding((RelativeLayout) rootView, clBatteryAlert, clBatteryAlertInApp, clBatteryHistory, clBatteryHistoryInApp, clBatteryInfo, clBatteryInfoInApp, clMain, layoutAd, tbMain, tvBatteryLevel, tvCapacity, tvRemainingTime, tvTemperature, tvVoltage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static MainBinding inflate(LayoutInflater layoutInflater) {
        // With no parent the root's layout_ attributes are dropped, since the inflater has no
        // container to build params from.
        return inflate(layoutInflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; attaching is done below, and only then must
        // parent be non-null.
        View root = layoutInflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
