/*
 * Checks the promotion screen shown at launch while the stored isStatusChanged flag is set. Its
 * texts come from a JSON file in filesDir, and its navigate button starts a view intent for the
 * playStoreUrl given in that file. Skip leads to MainActivity, and clearing the flag sends the
 * launcher straight to MainActivity.
 */
package com.symedor.batteryalert

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.common.module.storage.AppPref
import com.symedor.batteryalert.activities.DemoActivity
import com.symedor.batteryalert.activities.MainActivity
import dialogs.getAdDataFileName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PromotionTest {

    private fun storeAdData(buttonText: String) {
        // Writes the changeStatus entry the promotion screen reads, with the logo path pointing
        // into filesDir.
        File(app.filesDir, getAdDataFileName()).writeText(
            """{"changeStatus":{"description":"Longer battery life","buttonText":"$buttonText",""" +
                """"playStoreUrl":"https://example.org/app","appLogo":"${File(app.filesDir, "logo.png").path}"}}"""
        )
        AppPref.getInstance().setValue("isStatusChanged", true)
    }

    private fun DemoActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun changedStatusOpensThePromotionFromTheStart() {
        // A ## in the button text splits it: the part before it becomes the button title and the
        // part after it the navigate label.
        storeAdData("Get it##Install")
        val demo = startFromLauncher() as DemoActivity
        assertEquals("Longer battery life", demo.text(R.id.tvDescription))
        assertEquals("Get it", demo.text(R.id.tvButtonTitle))
        assertEquals("Install", demo.text(R.id.tvNavigate))

        demo.findViewById<View>(R.id.tvNavigate).performClick()
        val link = shadowOf(demo).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.org/app", link.dataString)

        demo.findViewById<View>(R.id.tvSkip).performClick()
        val main = follow(demo, MainActivity::class.java)
        // Collects every further activity start from the main screen that names a component.
        // generateSequence stops at the first null, so an empty result means main opened no other
        // screen.
        val screens = generateSequence { shadowOf(main).nextStartedActivity }.filter { it.component != null }
        assertNull(screens.firstOrNull())
        demo.onBackPressed()
        assertEquals(true, demo.isFinishing)
    }

    @Test
    fun buttonTextWithoutTitleGoesOnTheButtonAndNoChangeKeepsTheMainScreen() {
        storeAdData("Open")
        val demo = startFromLauncher() as DemoActivity
        // Without ##, the whole button text goes on the navigate label.
        assertEquals("Open", demo.text(R.id.tvNavigate))
        // With the flag cleared, the launcher opens MainActivity directly.
        AppPref.getInstance().setValue("isStatusChanged", false)
        assertEquals(MainActivity::class.java, startFromLauncher().javaClass)
    }
}
