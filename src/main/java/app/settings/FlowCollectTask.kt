package app.settings

import app.session.SettingsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The settings list's collections, launched by SettingsFragment: kind 3 applies each preference
 * state to the list (SettingsUpdater kind 1), kind 1 handles the one-off events (SettingsUpdater
 * kind 0).
 */
class FlowCollectTask(
    private val fragment: SettingsFragment,
    completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel: SettingsViewModel = fragment.getViewModel()
        when (kind) {
            3 -> viewModel.preferenceState.collect(SettingsUpdater(fragment, 1))
            else -> viewModel.events.collect(SettingsUpdater(fragment, 0))
        }
    }
}
