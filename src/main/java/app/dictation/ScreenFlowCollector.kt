package app.dictation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects the view model's event flow while the fragment is at least STARTED.
 */
internal suspend fun DictationAnswerPickerFragment.collectEventsWhenStarted() {
    // repeatOnLifecycle cancels the collection when the fragment stops and restarts it when it
    // starts again.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.eventFlow.collect { event ->
            handleUiEvent(event)
        }
    }
}

/**
 * Collects the view model's state flow while the fragment is at least STARTED.
 */
internal suspend fun DictationAnswerPickerFragment.collectStateWhenStarted() {
    // This suspends until the lifecycle is destroyed, so it needs its own coroutine, separate from
    // the event collector.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.stateFlow.collect { newState ->
            handleStateChange(newState)
        }
    }
}
