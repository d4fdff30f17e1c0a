/*
 * Binds the views of the activity_battery_alert layout to typed final fields, so callers can reach
 * them without their own findViewById calls. Either inflate overload inflates the layout and
 * passes its root to bind. bind can also be called on a view tree that already exists. bind looks
 * up each required id beneath that root in a fixed order and wraps the ads and toolbar views in
 * their own binding objects. Only after that does it call the private constructor, so a finished
 * instance has every field set. If any lookup returns null, bind throws a NullPointerException
 * naming the first missing id instead of returning a partial binding.
 */
package app.batteryalert.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.symedor.batteryalert.R;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Holds one reference per looked-up view, plus the root. Every field is final and assigned once in
 * the constructor, so a binding always describes the single view tree it was built from. Inflating
 * the layout again needs a new binding.
 */
public final class ActivityBatteryAlertBinding {
    /**
     * The public fields are non-null in every instance, because bind only reaches the constructor
     * after each lookup has returned a view. Callers need no null checks on them.
     */
    public final ConstraintLayout clAlertServices;
    public final ConstraintLayout clDelayPopupWindow;
    public final ConstraintLayout clRepeatPopupWindow;
    public final AppCompatImageView ivDelayArrow;
    public final AppCompatImageView ivRepeatArrow;
    public final AppCompatImageView ivShowNotifyProgress;
    /**
     * Holds a nested binding that AdsBinding.bind built from the view with id rlAds, not that view
     * itself. The views inside the ads layout are reached through this object.
     */
    public final AdsBinding rlAds;
    public final SwitchCompat swAlertService;
    public final SwitchCompat swFullCharge;
    public final SwitchCompat swLowChange;
    public final SwitchCompat swNoAlarm;
    public final SwitchCompat swSilentMode;
    public final SwitchCompat swVibrateOnAlarm;
    public final AppCompatTextView tvFullChargerAlarm;
    public final AppCompatTextView tvLowChargerAlarm;
    public final AppCompatTextView tvNoAlarm;
    public final AppCompatTextView tvNotifyLevel;
    public final AppCompatTextView tvNotifyLevelCharging;
    public final AppCompatTextView tvNotifyLevelNotCharging;
    public final AppCompatTextView tvSelectTone;
    public final AppCompatTextView tvShowSeekBarPercentageCharging;
    public final AppCompatTextView tvShowSeekBarPercentageNoCharging;
    public final AppCompatTextView tvSilentMode;
    public final AppCompatTextView tvVibration;

    /**
     * Kept private and exposed only through getRoot. Its type is RelativeLayout because bind casts
     * the view it receives to RelativeLayout when it builds the instance.
     */
    private final RelativeLayout rootView;
    /**
     * IndicatorSeekBar comes from the com.warkiz.widget library. bind casts the found view to it,
     * so the layout must use that class for both sbCharging and sbNotCharging or binding fails
     * with a ClassCastException.
     */
    public final IndicatorSeekBar sbCharging;
    public final IndicatorSeekBar sbNotCharging;
    /**
     * Nested binding for the view found with com.module.R.id.tbMain. That id is resolved through
     * com.module.R rather than com.symedor.batteryalert.R like every other id in this file.
     */
    public final ToolbarBinding tbMain;
    public final AppCompatTextView tvDelay;
    public final AppCompatTextView tvDelayPopup;
    public final AppCompatTextView tvRepeat;
    public final AppCompatTextView tvRepeatPopup;
    /**
     * The viewLine fields are typed as plain View and bind applies no cast to them, so the layout
     * may use any widget class for these ids.
     */
    public final View viewLineDelay;
    public final View viewLineFullCharge;
    public final View viewLineLowCharge;
    public final View viewLineNoAlarm;
    public final View viewLineNotifyLevel;
    public final View viewLineRepeat;
    public final View viewLineSelectTone;
    public final View viewLineSilentMode;

    /**
     * Private so that bind is the only way to create an instance, which means every argument has
     * already passed its null check. Parameters are positional, and many share a type: fifteen are
     * AppCompatTextView, eight are View and six are SwitchCompat. Swapping two of the same type
     * still compiles but wires the wrong view to a field. The parameters after rootView are in
     * alphabetical order by id, which differs from the field declaration order. The call at the
     * end of bind must follow this parameter order exactly.
     */
    private ActivityBatteryAlertBinding(RelativeLayout rootView, ConstraintLayout clAlertServices, ConstraintLayout clDelayPopupWindow, ConstraintLayout clRepeatPopupWindow, AppCompatImageView ivDelayArrow, AppCompatImageView ivRepeatArrow, AppCompatImageView ivShowNotifyProgress, AdsBinding rlAds, IndicatorSeekBar sbCharging, IndicatorSeekBar sbNotCharging, SwitchCompat swAlertService, SwitchCompat swFullCharge, SwitchCompat swLowChange, SwitchCompat swNoAlarm, SwitchCompat swSilentMode, SwitchCompat swVibrateOnAlarm, ToolbarBinding tbMain, AppCompatTextView tvDelay, AppCompatTextView tvDelayPopup, AppCompatTextView tvFullChargerAlarm, AppCompatTextView tvLowChargerAlarm, AppCompatTextView tvNoAlarm, AppCompatTextView tvNotifyLevel, AppCompatTextView tvNotifyLevelCharging, AppCompatTextView tvNotifyLevelNotCharging, AppCompatTextView tvRepeat, AppCompatTextView tvRepeatPopup, AppCompatTextView tvSelectTone, AppCompatTextView tvShowSeekBarPercentageCharging, AppCompatTextView tvShowSeekBarPercentageNoCharging, AppCompatTextView tvSilentMode, AppCompatTextView tvVibration, View viewLineDelay, View viewLineFullCharge, View viewLineLowCharge, View viewLineNoAlarm, View viewLineNotifyLevel, View viewLineRepeat, View viewLineSelectTone, View viewLineSilentMode) {
        // rootView is the only parameter stored in a private field; the rest become public fields.
        this.rootView = rootView;
        this.clAlertServices = clAlertServices;
        this.clDelayPopupWindow = clDelayPopupWindow;
        this.clRepeatPopupWindow = clRepeatPopupWindow;
        this.ivDelayArrow = ivDelayArrow;
        this.ivRepeatArrow = ivRepeatArrow;
        this.ivShowNotifyProgress = ivShowNotifyProgress;
        this.rlAds = rlAds;
        this.sbCharging = sbCharging;
        this.sbNotCharging = sbNotCharging;
        this.swAlertService = swAlertService;
        this.swFullCharge = swFullCharge;
        this.swLowChange = swLowChange;
        this.swNoAlarm = swNoAlarm;
        this.swSilentMode = swSilentMode;
        this.swVibrateOnAlarm = swVibrateOnAlarm;
        this.tbMain = tbMain;
        this.tvDelay = tvDelay;
        this.tvDelayPopup = tvDelayPopup;
        this.tvFullChargerAlarm = tvFullChargerAlarm;
        this.tvLowChargerAlarm = tvLowChargerAlarm;
        this.tvNoAlarm = tvNoAlarm;
        this.tvNotifyLevel = tvNotifyLevel;
        this.tvNotifyLevelCharging = tvNotifyLevelCharging;
        this.tvNotifyLevelNotCharging = tvNotifyLevelNotCharging;
        this.tvRepeat = tvRepeat;
        this.tvRepeatPopup = tvRepeatPopup;
        this.tvSelectTone = tvSelectTone;
        this.tvShowSeekBarPercentageCharging = tvShowSeekBarPercentageCharging;
        this.tvShowSeekBarPercentageNoCharging = tvShowSeekBarPercentageNoCharging;
        this.tvSilentMode = tvSilentMode;
        this.tvVibration = tvVibration;
        this.viewLineDelay = viewLineDelay;
        this.viewLineFullCharge = viewLineFullCharge;
        this.viewLineLowCharge = viewLineLowCharge;
        this.viewLineNoAlarm = viewLineNoAlarm;
        this.viewLineNotifyLevel = viewLineNotifyLevel;
        this.viewLineRepeat = viewLineRepeat;
        this.viewLineSelectTone = viewLineSelectTone;
        this.viewLineSilentMode = viewLineSilentMode;
    }

    /**
     * Walks the ids one at a time, each lookup nested inside the previous null check, so the
     * search stops at the first missing view. ViewBindings.findChildViewById searches the
     * descendants of view, not view itself, and returns null when none has the id or when view is
     * not a ViewGroup. The view passed in must be the layout's root and a RelativeLayout, because
     * it becomes rootView.
     */
    public static ActivityBatteryAlertBinding bind(View view) {
        // missingId is set to each id just before that id's lookup, so whenever the chain breaks
        // it already names the view that was not found. Example: if clAlertServices and
        // clDelayPopupWindow are found but clRepeatPopupWindow is not, the nesting exits with
        // missingId equal to R.id.clRepeatPopupWindow. No later id is ever searched.
        int missingId = R.id.clAlertServices;
        // The cast is applied before the null check. Casting null succeeds in Java, so a missing
        // view still reaches the null test below. A view of the wrong class under this id instead
        // throws ClassCastException here, not the missing-view exception.
        ConstraintLayout clAlertServices = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clAlertServices);
        // Each if tests the result of the line above it. A null result drops out of all enclosing
        // blocks straight to the throw at the end.
        if (clAlertServices != null) {
            missingId = R.id.clDelayPopupWindow;
            ConstraintLayout clDelayPopupWindow = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clDelayPopupWindow);
            if (clDelayPopupWindow != null) {
                missingId = R.id.clRepeatPopupWindow;
                ConstraintLayout clRepeatPopupWindow = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clRepeatPopupWindow);
                if (clRepeatPopupWindow != null) {
                    missingId = R.id.ivDelayArrow;
                    AppCompatImageView ivDelayArrow = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivDelayArrow);
                    if (ivDelayArrow != null) {
                        missingId = R.id.ivRepeatArrow;
                        AppCompatImageView ivRepeatArrow = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivRepeatArrow);
                        if (ivRepeatArrow != null) {
                            missingId = R.id.ivShowNotifyProgress;
                            AppCompatImageView ivShowNotifyProgress = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivShowNotifyProgress);
                            if (ivShowNotifyProgress != null) {
                                missingId = R.id.rlAds;
                                // The ads view is fetched as a plain View and wrapped by
                                // AdsBinding.bind at once, before any later id is searched. The
                                // wrapper, not the view, is what the constructor receives.
                                View adsView = ViewBindings.findChildViewById(view, R.id.rlAds);
                                if (adsView != null) {
                                    AdsBinding adsBinding = AdsBinding.bind(adsView);
                                    missingId = R.id.sbCharging;
                                    IndicatorSeekBar sbCharging = (IndicatorSeekBar) ViewBindings.findChildViewById(view, R.id.sbCharging);
                                    if (sbCharging != null) {
                                        missingId = R.id.sbNotCharging;
                                        IndicatorSeekBar sbNotCharging = (IndicatorSeekBar) ViewBindings.findChildViewById(view, R.id.sbNotCharging);
                                        if (sbNotCharging != null) {
                                            missingId = R.id.swAlertService;
                                            SwitchCompat swAlertService = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.swAlertService);
                                            if (swAlertService != null) {
                                                missingId = R.id.swFullCharge;
                                                SwitchCompat swFullCharge = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.swFullCharge);
                                                if (swFullCharge != null) {
                                                    missingId = R.id.swLowChange;
                                                    SwitchCompat swLowChange = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.swLowChange);
                                                    if (swLowChange != null) {
                                                        missingId = R.id.swNoAlarm;
                                                        SwitchCompat swNoAlarm = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.swNoAlarm);
                                                        if (swNoAlarm != null) {
                                                            missingId = R.id.swSilentMode;
                                                            SwitchCompat swSilentMode = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.swSilentMode);
                                                            if (swSilentMode != null) {
                                                                missingId = R.id.swVibrateOnAlarm;
                                                                SwitchCompat swVibrateOnAlarm = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.swVibrateOnAlarm);
                                                                if (swVibrateOnAlarm != null) {
                                                                    // From here until the next lookup, missingId holds
                                                                    // an id from com.module.R. The missing-view message
                                                                    // for the toolbar is therefore built from that id.
                                                                    missingId = com.module.R.id.tbMain;
                                                                    View toolbarView = ViewBindings.findChildViewById(view, com.module.R.id.tbMain);
                                                                    if (toolbarView != null) {
                                                                        // Like the ads view, the toolbar view is wrapped
                                                                        // immediately by ToolbarBinding.bind, before the
                                                                        // text view lookups begin.
                                                                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                                                                        missingId = R.id.tvDelay;
                                                                        AppCompatTextView tvDelay = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDelay);
                                                                        if (tvDelay != null) {
                                                                            missingId = R.id.tvDelayPopup;
                                                                            AppCompatTextView tvDelayPopup = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDelayPopup);
                                                                            if (tvDelayPopup != null) {
                                                                                missingId = R.id.tvFullChargerAlarm;
                                                                                AppCompatTextView tvFullChargerAlarm = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvFullChargerAlarm);
                                                                                if (tvFullChargerAlarm != null) {
                                                                                    missingId = R.id.tvLowChargerAlarm;
                                                                                    AppCompatTextView tvLowChargerAlarm = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvLowChargerAlarm);
                                                                                    if (tvLowChargerAlarm != null) {
                                                                                        missingId = R.id.tvNoAlarm;
                                                                                        AppCompatTextView tvNoAlarm = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvNoAlarm);
                                                                                        if (tvNoAlarm != null) {
                                                                                            missingId = R.id.tvNotifyLevel;
                                                                                            AppCompatTextView tvNotifyLevel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvNotifyLevel);
                                                                                            if (tvNotifyLevel != null) {
                                                                                                missingId = R.id.tvNotifyLevelCharging;
                                                                                                AppCompatTextView tvNotifyLevelCharging = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvNotifyLevelCharging);
                                                                                                if (tvNotifyLevelCharging != null) {
                                                                                                    missingId = R.id.tvNotifyLevelNotCharging;
                                                                                                    AppCompatTextView tvNotifyLevelNotCharging = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvNotifyLevelNotCharging);
                                                                                                    if (tvNotifyLevelNotCharging != null) {
                                                                                                        missingId = R.id.tvRepeat;
                                                                                                        AppCompatTextView tvRepeat = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvRepeat);
                                                                                                        if (tvRepeat != null) {
                                                                                                            missingId = R.id.tvRepeatPopup;
                                                                                                            AppCompatTextView tvRepeatPopup = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvRepeatPopup);
                                                                                                            if (tvRepeatPopup != null) {
                                                                                                                missingId = R.id.tvSelectTone;
                                                                                                                AppCompatTextView tvSelectTone = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSelectTone);
                                                                                                                if (tvSelectTone != null) {
                                                                                                                    missingId = R.id.tvShowSeekBarPercentageCharging;
                                                                                                                    AppCompatTextView tvShowSeekBarPercentageCharging = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvShowSeekBarPercentageCharging);
                                                                                                                    if (tvShowSeekBarPercentageCharging != null) {
                                                                                                                        missingId = R.id.tvShowSeekBarPercentageNoCharging;
                                                                                                                        AppCompatTextView tvShowSeekBarPercentageNoCharging = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvShowSeekBarPercentageNoCharging);
                                                                                                                        if (tvShowSeekBarPercentageNoCharging != null) {
                                                                                                                            missingId = R.id.tvSilentMode;
                                                                                                                            AppCompatTextView tvSilentMode = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSilentMode);
                                                                                                                            if (tvSilentMode != null) {
                                                                                                                                missingId = R.id.tvVibration;
                                                                                                                                AppCompatTextView tvVibration = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvVibration);
                                                                                                                                if (tvVibration != null) {
                                                                                                                                    missingId = R.id.viewLineDelay;
                                                                                                                                    // These lookups need no cast because the viewLine
                                                                                                                                    // fields are typed View.
                                                                                                                                    View viewLineDelay = ViewBindings.findChildViewById(view, R.id.viewLineDelay);
                                                                                                                                    if (viewLineDelay != null) {
                                                                                                                                        missingId = R.id.viewLineFullCharge;
                                                                                                                                        View viewLineFullCharge = ViewBindings.findChildViewById(view, R.id.viewLineFullCharge);
                                                                                                                                        if (viewLineFullCharge != null) {
                                                                                                                                            missingId = R.id.viewLineLowCharge;
                                                                                                                                            View viewLineLowCharge = ViewBindings.findChildViewById(view, R.id.viewLineLowCharge);
                                                                                                                                            if (viewLineLowCharge != null) {
                                                                                                                                                missingId = R.id.viewLineNoAlarm;
                                                                                                                                                View viewLineNoAlarm = ViewBindings.findChildViewById(view, R.id.viewLineNoAlarm);
                                                                                                                                                if (viewLineNoAlarm != null) {
                                                                                                                                                    missingId = R.id.viewLineNotifyLevel;
                                                                                                                                                    View viewLineNotifyLevel = ViewBindings.findChildViewById(view, R.id.viewLineNotifyLevel);
                                                                                                                                                    if (viewLineNotifyLevel != null) {
                                                                                                                                                        missingId = R.id.viewLineRepeat;
                                                                                                                                                        View viewLineRepeat = ViewBindings.findChildViewById(view, R.id.viewLineRepeat);
                                                                                                                                                        if (viewLineRepeat != null) {
                                                                                                                                                            missingId = R.id.viewLineSelectTone;
                                                                                                                                                            View viewLineSelectTone = ViewBindings.findChildViewById(view, R.id.viewLineSelectTone);
                                                                                                                                                            if (viewLineSelectTone != null) {
                                                                                                                                                                missingId = R.id.viewLineSilentMode;
                                                                                                                                                                View viewLineSilentMode = ViewBindings.findChildViewById(view, R.id.viewLineSilentMode);
                                                                                                                                                                if (viewLineSilentMode != null) {
                                                                                                                                                                    // Reached only when all 39 lookups returned views.
                                                                                                                                                                    // The root is cast to RelativeLayout only here, so a
                                                                                                                                                                    // root of another class that still contains every id
                                                                                                                                                                    // fails with ClassCastException rather than the
                                                                                                                                                                    // missing-view exception. The arguments follow the
                                                                                                                                                                    // constructor's parameter order, not the lookup
                                                                                                                                                                    // order above.
                                                                                                                                                                    return new ActivityBatteryAlertBinding((RelativeLayout) view, clAlertServices, clDelayPopupWindow, clRepeatPopupWindow, ivDelayArrow, ivRepeatArrow, ivShowNotifyProgress, adsBinding, sbCharging, sbNotCharging, swAlertService, swFullCharge, swLowChange, swNoAlarm, swSilentMode, swVibrateOnAlarm, toolbarBinding, tvDelay, tvDelayPopup, tvFullChargerAlarm, tvLowChargerAlarm, tvNoAlarm, tvNotifyLevel, tvNotifyLevelCharging, tvNotifyLevelNotCharging, tvRepeat, tvRepeatPopup, tvSelectTone, tvShowSeekBarPercentageCharging, tvShowSeekBarPercentageNoCharging, tvSilentMode, tvVibration, viewLineDelay, viewLineFullCharge, viewLineLowCharge, viewLineNoAlarm, viewLineNotifyLevel, viewLineRepeat, viewLineSelectTone, viewLineSilentMode);
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since the single success path returns
        // above. getResourceName turns the int id into a package:type/entry string, so the message
        // names the id rather than a raw number. In the case traced earlier, the message would end
        // in id/clRepeatPopupWindow. If view is not a ViewGroup, the very first lookup fails and
        // the message names clAlertServices.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Passes a null parent and false, so the root gets no LayoutParams from a parent at inflation
     * time and is not added anywhere. The caller must place getRoot() into the window or a
     * container itself.
     */
    public static ActivityBatteryAlertBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true the inflated root is added to parent, which must then be non-null
     * or addView throws a NullPointerException. With attachToParent false, parent may be null and
     * serves only to build the root's LayoutParams.
     */
    public static ActivityBatteryAlertBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, even when attachToParent is true. With true,
        // LayoutInflater.inflate returns the parent rather than the inflated root, and bind needs
        // the root. Passing parent still lets the root's layout_ attributes become LayoutParams
        // suited to that parent.
        View root = layoutInflater.inflate(R.layout.activity_battery_alert, parent, false);
        if (attachToParent) {
            // addView appends the root after parent's existing children. It keeps the LayoutParams
            // that inflation built from parent.
            parent.addView(root);
        }
        // bind runs after the optional addView. If a view is missing, the root has already been
        // added to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Returns the same view bind received, typed as RelativeLayout. This holds whether the binding
     * came from an inflate overload or from a direct bind call.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
