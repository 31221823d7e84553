/*
 * Wraps a target, an argument and an integer kind into a Runnable whose run() picks an activity
 * action by kind. It either shows an error and closes the activity, records a score and launches
 * follow-up work, or launches course work with a progress array. Kinds other than 23, 24 and 28
 * match no case and do nothing.
 */
package app.dispatch;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import app.billing.ContinuationTask;
import app.database.StartupLambda;
import app.report.ReportRecorder;

import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Runs one of the app's small tasks, chosen by kind. Target and argument must have the types that
 * kind's case casts them to, or run() throws ClassCastException. (The merged class also held
 * library tasks of Crashlytics, WorkManager, datatransport and media3; the real libraries run
 * their own.)
 */
public final class DispatchTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Parameter order is target, kind, argument, which differs from the field order; kind alone
     * decides how the other two are cast.
     */
    public DispatchTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 23: {
                SightSingingActivity activity = (SightSingingActivity) target;
                String message = (String) argument;
                // Duration 1 equals Toast.LENGTH_LONG; the message is shown, logged at error
                // level, and then the activity is closed.
                Toast.makeText(activity.getApplicationContext(), message, 1).show();
                Log.e("PD in SightSinging", message);
                activity.finish();
                break;
            }
            case 24: {
                SightSingingActivity activity = (SightSingingActivity) target;
                Setting setting = (Setting) argument;
                // The score is read from the view model before the coroutine starts and is
                // recorded with the level the setting derives.
                int score = activity.getViewModel().score;
                ReportRecorder.record(score, setting.determineReportLevel(),
                        activity.getApplicationContext());
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled when
                // the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (Function2) new StartupLambda(1, activity));
                break;
            }
            case 28: {
                CourseSelectorActivity selector = (CourseSelectorActivity) target;
                int[] progress = (int[]) argument;
                // Launched in the selector's lifecycle scope, so the work is cancelled when the
                // selector is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(selector), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, (Function2) new ContinuationTask(selector, progress, null, 22));
                break;
            }
        }
    }
}
