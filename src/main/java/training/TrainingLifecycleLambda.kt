/*
 * Collects the view model's training and items state flows into the dialog fragment, each through
 * a TrainingStateCollector with its own mode. Collection restarts each time the lifecycle reaches
 * STARTED and is cancelled when it drops below.
 */
package training

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun TodaysTrainingDialogFragment.collectTrainingState() {
    getViewModel().trainingState.collect(TrainingStateCollector(this, 0))
}

internal suspend fun TodaysTrainingDialogFragment.collectItemsState() {
    getViewModel().itemsState.collect(TrainingStateCollector(this, 1))
}

suspend fun TodaysTrainingDialogFragment.collectTrainingStateInLifecycle() {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { collectTrainingState() }
}

suspend fun TodaysTrainingDialogFragment.collectItemsStateInLifecycle() {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { collectItemsState() }
}
