/*
 * Builds suspend blocks for a ScoreOwner that pass view model events to handleEvent and state
 * values to handlePrimaryEvent. The WhenStarted variants wrap each one in repeatOnStarted, the
 * state variant through hostLifecycleOwner().
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

fun ScoreOwner.collectScoreEvents(): suspend CoroutineScope.() -> Unit = {
    viewModel.eventFlow.collect(::handleEvent)
}

fun ScoreOwner.collectScoreEventsWhenStarted(): suspend CoroutineScope.() -> Unit = {
    repeatOnStarted(collectScoreEvents())
}

fun ScoreOwner.collectScoreHandleEvents(): suspend CoroutineScope.() -> Unit = {
    viewModel.stateFlow.collect(::handlePrimaryEvent)
}

fun ScoreOwner.collectScoreHandleEventsWhenStarted(): suspend CoroutineScope.() -> Unit = {
    hostLifecycleOwner().repeatOnStarted(collectScoreHandleEvents())
}
