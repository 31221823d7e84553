package training

import androidx.lifecycle.l

/**
 * The second argument picks which state the collector handles: 0 here, 1 for items.
 */
internal suspend fun TodaysTrainingDialogFragment.collectTrainingState() {
    viewModel.trainingState.a(TrainingFlowCollector(this, 0))
}

internal suspend fun TodaysTrainingDialogFragment.collectItemsState() {
    viewModel.itemsState.a(TrainingFlowCollector(this, 1))
}

internal suspend fun TodaysTrainingDialogFragment.collectTrainingStateInLifecycle() {
    lifecycle.l { collectTrainingState() }
}

internal suspend fun TodaysTrainingDialogFragment.collectItemsStateInLifecycle() {
    lifecycle.l { collectItemsState() }
}
