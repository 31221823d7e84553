package app.settings

import com.daldavel.android.sightsinging.setting.SettingActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The settings screen's collections, launched in the activity's lifecycle scope: kind 3 handles the
 * screen's events, kind 5 shows the header state, kind 1 shows the billing wrapper's purchase and
 * restore messages (its UiEvents; each through SettingEventHandler). The store dialogs show the
 * view model's own errors (eventFlow) themselves.
 */
fun settingTask(activity: SettingActivity, kind: Int): suspend CoroutineScope.() -> Unit = {
    when (kind) {
        3 -> activity.settingsViewModel.events.collect(SettingEventHandler(activity, 0))
        5 -> activity.settingsViewModel.headerState.collect(SettingEventHandler(activity, 1))
        else -> {
            val billingViewModel = activity.viewModelDelegate.value
            billingViewModel.billingWrapper.purchases.collect(SettingEventHandler(activity, 2))
        }
    }
}
