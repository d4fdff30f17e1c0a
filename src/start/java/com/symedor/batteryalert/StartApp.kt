/*
 * Battery and media state are put in place before any activity is built, so they are there when
 * the screens start. Each started activity is then built, resumed and idled in turn, until one
 * starts nothing further; only that last screen is printed and drawn.
 */
package com.symedor.batteryalert

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/**
 * The start command: runs the app as Android would, with Robolectric as the host. The battery
 * state comes from -Dlevel and -Dcharging; the launcher activity is started and the screens it
 * opens are followed; the texts of the last one are printed and it is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // The defaults are level 85 and charging. A non-numeric -Dlevel makes toInt throw
        // NumberFormatException, and any charging value other than "true" (case ignored) means
        // discharging.
        val level = System.getProperty("level", "85").toInt()
        val charging = System.getProperty("charging", "true").toBoolean()
        val app = RuntimeEnvironment.getApplication()
        // The host's settings: the battery broadcast, and media info so that the tones load.
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(
                    BatteryManager.EXTRA_STATUS,
                    if (charging) BatteryManager.BATTERY_STATUS_CHARGING else BatteryManager.BATTERY_STATUS_DISCHARGING
                )
                .putExtra(BatteryManager.EXTRA_PLUGGED, if (charging) BatteryManager.BATTERY_PLUGGED_AC else 0)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4000)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
        )
        // Every media source reports a 1000 ms duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }

        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        // The loop stops when nothing more was started or when the next intent has no explicit
        // component, such as an implicit view intent.
        while (intent?.component != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // Runs the main-looper tasks that are already due, so starts posted by the activity
            // are recorded before the next check.
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(activity).nextStartedActivity
        }
        // The launch intent must resolve; otherwise the loop never runs and activity is null here.
        val root = activity!!.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        printTexts(root)
        // The bitmap uses the laid-out size of the decor view; a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory of the run.
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /**
     * Walks depth-first in child order; a view that is not shown, by itself or through an
     * ancestor, is skipped with all its children.
     */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
