package app.dictation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The dictation picker's background steps, chosen by mode: 0 checks the selected answer (marks
 * it and the correct one; once checked, asks the screen to go on), 1 tells that no more sheets can
 * be flagged, 2 tells what flagging does (first use of the switch), any other mode ends the
 * playing state once the melody has played.
 */
class DictationLaunchBlock(
    private val viewModel: DictationViewModel,
    continuation: Continuation<*>?,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val current = viewModel.state.value
                if (current.isAnswerChecked) {
                    viewModel.events.emit(PickerRequestEvent())
                    return
                }
                if (current.selectedIndex < 0) return
                val checked = current.answerItems.map { item ->
                    when {
                        item.type == AnswerResult.CORRECT -> item.checked(true, false)
                        item.id == current.selectedIndex -> item.checked(false, true)
                        else -> item
                    }
                }
                viewModel.state.value = DictationUiState(
                    current.isFlagged, true, current.isPlaying, current.useHint,
                    current.selectedIndex, checked, current.flagPositionText
                )
            }
            1 -> viewModel.events.emit(MaxFlaggedEvent())
            2 -> viewModel.events.emit(FlagSwitchAlertEvent())
            else -> {
                delay((viewModel.totalDurationSeconds * 1000).toLong())
                val current = viewModel.state.value
                viewModel.state.value = DictationUiState.copy(current, false, false, false, 0, null, null, 123)
            }
        }
    }
}
