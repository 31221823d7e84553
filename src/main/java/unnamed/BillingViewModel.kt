/*
 * Exposes several state flows taken from ProfileManager.instance and runs an Adapty purchase,
 * saving the outcome through getSettings(). startPurchase only starts Adapty.makePurchase, and all
 * handling happens later in its callback. Errors and pending results are only logged. A successful
 * purchase stores the first access level's product id, base plan id and active-until time.
 */
package unnamed

import android.app.Activity
import android.util.Log
import androidx.lifecycle.ViewModel
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class BillingViewModel : ViewModel() {
    /**
     * Each state property below reads a flow straight from this instance without changing it, so
     * the mismatched names carry no extra logic.
     */
    private val billing = ProfileManager.instance

    val productsState = billing.subscriptionStateFlow
    val purchaseState = billing.profileStateFlow
    val errorState = billing.productsStateFlow
    val loadingState = billing.flowStateFlow
    val restoreState = billing.purchaseStateFlow

    /**
     * events is the read-only view for collectors, while eventFlow stays public and anyone can
     * emit to it.
     */
    val eventFlow = MutableSharedFlow<Any>()
    val events = eventFlow.asSharedFlow()

    override fun onCleared() {
        Log.d("BillingViewModel", "onCleared")
    }

    //Start Adapty purchase flow
    fun startPurchase(activity: Activity, product: AdaptyPaywallProduct) {
        Log.d("BillingViewModel", "Attempting purchase with Adapty for product: ${product.vendorProductId}")

        // The result arrives asynchronously in the callback, so startPurchase returns at once and
        // gives its caller nothing back.
        Adapty.makePurchase(
            activity = activity,
            product = product,
            callback = object : ResultCallback<AdaptyPurchaseResult> {
                override fun onResult(result: AdaptyResult<AdaptyPurchaseResult>) {
                    when (result) {
                        is AdaptyResult.Error -> {
                            val error = result.error
                            Log.e("BillingViewModel", "Purchase failed: ${error.message}")
                        }
                        is AdaptyResult.Success -> {
                            val purchaseResult = result.value
                            Log.d("BillingViewModel", "Purchase callback: $purchaseResult")

                            when (purchaseResult) {
                                is AdaptyPurchaseResult.Pending -> {
                                    Log.d("BillingViewModel", "Purchase pending")
                                }
                                is AdaptyPurchaseResult.Success -> {
                                    val profile = purchaseResult.profile
                                    Log.d("BillingViewModel", "Purchase succeeded: ${profile.accessLevels}")

                                    // Only the first access level in the map is used, and if there
                                    // are none nothing is saved.
                                    profile.accessLevels.values.firstOrNull()?.let { level ->
                                        getSettings().setProductId(level.vendorProductId)
                                        getSettings().setActiveBasePlanId(level.basePlanId)

                                        val newEndDate = level.expiresAt
                                        if (newEndDate != null) {
                                            // The sum reduces to the expiry time in milliseconds,
                                            // apart from the gap between the two clock reads:
                                            // reads of 500 and 502 with an expiry of 10000 give
                                            // 500 + 9498 = 9998.
                                            val newActiveUntil = System.currentTimeMillis() + (newEndDate.time - System.currentTimeMillis())
                                            getSettings().setActiveUntil(newActiveUntil)
                                        } else if (level.basePlanId.equals("lifetime-tier-plan", ignoreCase = true)) {
                                            getSettings().setActiveUntil(Long.MAX_VALUE)
                                        }
                                    }
                                }
                                else -> Unit
                            }
                        }
                    }
                }
            }
        )
    }
}
