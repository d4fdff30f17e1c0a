// Stand-in for the store's billing service, which is not rebuilt here: always unpaid.
package standin.billing

import android.app.Activity

/**
 * Stand-in for the store's billing service, which is not rebuilt here: every purchase is
 * answered as unpaid. Only a test's own call to [answerWith] makes it answer otherwise.
 */
object BillingStandIn {

    enum class PurchaseState { UNPAID, PENDING, PURCHASED }

    private var answer = PurchaseState.UNPAID

    /** For tests only. */
    fun answerWith(state: PurchaseState) {
        answer = state
    }

    fun launchPurchaseFlow(activity: Activity, onResult: (PurchaseState) -> Unit) {
        onResult(answer)
    }
}
