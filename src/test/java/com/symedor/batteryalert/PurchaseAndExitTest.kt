/*
 * Covers the remove-ads purchase flow, the banner size, the rate dialog and the exit screen behind
 * back on the main screen. Purchase results are set with BillingStandIn.answerWith and reset after
 * each test. The outcome is read from the REMOVE_ADS_KEY and IS_PURCHASE_PENDING preference keys.
 * The remove-ads icon shows with the store installer set and is hidden with none, so purchase
 * tests start through startFromStore.
 */
package com.symedor.batteryalert

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import com.common.module.storage.AppPref
import com.module.activities.ExitActivity
import com.symedor.batteryalert.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.billing.BillingStandIn
import standin.billing.BillingStandIn.PurchaseState

@RunWith(RobolectricTestRunner::class)
class PurchaseAndExitTest {

    private val prefs get() = AppPref.getInstance().sharedPreferences

    /**
     * Puts billing back to UNPAID so a PENDING or PURCHASED answer does not carry into the next
     * test.
     */
    @After
    fun tearDown() = BillingStandIn.answerWith(PurchaseState.UNPAID)

    @Suppress("DEPRECATION")
    private fun startFromStore(): MainActivity {
        // Records the store as the installer before launch; the remove-ads icon depends on it.
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        return startFromLauncher() as MainActivity
    }

    private fun MainActivity.visibility(id: Int) = findViewById<View>(id).visibility

    /**
     * Opens the purchase dialog and presses buy, then idles so the billing answer is handled
     * before the checks.
     */
    private fun MainActivity.buy() {
        findViewById<View>(R.id.ivInApp).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnBuy).performClick()
        idle()
    }

    @Test
    fun removeAdsAsksToBuyButBillingAnswersUnpaid() {
        val main = startFromStore()
        assertEquals(View.VISIBLE, main.visibility(R.id.ivInApp))
        main.buy()
        assertFalse(prefs.getBoolean("REMOVE_ADS_KEY", false))
        assertEquals(View.VISIBLE, main.visibility(R.id.ivInApp))
        // While unpaid, one banner view stays in the ad container.
        assertEquals(1, main.findViewById<ViewGroup>(R.id.adContainer).childCount)

        @Suppress("DEPRECATION")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        main.findViewById<View>(R.id.ivInApp).performClick()
        val offline = ShadowDialog.getLatestDialog()
        assertNull(offline.findViewById<View>(R.id.btnBuy))
        offline.findViewById<View>(R.id.ivClose).performClick()
        assertFalse(offline.isShowing)

        @Suppress("DEPRECATION")
        app.packageManager.setInstallerPackageName(app.packageName, null)
        // Without an installer package, the remove-ads icon is hidden at launch.
        assertEquals(View.GONE, startFromLauncher().findViewById<View>(R.id.ivInApp).visibility)
    }

    @Test
    fun purchaseAnswersPendingOrBought() {
        val main = startFromStore()
        BillingStandIn.answerWith(PurchaseState.PENDING)
        main.buy()
        assertTrue(prefs.getBoolean("IS_PURCHASE_PENDING", false))
        val pending = ShadowDialog.getLatestDialog()
        pending.findViewById<View>(R.id.tvBuy).performClick()
        assertFalse(pending.isShowing)
        // A purchase still pending is asked about again on the next start.
        startFromStore()
        assertNotNull("asked again at start", ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvBuy))

        BillingStandIn.answerWith(PurchaseState.PURCHASED)
        main.buy()
        // A completed purchase stores REMOVE_ADS_KEY, clears the pending flag, and hides both the
        // icon and the ad container.
        assertTrue(prefs.getBoolean("REMOVE_ADS_KEY", false))
        assertFalse(prefs.getBoolean("IS_PURCHASE_PENDING", true))
        assertEquals(View.GONE, main.visibility(R.id.ivInApp))
        assertEquals(View.GONE, main.visibility(R.id.adContainer))
    }

    @Test
    fun bannerSizeFollowsTheFreeHeight() {
        fun adHeight(): Int {
            val container = start(MainActivity::class.java).findViewById<ViewGroup>(R.id.adContainer)
            // Converts the banner's pixel height to dp by dividing by the screen density; for
            // example, 100 px at density 2 is 50.
            return (container.getChildAt(0).layoutParams.height / app.resources.displayMetrics.density).toInt()
        }
        assertEquals(50, adHeight())
        RuntimeEnvironment.setQualifiers("h1200dp")
        // A screen 1200 dp tall gets the 250 dp banner instead of the 50 dp one.
        assertEquals(250, adHeight())
    }

    @Test
    fun rateOpensTheStorePage() {
        val main = start(MainActivity::class.java)
        main.findViewById<View>(R.id.ivRateHome).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRate).performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.symedor.batteryalert", store.dataString)
    }

    @Test
    fun backAsksBeforeLeaving() {
        val main = start(MainActivity::class.java)
        // Back does not finish the main screen. It opens ExitActivity, whose No closes only
        // itself; Yes finishes ExitActivity as well.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        val exit = follow(main, ExitActivity::class.java)
        exit.findViewById<View>(R.id.btnNo).performClick()
        assertTrue(exit.isFinishing)
        assertFalse(main.isFinishing)
        main.onBackPressed()
        val again = follow(main, ExitActivity::class.java)
        again.findViewById<View>(R.id.btnYes).performClick()
        assertTrue(again.isFinishing)
    }
}
