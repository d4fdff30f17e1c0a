/*
 * Shows two one-button dialogs, one for the ad-free purchase and one asking for a rating, through
 * showActionDialog. The width comes from SCREEN_WIDTH, which BatteryAlertApp sets in onCreate, so
 * these dialogs depend on that having run.
 */
package com.module.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import com.common.module.utils.SCREEN_WIDTH
import com.module.R

fun showDialogBuyAdFree(activity: Activity, onBuy: () -> Unit) {
    showActionDialog(activity, R.layout.dialog_buy_ad_free, R.id.btnBuy, onBuy)
}

fun showRateAppDialog(activity: Activity, onRate: () -> Unit) {
    showActionDialog(activity, R.layout.dialog_rate_app, R.id.btnRate, onRate)
}

/**
 * The action button runs the caller's action, then closes the dialog; the close icon only closes
 * it.
 */
private fun showActionDialog(activity: Activity, layoutRes: Int, actionId: Int, onAction: () -> Unit) {
    val dialog = Dialog(activity)
    dialog.setContentView(layoutRes)
    // Starts from a copy of the window's own attributes, so reassigning them changes only the
    // width and height.
    val lp = WindowManager.LayoutParams()
    dialog.window?.let {
        lp.copyFrom(it.attributes)
        // A transparent window background lets only the layout's own background show.
        it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // This is 90% of the screen width by integer division, e.g. 1080 - 108 = 972 px.
        lp.width = SCREEN_WIDTH - SCREEN_WIDTH / 10
        it.attributes = lp
    }
    dialog.findViewById<View>(actionId).setOnClickListener {
        onAction()
        dialog.dismiss()
    }
    dialog.findViewById<View>(R.id.ivClose).setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}
