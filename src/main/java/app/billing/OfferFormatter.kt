package app.billing

import com.android.billingclient.api.ProductDetails

/** One subscription offer as text for the purchase error report: base plan, token and prices. */
class OfferFormatter(@Suppress("UNUSED_PARAMETER") kind: Int) : (Any?) -> CharSequence {
    override fun invoke(offer: Any?): CharSequence {
        val details = offer as ProductDetails.SubscriptionOfferDetails
        val phases = details.pricingPhases.pricingPhaseList.joinToString { "${it.formattedPrice} / ${it.billingPeriod}" }
        return "basePlanId: ${details.basePlanId}\nofferToken: ${details.offerToken}\npricingPhases: $phases"
    }
}
