package levelselector

import app.score.LessonCatalog
import com.daldavel.android.sightsinging.steps.readScoreData
import app.util.AppHelpers
import kotlin.coroutines.Continuation

class ViewModelCollector(private val viewModel: LevelSelectorViewModel) : suspend (Any?) -> Any? {

    // 0: open the stored item in the practice screen, 1: tell that a setting is required
    private var variant = 0

    /**
     * The form ConstraintsAction launches; the continuation argument is unused.
     */
    constructor(viewModel: LevelSelectorViewModel, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?, variant: Int) : this(viewModel) {
        this.variant = variant
    }

    override suspend fun invoke(scope: Any?): Any? {
        if (variant == 0) {
            // The stored course, level and item name the exercise; its sheet goes to the
            // repository, where the practice screen reads it. An unreadable file opens nothing.
            val setting = AppHelpers.getSettings()
            val course = setting.stepsCourse ?: return Unit
            val scoreData = readScoreData(viewModel.getApplication(), course, setting.stepsCourseLevelId, setting.stepsCourseItemId)
                ?: return Unit
            viewModel.repository.player = LessonCatalog.createSettings(scoreData, course)
            sendOpenSightSinging()
        } else {
            sendShowSettingRequiredAlert()
        }
        return Unit
    }

    /**
     * Suspends the caller until emit returns; each call sends one event.
     */
    suspend fun sendOpenSightSinging() {
        viewModel.eventChannel.emit(OpenSightSinging.INSTANCE)
    }

    suspend fun sendShowSettingRequiredAlert() {
        viewModel.eventChannel.emit(ShowSettingRequiredAlert.INSTANCE)
    }

}
