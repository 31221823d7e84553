/*
 * Launches a Play Billing purchase flow as a suspend function object and reports failures as
 * ShowDialogEvent values emitted on the service's purchaseFlow. It checks client readiness, then
 * the Activity's state, and returns early after emitting a warning if either check fails.
 * Otherwise it calls launchBillingFlow, and both a non-OK response and a thrown exception produce
 * a dialog message.
 */
package app.billing

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.CoroutineScope

internal class BillingLaunchCoroutine(
    private val service: BillingServiceWrapper,
    private val activity: Activity,
    private val params: BillingFlowParams
) : suspend (CoroutineScope) -> Unit {

override suspend fun invoke(scope: CoroutineScope) {
    val flowDispatch = service.purchaseFlow
    val client = service.billingClient
    // Readiness is tested before the Activity, so a disconnected client is reported even when the
    // Activity is also gone.
    if (!client.isReady()) {
        Log.w("BillingServiceWrapper", "[Warning] launchBillingFlow: BillingClient is not ready.")
        flowDispatch.emit(ShowDialogEvent("[Warning] launchBillingFlow: BillingClient is not ready."))
        return
    }
    if (activity.isFinishing || activity.isDestroyed) {
        Log.e("BillingServiceWrapper", "Cannot launch billing flow: Activity is finishing or destroyed.")
        flowDispatch.emit(ShowDialogEvent("Cannot launch billing flow: Activity is finishing or destroyed."))
        return
    }
    try {
        val launchClient = service.billingClient
        val billingResult = launchClient.launchBillingFlow(activity, params)
        val code = billingResult.responseCode
        // An OK code emits nothing, so success here produces no event.
        if (code != BillingClient.BillingResponseCode.OK) {
            // For example, a response code of 3 ends the message with "(responseCode: 3)".
            val msg = "Failed to launch billing flow: ${billingResult.debugMessage} (responseCode: $code)"
            Log.e("BillingServiceWrapper", msg)
            flowDispatch.emit(ShowDialogEvent(msg))
        }
    } catch (e: Exception) {
        // Any failure while launching, including the error report above, ends in a generic retry message.
        Log.e("BillingServiceWrapper", "Exception launching billing flow: ${e.message}", e)
        val dispatch = service.purchaseFlow
        dispatch.emit(ShowDialogEvent("Error starting purchase flow. Please try again."))
    }
}
}
