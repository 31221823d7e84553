package courseselector

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.drill.StepsCourse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The course selector's state: the rows of its list (rebuilt by the activity on every resume) and
 * the course the user picked, which the activity's collector turns into the level list.
 */
class CourseSelectorViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField val courses = MutableStateFlow<List<CourseListItem>>(emptyList())
    @JvmField val selectedCourse = MutableSharedFlow<StepsCourse>()
}
