/*
 * Runs one billing step picked by variant: collecting the client state, emitting events on the
 * purchase flow, or retrying the connection. Variant 4 makes a variant-3 instance and runs it on
 * the main dispatcher, so that dialog event is emitted from the main thread.
 */
package app.billing

import android.util.Log
import com.daldavel.android.sightsinging.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class BillingRetryRoutine(
    private val billingService: BillingServiceWrapper,
    // Selects which billing routine runs.
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                // Never returns: the state flow is collected indefinitely.
                billingService.billingClient.stateFlow.collect(
                    SuspendAction(0, billingService),
                )
            }

            1 -> {
                // A purchase went through: the settings screen asks for a review (NoEvent).
                billingService.purchaseFlow.emit(NoEvent.INSTANCE)
            }

            2 -> {
                // The toast text comes from resources through the service's context, so it follows
                // the device's configuration.
                val message = billingService.context.getString(
                    R.string.restore_purchase_done_message,
                )
                val toastEvent = ShowToastEvent(message)
                val emitter = billingService.purchaseFlow
                emitter.emit(toastEvent)
            }

            3 -> {
                // Unlike the toast text, this dialog text is a fixed literal and is not localized.
                val dialogEvent = ShowDialogEvent("[Warning] BillingClient is not ready.")
                val emitter = billingService.purchaseFlow
                emitter.emit(dialogEvent)
            }

            4 -> {
                // withContext takes the variant-3 instance as its block and suspends until that
                // emit has finished.
                withContext(Dispatchers.Main, BillingRetryRoutine(billingService, 3))
            }

            else -> {
                // Every variant other than 0 to 4 waits two seconds, then starts a new connection,
                // passing a new listener for each attempt.
                delay(2000L)
                Log.d("BillingServiceWrapper", "Retrying billing connection...")
                billingService.billingClient.client.startConnection(
                    BillingConnectionListener(billingService),
                )
            }
        }
    }
}
