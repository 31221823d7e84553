package app.menu

import app.drill.Course
import com.daldavel.android.sightsinging.diagnostic.todaystraining.isTodaysTrainingAvailable
import app.util.AppHelpers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * The menu's steps that run in the view model's scope (launched by MenuClickListener,
 * MenuDeferredAction and MenuResultListener); code picks the step. Each step emits the MenuAction
 * that MenuEventHandler then acts on. completion is not used: every launch gets its own run.
 */
class MenuSuspendAction(
    private val viewModel: MenuViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    private val code: Int,
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    /** The FAQ step: the intro for the sight-singing course. */
    constructor(viewModel: MenuViewModel, completion: Continuation<Unit>?) : this(viewModel, completion, INTRO)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? =
        suspend { run(scope) }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun run(scope: CoroutineScope) {
        val action: MenuAction? = when (code) {
            START -> {
                start(scope)
                null
            }
            0 -> AppInfoAction.INSTANCE
            // The diagnostic report needs a diagnostic test taken first (the alert that asks for it).
            1 -> if (AppHelpers.getSettings().diagnosticReport.ordinal == 0) EmptyStateObject.instance else DiagnosticReportAction.INSTANCE
            // A clef was chosen in the diagnostic clef dialog: the test starts.
            2 -> SightSingingAction.INSTANCE
            3 -> EmptyStateObjectB.instance
            4 -> flaggedTraining(Course.EAR_TRAINING_DICTATION)
            5 -> flaggedTraining(Course.EAR_TRAINING_SINGING)
            8 -> flaggedTraining(Course.SIGHT_SINGING)
            6 -> CourseSelectorAction.INSTANCE
            10 -> FeaturedCourseAction.INSTANCE
            11 -> todaysTraining()
            13 -> if (AppHelpers.getSettings().course != Course.SIGHT_SINGING) ShowDiagnosticTestRequiredAlert.INSTANCE else DiagnosticClefDialogAction.INSTANCE
            // Today's training was started from its dialog.
            14 -> SightSingingAction.INSTANCE
            INTRO -> ShowIntroDialog()
            else -> null
        }
        if (action != null) {
            viewModel.mutableEvents.emit(action)
        }
    }

    /**
     * Today's training needs a diagnostic report and the sight-singing course; without the purchase
     * (one-time setting functionality or subscription) only stage 0, days 1 to 3.
     */
    private fun todaysTraining(): MenuAction {
        val setting = AppHelpers.getSettings()
        val billing = viewModel.billingViewModel
        val isSettingEnabled = billing.purchasesLiveData.value == true || billing.productsLiveData.value == true
        return when {
            setting.diagnosticReport.ordinal == 0 -> EmptyStateObject.instance
            setting.course != Course.SIGHT_SINGING -> ShowTodaysTrainingRequiredAlert.INSTANCE
            !isTodaysTrainingAvailable(isSettingEnabled, setting) -> ShowTodaysTrainingRequiredAlert.INSTANCE
            else -> ShowTodaysTrainingDialog.INSTANCE
        }
    }

    /** Trains the flagged sheets of the course, the first one first; none flagged: the alert. */
    private fun flaggedTraining(course: Course): MenuAction {
        val sheets = (viewModel.readOnlyState.value as MenuUiState).allFlaggedSheets[course] as List<*>?
        val first = sheets?.firstOrNull() ?: return ShowFlaggedModeRequiredAlert.INSTANCE
        // The practice screen walks this list, and the menu stores its removals on return.
        viewModel.repository.sheets = ArrayList<Any?>(sheets)
        viewModel.repository.currentSheet = first as app.sheet.FlaggedSheet
        return SightSingingAction.INSTANCE
    }

    /** On start: asks for the notification permission, then keeps the flagged-sheet counts. */
    private suspend fun start(scope: CoroutineScope) {
        // The events flow keeps nothing for later collectors, so this waits for the menu's, then
        // lets the menu finish starting (its microphone request comes first).
        viewModel.mutableEvents.subscriptionCount.first { it > 0 }
        yield()
        viewModel.mutableEvents.emit(NotificationPermissionAction.INSTANCE)
        val repository = viewModel.repository
        scope.launch {
            combine(
                repository.observeSheet(Course.SIGHT_SINGING) as Flow<List<*>>,
                repository.observeSheet(Course.EAR_TRAINING_DICTATION) as Flow<List<*>>,
                repository.observeSheet(Course.EAR_TRAINING_SINGING) as Flow<List<*>>,
            ) { sightSinging, dictation, singing ->
                mapOf(
                    Course.SIGHT_SINGING to Pair(sightSinging, null),
                    Course.EAR_TRAINING_DICTATION to Pair(dictation, null),
                    Course.EAR_TRAINING_SINGING to Pair(singing, null),
                )
            }.collectLatest { MenuViewModelUpdater(viewModel, 1).emit(it) }
        }
    }

    companion object {
        const val START = 7
        const val INTRO = -1
    }
}
