/*
 * Sends the view model's uiState and eventsFlow to LevelSelectorEventHandler, built with 0 and 1
 * respectively, collecting only while the activity is at least STARTED.
 */
package levelselector

import androidx.lifecycle.whenStarted
import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity

class LevelSelectorObserver(private val activity: LevelSelectorActivity) {

    suspend fun collectUiState() {
        activity.levelSelectorViewModel.uiState.collect(
            LevelSelectorEventHandler(
                activity,
                0
            )
        )
    }

    /**
     * collect suspends until the flow ends, so this and observeEventsFlow need separate coroutines
     * to run together.
     */
    suspend fun observeUiState() {
        activity.whenStarted { collectUiState() }
    }

    suspend fun collectEventsFlow() {
        activity.levelSelectorViewModel.eventsFlow.collect(
            LevelSelectorEventHandler(
                activity,
                1
            )
        )
    }

    suspend fun observeEventsFlow() {
        activity.whenStarted { collectEventsFlow() }
    }

}
