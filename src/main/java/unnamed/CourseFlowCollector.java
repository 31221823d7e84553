package unnamed;

import android.content.Intent;

import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;
import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity;

import java.util.List;

public final class CourseFlowCollector implements ViewModelScope {
    public final CourseSelectorActivity activity;
    public final byte mode;

    public CourseFlowCollector(CourseSelectorActivity courseSelectorActivity, byte mode) {
        this.mode = mode;
        this.activity = courseSelectorActivity;
    }

    @Override
    public final Object emit(Object obj, SuspendCallback callback) {
        byte mode = this.mode;
        VoidResult unit = VoidResult.INSTANCE;
        CourseSelectorActivity courseSelectorActivity = this.activity;
        switch (mode) {
            // Mode 0 receives the course list; any other mode receives one chosen course.
            case 0:
                List list = (List) obj;
                TrainingAdapter trainingAdapter = courseSelectorActivity.courseAdapter;
                if (trainingAdapter != null) {
                    trainingAdapter.setItems(list);
                    return unit;
                }
                // Using the adapter before it is set throws here.
                LateinitChecks.throwUninitialized("courseAdapter");
                throw null;
            default:
                Course course = (Course) obj;
                Intent intent = new Intent(courseSelectorActivity, LevelSelectorActivity.class);
                // The course is passed as its rawValue under the extra key "stepsCourse".
                intent.putExtra("stepsCourse", course.rawValue);
                courseSelectorActivity.startActivity(intent);
                return unit;
        }
    }
}
