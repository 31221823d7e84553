package courseselector;

import android.view.View;

import app.drill.StepsCourse;

import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;

import constraints.ConstraintsAction;

import kotlin.Unit;

import selection.SelectionCallback;

/**
 * Click callback of the course selector's list (kind 2): the tapped course is handed to
 * ConstraintsAction kind 8, which stores it and moves on to the level list.
 */
public final class ItemClickCallback implements SelectionCallback {
    public final int kind;
    public final CourseSelectorActivity activity;

    public ItemClickCallback(int kind, CourseSelectorActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object course, View view) {
        new ConstraintsAction(activity, 8, (StepsCourse) course).invoke();
        return Unit.INSTANCE;
    }
}
