package app.database;

// Not built (build-excluded.txt): mode 1 of CourseSelectorCoroutine, one task per course image of
// the course selector. Its task class (app.greeting.CourseImageTask) is not in the first commit
// and nothing starts this mode (the course selector runs courseselector.CourseSelectorCoroutine).

import app.greeting.CourseImageTask;

import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;

final class CourseSelectorCoroutineCourseImages {
    /**
     * Mode 1 leaves contextValue unset until l stores the scope in it.
     */
    public CourseSelectorCoroutine(int[] source, CourseSelectorActivity target, Continuation completion) {
        super(2, completion);
        this.mode = 1;
        this.sourceValue = source;
        this.targetValue = target;
    }


    // invoke, create and invokeSuspend of mode 1:
    void mode1() {
        switch (mode) {
            default:
                {
                    CourseSelectorCoroutine coroutine2 = (CourseSelectorCoroutine) create(scope, completion);
                    Unit unit2 = Unit.INSTANCE;
                    coroutine2.invokeSuspend(unit2);
                    return unit2;
                }
            default:
                {
                    CourseSelectorCoroutine coroutine2 = new CourseSelectorCoroutine((int[]) sourceValue, (CourseSelectorActivity) targetValue, completion);
                    // The scope is kept so p can launch one child task per image in it.
                    coroutine2.contextValue = scope;
                    return coroutine2;
                }
            default:
                {
                    ResultKt.throwOnFailure(result);
                    CoroutineScope scope = (CoroutineScope) contextValue;
                    int[] courseImages = (int[]) sourceValue;
                    CourseSelectorActivity activity = (CourseSelectorActivity) targetValue;
                    // An empty array launches nothing. The tasks are started and not awaited, so p
                    // returns at once.
                    for (int image : courseImages) {
                        BuildersKt.launch(
                                scope,
                                EmptyCoroutineContext.INSTANCE,
                                CoroutineStart.DEFAULT,
                                new CourseImageTask(activity, image, null, 2));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
