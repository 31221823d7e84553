package courseselector

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity
import kotlin.coroutines.Continuation

// Coroutine bodies merged into one class, selected by caseIndex:
// 0 and 2 collect the view model's flows, 1 and 3 run those bodies while the screen is started.
class CourseSelectorCoroutine(val activity: CourseSelectorActivity, val caseIndex: Byte) : suspend (Any?) -> Any? {

    /**
     * The form CourseSelectorActivity launches; the continuation argument is unused.
     */
    constructor(activity: CourseSelectorActivity, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?, caseIndex: Int) :
        this(activity, caseIndex.toByte())

    override suspend fun invoke(scope: Any?): Any? {
        val viewModel = ViewModelProvider(activity)[CourseSelectorViewModel::class.java]
        // Cases 1 and 3 start cases 0 and 2 each time the screen is started. Any byte above 2 acts
        // as 3.
        when (caseIndex.toInt()) {
            0 -> viewModel.courses.collect(CourseFlowCollector(activity, 0))
            1 -> activity.repeatOnLifecycle(Lifecycle.State.STARTED) { CourseSelectorCoroutine(activity, 0).invoke(this) }
            2 -> viewModel.selectedCourse.collect(CourseFlowCollector(activity, 1))
            else -> activity.repeatOnLifecycle(Lifecycle.State.STARTED) { CourseSelectorCoroutine(activity, 2).invoke(this) }
        }
        return Unit
    }
}
