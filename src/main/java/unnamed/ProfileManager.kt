/*
 * Keeps subscription state fed by Adapty, exposing each mutable state flow only through a
 * read-only view. Construction registers a profile-update listener and requests the current
 * profile and the "default_placement" flow. Each reply goes through a ProfileCallback tagged 0, 1
 * or 2.
 */
package unnamed

import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProfileManager {

    companion object {
        @JvmField
        @Volatile
        var instance: ProfileManager? = null
    }

    val subscriptionState = MutableStateFlow(SubscriptionStatus(false, false, false))
    val subscriptionStateFlow = subscriptionState.asStateFlow()

    val profileState = MutableStateFlow<Any?>(null)
    val profileStateFlow = profileState.asStateFlow()

    val flowState = MutableStateFlow<Any?>(null)
    val flowStateFlow = flowState.asStateFlow()

    val productsState = MutableStateFlow<Any?>(null)
    val productsStateFlow = productsState.asStateFlow()

    val purchaseState = MutableStateFlow<Any?>(null)
    val purchaseStateFlow = purchaseState.asStateFlow()

    init {
        Adapty.setOnProfileUpdatedListener(ProfileCallback(this, 0))
        Adapty.getProfile(ProfileCallback(this, 1))
        Adapty.getFlow("default_placement", callback = ProfileCallback(this, 2))
    }

    fun onProfileUpdated(profile: AdaptyProfile) {
        // True when at least one purchase of the setting functionality was not refunded.
        val hasSettingFunctionality = profile.nonSubscriptions["com.daldavel.android.sightsinging.setting_functionality"]
            ?.any { !it.isRefund } == true
        // Premium counts only with an active premium level and no unrefunded setting purchase, so
        // an active premium plus one such purchase gives false. The copy leaves the third flag as
        // it was.
        val isPurchased = profile.accessLevels["premium"]?.isActive == true && !hasSettingFunctionality
        subscriptionState.value = subscriptionState.value.copy(
            hasSettingFunctionality = hasSettingFunctionality,
            isPremium = isPurchased
        )
    }

}
