/*
 * Checks two entries on the settings screen, which is reached from the main screen. The licence
 * entry opens a screen that loads a bundled HTML asset into a WebView. The update check opens a
 * dialog that either starts the app's store page or just closes.
 */
package com.symedor.batteryalert

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.symedor.batteryalert.activities.LicenseDetailActivity
import com.symedor.batteryalert.activities.MainActivity
import com.symedor.batteryalert.activities.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Reaches settings through the main screen's ivEnd click, then follows the activity that click
     * started.
     */
    private fun openSettings(): SettingActivity {
        val main = start(MainActivity::class.java)
        main.findViewById<View>(R.id.ivEnd).performClick()
        return follow(main, SettingActivity::class.java)
    }

    @Test
    fun licencesShowTheBundledPage() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.tvLicense).performClick()
        val licence = follow(settings, LicenseDetailActivity::class.java)
        assertEquals("License & credits", licence.findViewById<TextView>(R.id.tvToolbarTitle).text)
        // lastLoadedUrl holds the page the WebView was asked to load.
        val page = shadowOf(licence.findViewById<WebView>(R.id.wvAll)).lastLoadedUrl
        assertEquals("file:///android_asset/license/licenses.html", page)
        // The toolbar's end icon finishes the licence screen.
        licence.findViewById<View>(R.id.ivEnd).performClick()
        assertTrue(licence.isFinishing)
    }

    @Test
    fun updateCheckOpensTheStorePage() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.tvCheckUpdate).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        // Update now starts a view intent for the store page and dismisses the dialog.
        dialog.findViewById<View>(R.id.tvUpdateNow).performClick()
        val store = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.symedor.batteryalert", store.dataString)
        assertFalse(dialog.isShowing)

        settings.findViewById<View>(R.id.tvCheckUpdate).performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.ivClose).performClick()
        assertFalse(dialog.isShowing)
    }
}
