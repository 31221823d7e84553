package q7

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.repeatOnLifecycle
import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity
import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity
import kotlin.coroutines.Continuation

/**
 * The course selector's collectors, started from onCreate and run while the screen is started:
 * kind 1 shows the view model's course rows in the list, kind 3 opens the level list of the
 * course that was picked. The continuation argument is unused.
 */
class CourseSelectorCoroutine(
    private val activity: CourseSelectorActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    override suspend fun invoke(scope: Any?): Any? {
        val viewModel = ViewModelProvider(activity)[CourseSelectorViewModel::class.java]
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            if (kind == 1) {
                viewModel.courses.collect { activity.adapter.submitList(it) }
            } else {
                viewModel.selectedCourse.collect { course ->
                    val intent = Intent(activity, LevelSelectorActivity::class.java)
                    intent.putExtra("stepsCourse", course.value)
                    activity.startActivity(intent)
                }
            }
        }
        return Unit
    }
}
