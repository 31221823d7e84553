/*
 * Base activity that treats settings as enabled when the billing view model reports either the
 * setting functionality or a subscription. Subclasses override isSettingEnabledUpdated to react
 * when that state flips.
 */
package com.daldavel.android.sightsinging

import android.os.Bundle
import androidx.activity.viewModels
import com.daldavel.android.sightsinging.storeui.billing.BillingViewModel

open class EntitlementObserveActivity: BaseActivity() {
    private val billingViewModel: BillingViewModel by viewModels()

    var isSettingEnabled: Boolean = false
        protected set

    // Called when isSettingEnabled is updated.
    open fun isSettingEnabledUpdated() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null values from either LiveData count as false.
        billingViewModel.settingFunctionalityLiveData.combineWith(
            billingViewModel.subscriptionLiveData
        ) { settingFunctionality, subscription ->
            (settingFunctionality == true) to (subscription == true)
        }.observe(this) {
            val tempIsSettingEnabled = isSettingEnabled
            isSettingEnabled = it.first || it.second
            // Only a real change notifies subclasses, so repeated identical emissions do not
            // re-run their logic.
            if (tempIsSettingEnabled != isSettingEnabled) {
                isSettingEnabledUpdated()
            }
        }
    }
}
