/*
 * Runs as a coroutine body that saves a flagged sheet through the view model's sheet store and
 * reports the outcome to a RoomQueryAction callback. The constructor stores the view model, sheet
 * and callback. invoke calls create to copy them into a fresh instance tied to the given
 * continuation, then runs its invokeSuspend directly and returns Unit. invokeSuspend performs a
 * blocking write with a SheetPersistAction and passes TRUE to the callback, or FALSE if an
 * Exception is thrown. The constructor always sets mode 0, and any other mode throws
 * IllegalStateException.
 */
package app.database;

import kotlin.Unit;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import androidx.room.util.DBUtil;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

// Mode 0 saves a flagged sheet and reports the outcome (mode 1, the course images, is in
// CourseSelectorCoroutineCourseImages.java, out of the build).
public final class CourseSelectorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed at 0 by the constructor; every switch below dispatches on it.
     */
    public final int mode;
    public Object contextValue;
    public final Object sourceValue;
    public final Object targetValue;

    public CourseSelectorCoroutine(SheetViewModel context, app.sheet.FlaggedSheet source, RoomQueryAction target, Continuation completion) {
        super(2, completion);
        this.mode = 0;
        this.contextValue = context;
        this.sourceValue = source;
        this.targetValue = target;
    }

    @Override
    public final Object invoke(Object scopeObj, Object completionObj) {
        int mode = this.mode;
        CoroutineScope scope = (CoroutineScope) scopeObj;
        Continuation completion = (Continuation) completionObj;
        switch (mode) {
            case 0:
                {
                    // create is needed so the stored view model, sheet and callback are bound to
                    // this call's completion rather than the original one.
                    CourseSelectorCoroutine coroutine = (CourseSelectorCoroutine) create(scope, completion);
                    Unit unit = Unit.INSTANCE;
                    // The result of invokeSuspend is discarded; invoke returns Unit either way.
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                throw new IllegalStateException("mode " + mode);
        }
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        switch (this.mode) {
            case 0:
                return new CourseSelectorCoroutine((SheetViewModel) contextValue, (app.sheet.FlaggedSheet) sourceValue, (RoomQueryAction) targetValue, completion);
            default:
                throw new IllegalStateException("mode " + mode);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                {
                    RoomQueryAction callback = (RoomQueryAction) targetValue;
                    // A resumed failure is rethrown before any database work starts.
                    ResultKt.throwOnFailure(result);
                    try {
                        app.sheet.FlaggedSheetStore sheetDao = ((SheetViewModel) contextValue).sheetDao;
                        app.sheet.FlaggedSheet flaggedSheet = (app.sheet.FlaggedSheet) sourceValue;
                        // Dereferences sheetDao, so a null store fails here with a
                        // NullPointerException, which the catch below turns into FALSE.
                        sheetDao.getClass();
                        // Runs synchronously on the calling thread against the store's database;
                        // the two flags ask Room for a writable connection inside a transaction.
                        DBUtil.performBlocking(sheetDao.database, false, true, new app.sheet.SheetPersistAction(sheetDao, flaggedSheet, 0));
                        // Only reached if the write did not throw. If the callback itself throws
                        // an Exception, the catch calls it again with FALSE.
                        callback.invoke(Boolean.TRUE);
                    } catch (Exception e) {
                        // With queryId 0 the callback logs the sheet and keeps it as the view
                        // model's pendingSheet. Errors that are not Exceptions are not caught
                        // here.
                        callback.invoke(Boolean.FALSE);
                    }
                    return Unit.INSTANCE;
                }
            default:
                throw new IllegalStateException("mode " + mode);
        }
    }
}
