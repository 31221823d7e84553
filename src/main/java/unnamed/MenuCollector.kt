/*
 * Builds suspend blocks for a MenuActivity. One handles the launch intent and then passes each
 * view model event to handleEvent; another passes state values to handlePrimaryEvent. The
 * WhenStarted variants wrap these in repeatOnStarted.
 */
package unnamed

import com.daldavel.android.sightsinging.menu.MenuActivity
import kotlinx.coroutines.CoroutineScope

fun MenuActivity.startMenuCollection(): suspend CoroutineScope.() -> Unit = {
    handleIntent(intent)
    menuViewModel.eventFlow
        .collect(::handleEvent)
}

fun MenuActivity.startMenuCollectionWhenStarted(): suspend CoroutineScope.() -> Unit = {
    repeatOnStarted(startMenuCollection())
}

fun MenuActivity.collectSecondaryMenuEvents(): suspend CoroutineScope.() -> Unit = {
    menuViewModel.stateFlow.collect(::handlePrimaryEvent)
}

fun MenuActivity.startSecondaryMenuCollectionWhenStarted(): suspend CoroutineScope.() -> Unit = {
    repeatOnStarted(collectSecondaryMenuEvents())
}
