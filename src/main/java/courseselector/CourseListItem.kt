package courseselector

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.drill.StepsCourse
import com.daldavel.android.sightsinging.databinding.CourseSelectorCellBinding

/** One row of the course selector's list: a course or a divider between course groups. */
sealed interface CourseListItem

/** A course with its counts of green items and of all items; hasTrophy when every item is green. */
data class CourseItem(
    @JvmField val course: StepsCourse,
    @JvmField val title: String,
    @JvmField val greenCount: Int,
    @JvmField val totalCount: Int,
    @JvmField val hasTrophy: Boolean
) : CourseListItem

/** The break between two course groups. */
object DividerItem : CourseListItem

class CourseViewHolder(@JvmField val binding: CourseSelectorCellBinding) : RecyclerView.ViewHolder(binding.root)

class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)
