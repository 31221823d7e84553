package todaystraining

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.daldavel.android.sightsinging.R
import app.util.AppHelpers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.Locale
import model.TrainingItem

/** One-off requests of the today's training dialog to its fragment. */
sealed class TrainingEvent

/** The challenge button: today's training starts ("training_start" to the menu). */
object StartTraining : TrainingEvent()

/** The info button: the training status dialog shows. */
object ShowStatus : TrainingEvent()

/** The later button: the dialog closes. */
object Dismiss : TrainingEvent()

/**
 * What the today's training dialog shows: the plan, stage and days left, the progress of the
 * whole plan, whether today is done, and the 5 steps of today with their scores.
 */
class TrainingUiState(
    @JvmField val dataText: String,
    @JvmField val percentText: String,
    @JvmField val completed: Boolean,
    @JvmField val items: List<TrainingItem>,
)

/**
 * Today's training from the stored training data (7 days a stage, 5 steps a day, a step counts
 * as done from a score of 80).
 */
class TrainingViewModel(application: Application) : AndroidViewModel(application) {

    private val events = MutableSharedFlow<TrainingEvent>()

    /** The dialog's events. */
    val trainingState: SharedFlow<TrainingEvent> = events

    private val uiState = MutableStateFlow(readState())

    /** The dialog's content. */
    val itemsState: StateFlow<TrainingUiState> = uiState

    fun challenge() {
        viewModelScope.launch { events.emit(StartTraining) }
    }

    fun later() {
        viewModelScope.launch { events.emit(Dismiss) }
    }

    fun info() {
        viewModelScope.launch { events.emit(ShowStatus) }
    }

    private fun readState(): TrainingUiState {
        val context = getApplication<Application>()
        val trainingData = AppHelpers.getSettings().trainingData
        // Days left in the stage, today included: day 7 leaves 1.
        val remainingDays = 8 - trainingData.day
        val dataFormat = context.getString(
            if (remainingDays == 1) R.string.todays_training_data_single else R.string.todays_training_data
        )
        val dataText = String.format(
            dataFormat, trainingData.planName, trainingData.stage + 1, trainingData.totalStageCount, remainingDays
        )
        val percent = trainingData.getProgressPercentage()
        val percentText = if (percent == 100.0) "100%" else String.format(Locale.ROOT, "%.1f%%", percent)
        return TrainingUiState(dataText, percentText, trainingData.isTodayCompleted, AppHelpers.todaysTrainingItems(trainingData))
    }
}
