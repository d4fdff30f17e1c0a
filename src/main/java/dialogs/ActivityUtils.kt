package dialogs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.symedor.batteryalert.R
import standin.ads.AdStandIn
import utils.isAdEnabled

object ActivityUtils {

    /** Colours the status bar like the toolbar. */
    fun initialize(activity: Activity) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.colorPrimary)
    }

    /** Fills the screen's native ad container, or hides it once the ads are removed. */
    fun bindContainer(activity: Activity, container: ViewGroup) {
        if (isAdEnabled()) AdStandIn.showPlaceholder(container, 120) else container.visibility = View.GONE
    }

    fun onBackPressed(activity: Activity) {
        resetTransition(activity)
    }

    /** The closing screen leaves without an animation. */
    fun resetTransition(activity: Activity) {
        activity.overridePendingTransition(0, 0)
    }

    fun hideStatusBar(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            ?.hide(WindowInsetsCompat.Type.statusBars())
    }

    /** Keeps [view], at the foot of the screen, above the navigation bar. */
    fun applyToolbarInsets(activity: Activity, view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            insets
        }
    }
}
