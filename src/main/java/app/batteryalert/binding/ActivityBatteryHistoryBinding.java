/*
 * Binds the four required views of the activity_battery_history layout, three of them wrapped in
 * nested binding objects, using the same inflate-then-bind flow as the alert screen binding. bind
 * stops at the first id it cannot find and throws a NullPointerException naming that id.
 */
package app.batteryalert.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.common.module.databinding.LayoutRecyclerEmptyviewBinding;
import com.common.module.view.CustomRecyclerView;
import com.symedor.batteryalert.R;

public final class ActivityBatteryHistoryBinding {

    /**
     * Exposed through getRoot. It is a RelativeLayout because bind casts its argument to one.
     */
    private final RelativeLayout rootView;
    public final LayoutRecyclerEmptyviewBinding llEmptyView;
    public final AdsBinding rlAds;
    public final CustomRecyclerView rvBatteryCharging;
    public final ToolbarBinding tbMain;

    private ActivityBatteryHistoryBinding(RelativeLayout relativeLayout, LayoutRecyclerEmptyviewBinding layoutRecyclerEmptyviewBinding, AdsBinding adsBinding, CustomRecyclerView customRecyclerView, ToolbarBinding toolbarBinding) {
        this.rootView = relativeLayout;
        this.llEmptyView = layoutRecyclerEmptyviewBinding;
        this.rlAds = adsBinding;
        this.rvBatteryCharging = customRecyclerView;
        this.tbMain = toolbarBinding;
    }

    /**
     * Lookups run in the order llEmptyView, rlAds, rvBatteryCharging, tbMain, with missingId set
     * before each one. For example, a layout lacking only the recycler view fails with a message
     * naming rvBatteryCharging, after the empty-view and ads bindings have already been built.
     */
    public static ActivityBatteryHistoryBinding bind(View view) {
        int missingId = R.id.llEmptyView;
        View emptyView = ViewBindings.findChildViewById(view, R.id.llEmptyView);
        if (emptyView != null) {
            LayoutRecyclerEmptyviewBinding emptyViewBinding = LayoutRecyclerEmptyviewBinding.bind(emptyView);
            missingId = R.id.rlAds;
            View adsView = ViewBindings.findChildViewById(view, R.id.rlAds);
            if (adsView != null) {
                AdsBinding adsBinding = AdsBinding.bind(adsView);
                missingId = R.id.rvBatteryCharging;
                CustomRecyclerView customRecyclerView = (CustomRecyclerView) ViewBindings.findChildViewById(view, R.id.rvBatteryCharging);
                if (customRecyclerView != null) {
                    missingId = com.module.R.id.tbMain;
                    View toolbarView = ViewBindings.findChildViewById(view, com.module.R.id.tbMain);
                    if (toolbarView != null) {
                        // ToolbarBinding.bind runs inside the constructor's argument list, so it
                        // is the only nested binding created after every lookup has succeeded. The
                        // root's cast to RelativeLayout also happens only here.
                        return new ActivityBatteryHistoryBinding((RelativeLayout) view, emptyViewBinding, adsBinding, customRecyclerView, ToolbarBinding.bind(toolbarView));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ActivityBatteryHistoryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityBatteryHistoryBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the inflated root and not parent. With
        // attachToParent true, parent must be non-null.
        View root = layoutInflater.inflate(R.layout.activity_battery_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
