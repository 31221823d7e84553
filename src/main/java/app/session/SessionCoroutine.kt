/*
 * Turns a settings-screen click code into an event emitted on the view model's eventChannel.
 * SessionCoroutine is a suspend function object whose invoke ignores its scope and passes its
 * stored kind to caseOverride.
 */
package app.session

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The settings screen's click work run in the view model's scope: kind is the event case of
 * caseOverride (3 dismiss, 4 restore or manage ...).
 */
class SessionCoroutine(
    private val viewModel: SettingsViewModel,
    completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.caseOverride(kind)
}

    suspend fun SettingsViewModel.caseOverride(test: Int) {
        // 1 and 2 both mean manage, and any code above 4 emits a purchase click. For 4, a disabled
        // setting emits a restore click, and an enabled one emits OpenUrl only while the header is
        // visible, otherwise nothing.
        when (test) {
            0 -> eventChannel.emit(LoadSettingFragment(preferenceState.value.isSettingEnabled))
            1, 2 -> eventChannel.emit(ManageClick.INSTANCE)
            3 -> eventChannel.emit(DismissClick.INSTANCE)
            4 -> {
                if (!headerState.value.isSettingEnabled) {
                    eventChannel.emit(RestoreClick.INSTANCE)
                } else {
                    if (headerState.value.isHeaderVisible) {
                        eventChannel.emit(OpenUrl())
                    }
                }
            }
            else -> eventChannel.emit(PurchaseClick.INSTANCE)
        }
    }
