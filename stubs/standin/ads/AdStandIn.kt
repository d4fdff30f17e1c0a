// Stand-in for the ad network, which is not rebuilt here.
package standin.ads

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * Stand-in for the ad network, which is not rebuilt here: a banner, rectangle or native slot
 * shows a plain labelled placeholder, and no full-screen ad is ever shown.
 */
object AdStandIn {

    fun showPlaceholder(container: ViewGroup, heightDp: Int) {
        val label = TextView(container.context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.DKGRAY)
            setBackgroundColor(Color.LTGRAY)
        }
        container.removeAllViews()
        container.addView(
            label, ViewGroup.LayoutParams.MATCH_PARENT,
            (heightDp * container.resources.displayMetrics.density).toInt()
        )
        container.visibility = View.VISIBLE
    }

    /** A launch or app-open ad: none loads, and the caller is told so at once. */
    fun showLaunchAd(activity: Activity, onResult: (Boolean) -> Unit) {
        onResult(false)
    }
}
