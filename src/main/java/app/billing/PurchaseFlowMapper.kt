/*
 * Maps each upstream value by variant before passing it on. Purchase lists become ownership
 * booleans, and a map of pairs becomes a summed count. Any other variant forwards non-null values
 * unchanged.
 */
package app.billing

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

class PurchaseFlowMapper(
    private val next: FlowCollector<Any?>,
    // Selects which mapping is applied to the upstream value.
    val variant: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> {
                // True if any purchase contains one of the known products.
                val purchases = value as List<Purchase>
                // Example: with purchases holding products [a] and [b, c] and subscription ids
                // {c}, the result is true because the second purchase matches.
                val owned = purchases.any { purchase ->
                    purchase.products.intersect(ProductIds.subscriptionIds.toSet()).isNotEmpty()
                }
                next.emit(owned)
            }

            1 -> {
                val purchases = value as List<Purchase>
                // Unlike variant 0, this checks one fixed product id by exact string match.
                val unlocked = purchases.any { purchase ->
                    purchase.products.contains(
                        "com.daldavel.android.sightsinging." + "setting_functionality",
                    )
                }
                next.emit(unlocked)
            }

            3 -> {
                var total = 0
                for (entry in (value as Map<*, *>).values) {
                    // Each map value must be a Pair whose second part is a Number. For example,
                    // values 2 and 3.7 sum to 5, because toInt cuts 3.7 down to 3.
                    total += ((entry as Pair<*, *>).second as Number).toInt()
                }
                next.emit(total)
            }

            else -> {
                // Variant 2 lands here too. Null values are dropped, not forwarded.
                if (value == null) return
                return next.emit(value)
            }
        }
    }
}
