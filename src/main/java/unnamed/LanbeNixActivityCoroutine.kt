/*
 * Suspend helpers drive LanbeNixActivity's UI from coroutines. Products state from the activity's
 * audio engine feeds the playback speed directives panel, and repeated equal states are filtered
 * out first. Several helpers wait a fixed delay and then change views, so they belong in a scope
 * tied to the activity. One helper loads a flag on the score player's dispatcher before writing it
 * into the session state.
 */
package unnamed

import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

/**
 * Suspends for as long as the flow keeps emitting; distinctUntilChanged with == means an equal
 * Loaded value arriving twice does not rebuild the panel again.
 */
suspend fun collectProductsState(activity: LanbeNixActivity) {
    activity.audioEngine.value.productsState
        .distinctUntilChanged { old, new -> old == new }
        .collect { productsState ->
            with(activity) {
                when (productsState) {
                    is ProductsState.Idle -> {}

                    is ProductsState.Loading -> {
                        // While loading, the panel is built without products only if no playback
                        // tempo is set yet, so an existing tempo setup stays until Loaded arrives.
                        if (playbackTempo == null) {
                            setupPlaybackSpeedDirectivesPanel()
                        }
                    }

                    is ProductsState.Loaded -> {
                        // Loaded rebuilds the panel from the fetched product list.
                        setupPlaybackSpeedDirectivesPanel(productsState.products)
                    }

                    is ProductsState.Error -> {}
                }
            }
        }
}

// Collects the products state only while the activity's lifecycle allows it.
suspend fun LanbeNixActivity.collectProductsStateInLifecycle() {
    runWithLifecycle(this) { collectProductsState(this@collectProductsStateInLifecycle) }
}

suspend fun LanbeNixActivity.resetScoreAfterDelay() {
    delay(10.milliseconds)
    scoreContainerView.reset()

    // After the score is cleared, the mode goes back to sight-singing with info hidden and no
    // transposition, and navigation is then refreshed to match.
    updateModeUi(isSightSinging = true, isInfoShown = false, isTransposed = false)
    updateNavigationState()
}

private suspend fun LanbeNixActivity.collectNoteEvents() {
    lanbeNixViewModel.noteEvents.collect { event ->
        when (event) {
            LanbeNixViewModel.NoteEvent.Began -> {}
            LanbeNixViewModel.NoteEvent.Check -> {}
            is LanbeNixViewModel.NoteEvent.Cleared -> {}
            is LanbeNixViewModel.NoteEvent.Passed -> {}
        }
    }
}

private suspend fun LanbeNixActivity.collectSessionEvents() {
    lanbeNixViewModel.sessionEvents.collect { event ->
        when (event) {
            LanbeNixViewModel.SessionEvent.Begin -> {}
            is LanbeNixViewModel.SessionEvent.End -> {}
            is LanbeNixViewModel.SessionEvent.Perform -> {}
        }
    }
}

private suspend fun LanbeNixActivity.collectScoreEvents() {
    lanbeNixViewModel.scoreEvents.collect { event ->
        when (event) {
            LanbeNixViewModel.ScoreEvent.Begin -> {}
            LanbeNixViewModel.ScoreEvent.Countdown -> {}
            is LanbeNixViewModel.ScoreEvent.Locate -> {
            }

            LanbeNixViewModel.ScoreEvent.StartWaiting -> {}
            LanbeNixViewModel.ScoreEvent.StopWaiting -> {}
        }
    }
}

// Loads on the score player's context; a null result keeps the current value.
private suspend fun LanbeNixActivity.loadSessionState() {
    // withContext runs loadFlag on the score player's dispatcher and resumes on the caller's
    // context before sessionState is written.
    val loaded = withContext(scorePlayer.dispatcher) { scorePlayer.loadFlag(sessionState) }
    if (loaded != null) {
        sessionState.retryFailed = loaded
    }
}

private suspend fun LanbeNixActivity.refreshAfterDelay() {
    delay(500.milliseconds)
    updateNavigationState()
}

private suspend fun LanbeNixActivity.animateTodaysTrainingAfterDelay() {
    delay(1000.milliseconds)
    // One second after the call, the list scales back to full size in both axes over 500 ms.
    todaysTrainingRecyclerView.animate()
        .scaleY(1f)
        .scaleX(1f)
        .setDuration(500)
}

private suspend fun LanbeNixActivity.enableStartButtonAfterDelay() {
    delay(1000.milliseconds)
    // One second after the call, the button shows the stop label and accepts taps again.
    startButton.text = resources.getString(R.string.stop_button_text)
    startButton.isEnabled = true
}

private suspend fun LanbeNixActivity.hideCoachAfterDelay() {
    // Coach feedback appears and the pulse stops 1.7 seconds after the call.
    delay(1700.milliseconds)
    showCoachFeedback()
    coachView.stopPulse()
}
