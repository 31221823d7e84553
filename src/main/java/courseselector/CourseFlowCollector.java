/*
 * Collects values from a Kotlin coroutine flow for the course selector screen, with one class
 * serving two flows chosen by a mode byte. In mode 0, each emitted list is handed to the screen's
 * adapter. In other modes, each emitted course opens the level selector with that course's value.
 * Emit does all its work at once and returns Unit.
 */
package courseselector;

import android.content.Intent;

import app.dictation.SelectorListAdapter;
import app.drill.StepsCourse;

import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;
import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

public final class CourseFlowCollector implements FlowCollector {
    public final CourseSelectorActivity activity;
    /**
     * Set once in the constructor, this fixes which branch emit takes for every value this
     * collector receives.
     */
    public final byte mode;

    public CourseFlowCollector(CourseSelectorActivity courseSelectorActivity, byte mode) {
        this.mode = mode;
        this.activity = courseSelectorActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation callback) {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        CourseSelectorActivity courseSelectorActivity = this.activity;
        switch (mode) {
            // Mode 0 receives the course list; any other mode receives one chosen course.
            case 0:
                // A mode 0 collector fed anything other than a List fails here with
                // ClassCastException.
                List list = (List) obj;
                SelectorListAdapter trainingAdapter = courseSelectorActivity.adapter;
                if (trainingAdapter != null) {
                    trainingAdapter.submitList(list);
                    return unit;
                }
                // Using the adapter before it is set throws here.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                // Never reached, since the call above always throws; it only ends the branch
                // without a return value.
                throw null;
            default:
                // Any mode other than 0, such as 1 or -1, takes this branch and expects a
                // StepsCourse.
                StepsCourse course = (StepsCourse) obj;
                Intent intent = new Intent(courseSelectorActivity, LevelSelectorActivity.class);
                // The course is passed as its value under the extra key "stepsCourse".
                intent.putExtra("stepsCourse", course.value);
                courseSelectorActivity.startActivity(intent);
                return unit;
        }
    }
}
