/*
 * Holds typed references to the battery information screen's views: two images, a progress bar,
 * twelve text views and the bindings of two included layouts. bind checks each id in a fixed order
 * and stops at the first one missing; the two inflate methods build R.layout.battery_info and
 * route it through bind, and getRoot returns the RelativeLayout the lookups ran under.
 */
package app.batteryalert.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;
import com.symedor.batteryalert.R;

/**
 * Binding for battery_info, the battery information screen.
 */
public final class BatteryInfoBinding {

    private final RelativeLayout rootView;
    public final AppCompatImageView ivBattery;
    public final AppCompatImageView ivCharging;
    public final ProgressBar pbBattery;
    /**
     * Not a view but the binding of the included ads layout, so its container is reached as
     * rlAds.adContainer.
     */
    public final AdsBinding rlAds;
    /**
     * Binding of the included toolbar; its id comes from another module's R class, unlike the
     * rest.
     */
    public final ToolbarBinding tbMain;
    public final AppCompatTextView tvAndroidVersion;
    public final AppCompatTextView tvBatteryPercentage;
    public final AppCompatTextView tvBuildId;
    public final AppCompatTextView tvCapacity;
    public final AppCompatTextView tvChargingStatus;
    public final AppCompatTextView tvHealth;
    public final AppCompatTextView tvModel;
    public final AppCompatTextView tvPowerSource;
    public final AppCompatTextView tvRemainingTime;
    public final AppCompatTextView tvTechnology;
    public final AppCompatTextView tvTemperature;
    public final AppCompatTextView tvVoltage;

    /**
     * Private, so instances only come from bind, after every lookup has returned a view; no field
     * is null.
     */
    private BatteryInfoBinding(RelativeLayout rootView, AppCompatImageView ivBattery, AppCompatImageView ivCharging, ProgressBar pbBattery, AdsBinding rlAds, ToolbarBinding tbMain, AppCompatTextView tvAndroidVersion, AppCompatTextView tvBatteryPercentage, AppCompatTextView tvBuildId, AppCompatTextView tvCapacity, AppCompatTextView tvChargingStatus, AppCompatTextView tvHealth, AppCompatTextView tvModel, AppCompatTextView tvPowerSource, AppCompatTextView tvRemainingTime, AppCompatTextView tvTechnology, AppCompatTextView tvTemperature, AppCompatTextView tvVoltage) {
        this.rootView = rootView;
        this.ivBattery = ivBattery;
        this.ivCharging = ivCharging;
        this.pbBattery = pbBattery;
        this.rlAds = rlAds;
        this.tbMain = tbMain;
        this.tvAndroidVersion = tvAndroidVersion;
        this.tvBatteryPercentage = tvBatteryPercentage;
        this.tvBuildId = tvBuildId;
        this.tvCapacity = tvCapacity;
        this.tvChargingStatus = tvChargingStatus;
        this.tvHealth = tvHealth;
        this.tvModel = tvModel;
        this.tvPowerSource = tvPowerSource;
        this.tvRemainingTime = tvRemainingTime;
        this.tvTechnology = tvTechnology;
        this.tvTemperature = tvTemperature;
        this.tvVoltage = tvVoltage;
    }

    public static BatteryInfoBinding bind(View rootView) {
        // The first view that is absent is named in the exception.
        int id;
        // Lookups run in field order, and id is overwritten just before each one, so at a break it
        // still holds the id that failed. Example: if ivBattery and ivCharging resolve but
        // pbBattery does not, id equals R.id.pbBattery when the throw runs and no later lookup is
        // made.
        missingId: {
            id = R.id.ivBattery;
            // ViewBindings.findChildViewById searches the root's children and their descendants,
            // not the root itself.
            AppCompatImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
            if (ivBattery == null) break missingId;
            id = R.id.ivCharging;
            AppCompatImageView ivCharging = ViewBindings.findChildViewById(rootView, id);
            if (ivCharging == null) break missingId;
            id = R.id.pbBattery;
            ProgressBar pbBattery = ViewBindings.findChildViewById(rootView, id);
            if (pbBattery == null) break missingId;
            id = R.id.rlAds;
            View rlAdsView = ViewBindings.findChildViewById(rootView, id);
            if (rlAdsView == null) break missingId;
            // Binding the included view can throw on its own, naming the ads layout's adContainer
            // rather than rlAds, before any later lookup runs.
            AdsBinding rlAds = AdsBinding.bind(rlAdsView);
            // tbMain is resolved through com.module.R, so the toolbar's id must exist under that
            // class for this lookup to match.
            id = com.module.R.id.tbMain;
            View tbMainView = ViewBindings.findChildViewById(rootView, id);
            if (tbMainView == null) break missingId;
            // As with rlAds, a toolbar missing one of its own children fails inside
            // ToolbarBinding.bind.
            ToolbarBinding tbMain = ToolbarBinding.bind(tbMainView);
            id = R.id.tvAndroidVersion;
            AppCompatTextView tvAndroidVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAndroidVersion == null) break missingId;
            id = R.id.tvBatteryPercentage;
            AppCompatTextView tvBatteryPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvBatteryPercentage == null) break missingId;
            id = R.id.tvBuildId;
            AppCompatTextView tvBuildId = ViewBindings.findChildViewById(rootView, id);
            if (tvBuildId == null) break missingId;
            id = R.id.tvCapacity;
            AppCompatTextView tvCapacity = ViewBindings.findChildViewById(rootView, id);
            if (tvCapacity == null) break missingId;
            id = R.id.tvChargingStatus;
            AppCompatTextView tvChargingStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvChargingStatus == null) break missingId;
            id = R.id.tvHealth;
            AppCompatTextView tvHealth = ViewBindings.findChildViewById(rootView, id);
            if (tvHealth == null) break missingId;
            id = R.id.tvModel;
            AppCompatTextView tvModel = ViewBindings.findChildViewById(rootView, id);
            if (tvModel == null) break missingId;
            id = R.id.tvPowerSource;
            AppCompatTextView tvPowerSource = ViewBindings.findChildViewById(rootView, id);
            if (tvPowerSource == null) break missingId;
            id = R.id.tvRemainingTime;
            AppCompatTextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRemainingTime == null) break missingId;
            id = R.id.tvTechnology;
            AppCompatTextView tvTechnology = ViewBindings.findChildViewById(rootView, id);
            if (tvTechnology == null) break missingId;
            id = R.id.tvTemperature;
            AppCompatTextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvTemperature == null) break missingId;
            id = R.id.tvVoltage;
            AppCompatTextView tvVoltage = ViewBindings.findChildViewById(rootView, id);
            if (tvVoltage == null) break missingId;
            // The cast assumes the root is a RelativeLayout; another root type fails here with a
            // ClassCastException even after all lookups passed.
            return new BatteryInfoBinding((RelativeLayout) rootView, ivBattery, ivCharging, pbBattery, rlAds, tbMain, tvAndroidVersion, tvBatteryPercentage, tvBuildId, tvCapacity, tvChargingStatus, tvHealth, tvModel, tvPowerSource, tvRemainingTime, tvTechnology, tvTemperature, tvVoltage);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static BatteryInfoBinding inflate(LayoutInflater layoutInflater) {
        // With no parent the inflater has nothing to build the root's layout params from, and
        // nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    public static BatteryInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; with false, the parent only supplies
        // layout params for the root.
        View root = layoutInflater.inflate(R.layout.battery_info, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
