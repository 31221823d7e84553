package unnamed

import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity

// Coroutine bodies merged into one class, selected by caseIndex:
// 0 and 2 collect the view model's flows, 1 and 3 run those bodies through y64.E.
class CourseSelectorCoroutine(val activity: CourseSelectorActivity, val caseIndex: Byte) : suspend (Any?) -> Any? {

    override suspend fun invoke(scope: Any?): Any? {
        // Cases 1 and 3 start cases 0 and 2 through y64.E. Any byte above 2 acts as 3.
        when (caseIndex.toInt()) {
            0 -> activity.viewModel.value.stateFlow.collect(CourseFlowCollector(activity, 0))
            1 -> y64.E(activity, CourseSelectorCoroutine(activity, 0))
            2 -> activity.viewModel.value.sharedFlow.collect(CourseFlowCollector(activity, 1))
            else -> y64.E(activity, CourseSelectorCoroutine(activity, 2))
        }
        return Unit
    }
}
