package base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import callbacks.AlarmSoundCallback
import com.common.module.storage.AppPref
import com.symedor.batteryalert.datalayers.serverad.OnAdLoaded
import standin.ads.AdStandIn
import standin.billing.BillingStandIn
import standin.billing.BillingStandIn.PurchaseState

/**
 * Base of every screen: its title, the listener told when a purchase answer arrives, the launch
 * ad and the purchase flow.
 */
abstract class BaseActivity : AppCompatActivity() {

    open fun getTitleResId(): Int? = null

    open fun getCompleteListener(): AlarmSoundCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTitleResId()?.let { setTitle(it) }
    }

    override fun onResume() {
        super.onResume()
        // The app-open ad is skipped on a return from a system screen and on the alarm screen.
        if (resumeFlag && !externalScreenFlag) AdStandIn.showLaunchAd(this) {}
    }

    fun launchActivity(intent: Intent) {
        startActivity(intent)
    }

    fun loadAd(onAdLoaded: OnAdLoaded) {
        AdStandIn.showLaunchAd(this) { onAdLoaded.adLoad(it) }
    }

    /**
     * A bought answer removes the ads, a pending one is kept for the next start; either way the
     * screen's listener re-checks its state.
     */
    fun launchPurchaseFlow() {
        BillingStandIn.launchPurchaseFlow(this) { state ->
            when (state) {
                PurchaseState.PURCHASED -> {
                    AppPref.getInstance().setValue("REMOVE_ADS_KEY", true)
                    AppPref.getInstance().setValue("IS_PURCHASE_PENDING", false)
                }
                PurchaseState.PENDING -> AppPref.getInstance().setValue("IS_PURCHASE_PENDING", true)
                PurchaseState.UNPAID -> Unit
            }
            getCompleteListener()?.onComplete()
        }
    }

    companion object {
        private var externalScreenFlag = false
        private var resumeFlag = true

        fun setExternalScreenFlag(flag: Boolean) {
            externalScreenFlag = flag
        }

        fun setResumeFlag(flag: Boolean) {
            resumeFlag = flag
        }
    }
}
