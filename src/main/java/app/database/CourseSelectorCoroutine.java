package app.database;

import app.greeting.CourseImageTask;

import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;

import kotlin.Unit;

import md.p_2;

import wd.t_2;
import wd.v_2;

// Mode 0 saves a flagged sheet and reports the outcome; mode 1 launches one task per course image.
public final class CourseSelectorCoroutine extends ed.h_2 implements p_2 {
    /**
     * Fixed by the constructor used, and copied into every instance l creates.
     */
    public final int mode;
    public Object contextValue;
    public final Object sourceValue;
    public final Object targetValue;

    public CourseSelectorCoroutine(SheetViewModel context, app.sheet.FlaggedSheet source, RoomQueryAction target, cd.c_2 completion) {
        super(2, completion);
        this.mode = 0;
        this.contextValue = context;
        this.sourceValue = source;
        this.targetValue = target;
    }

    /**
     * Mode 1 leaves contextValue unset until l stores the scope in it.
     */
    public CourseSelectorCoroutine(int[] source, CourseSelectorActivity target, cd.c_2 completion) {
        super(2, completion);
        this.mode = 1;
        this.sourceValue = source;
        this.targetValue = target;
    }

    @Override
    public final Object h(Object scopeObj, Object completionObj) {
        // Both modes do the same thing: build a fresh instance through l and run its body with
        // Unit.
        int mode = this.mode;
        t_2 scope = (t_2) scopeObj;
        cd.c_2 completion = (cd.c_2) completionObj;
        switch (mode) {
            case 0:
                {
                    CourseSelectorCoroutine coroutine = (CourseSelectorCoroutine) l(completion, scope);
                    Unit unit = Unit.INSTANCE;
                    coroutine.p(unit);
                    return unit;
                }
            default:
                {
                    CourseSelectorCoroutine coroutine2 = (CourseSelectorCoroutine) l(completion, scope);
                    Unit unit2 = Unit.INSTANCE;
                    coroutine2.p(unit2);
                    return unit2;
                }
        }
    }

    @Override
    public final cd.c_2 l(cd.c_2 completion, Object scope) {
        // The mode 0 copy does not keep the scope. Its contextValue stays the view model.
        switch (this.mode) {
            case 0:
                return new CourseSelectorCoroutine((SheetViewModel) contextValue, (app.sheet.FlaggedSheet) sourceValue, (RoomQueryAction) targetValue, completion);
            default:
                {
                    CourseSelectorCoroutine coroutine2 = new CourseSelectorCoroutine((int[]) sourceValue, (CourseSelectorActivity) targetValue, completion);
                    // The scope is kept so p can launch one child task per image in it.
                    coroutine2.contextValue = scope;
                    return coroutine2;
                }
        }
    }

    @Override
    public final Object p(Object result) {
        switch (this.mode) {
            case 0:
                {
                    RoomQueryAction callback = (RoomQueryAction) targetValue;
                    hf.d_2.P(result);
                    // TRUE is reported only when the write returns without throwing. If the
                    // callback itself throws an Exception on TRUE, it is called again with FALSE.
                    try {
                        app.sheet.FlaggedSheetStore sheetDao = ((SheetViewModel) contextValue).sheetDao;
                        app.sheet.FlaggedSheet flaggedSheet = (app.sheet.FlaggedSheet) sourceValue;
                        sheetDao.getClass();
                        wa.b_2.w(sheetDao.database, false, true, new app.sheet.SheetPersistAction(sheetDao, flaggedSheet, 0));
                        callback.a(Boolean.TRUE);
                    } catch (Exception e) {
                        callback.a(Boolean.FALSE);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    hf.d_2.P(result);
                    t_2 scope = (t_2) contextValue;
                    int[] courseImages = (int[]) sourceValue;
                    CourseSelectorActivity activity = (CourseSelectorActivity) targetValue;
                    // An empty array launches nothing. The tasks are started and not awaited, so p
                    // returns at once.
                    for (int image : courseImages) {
                        v_2.u(
                                scope,
                                null,
                                null,
                                new CourseImageTask(activity, image, null, 2),
                                3);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
