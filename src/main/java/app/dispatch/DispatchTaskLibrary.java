/*
 * Runs one small job per instance. The constructor stores a kind number, a target and an argument,
 * and run() switches on the kind, casts target and argument to that kind's types and calls into
 * them. Kind 15 records a throwable as a non-fatal event, kind 14 stores a custom key value, and
 * kind 20 updates session state through private helpers. Other kinds swap a rendering surface,
 * show a toast and finish an activity, launch coroutine tasks, finish a job, count down a latch,
 * or fold a stored value through a function. Each case reads only its own target and argument.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.StrictMode;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import androidx.lifecycle.e1_2;

import app.animation.DeferredTask;
import app.billing.ContinuationTask;
import app.database.StartupLambda;
import app.report.ReportRecorder;

import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import f2.w0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;

import l2.d0_2;

import n2.a0_2;

import o1.a1_2;

import r1.b0_2;
import r1.e0_2;

import r5.z_2;

/**
 * Library code split out of DispatchTask, lines intact as R8 wrote them: the library tasks
 * (Crashlytics, WorkManager, datatransport, media3 ...) that R8 merged into it, which nothing of
 * the app builds, and the app's kinds 23, 24 and 28, which DispatchTask runs on the real coroutine
 * API.
 *
 * Runs one of many small tasks, chosen by kind. Target and argument must have the types that
 * kind's case casts them to, or run() throws ClassCastException. Any kind without its own case
 * goes to the default branch.
 */
public final class DispatchTaskLibrary implements Runnable {

    /**
     * Selects the case in run(). The two-argument constructor always sets it to 15.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Builds a kind-15 task, so run() records argument as a non-fatal error against target.
     */
    public DispatchTaskLibrary(hb.s_2 target, Throwable argument) {
        this.kind = 15;
        Map map = Collections.EMPTY_MAP;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The caller must pair kind with a target and an argument of the types that kind's case casts
     * to.
     */
    public DispatchTaskLibrary(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            // Records the throwable with the current thread and time. The case stops early when
            // handler.n is non-null and its flag e reads true. When f() gives no session id, only
            // a warning is logged.
            case 15: {
                hb.s_2 crash = (hb.s_2) target;
                Throwable throwable = (Throwable) argument;
                Map map = Collections.EMPTY_MAP;
                hb.n_2 handler = crash.h;
                Thread thread = Thread.currentThread();
                handler.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                hb.u_2 session = handler.n;
                if (session != null && session.e.get()) break;
                // The event time is in whole seconds, with the remainder dropped: 12345 ms becomes
                // 12 s.
                long seconds = currentTimeMillis / 1000L;
                String sessionId = handler.f();
                if (sessionId == null) {
                    Log.w("FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null);
                } else {
                    jb.c_2 event = new jb.c_2(sessionId, seconds, map);
                    nb.c_2 binding = handler.m;
                    binding.getClass();
                    String message = "Persisting non-fatal event for session ".concat(sessionId);
                    // Level 2 is Log.VERBOSE, so this message is built and written only when
                    // verbose logging is on for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", message, null);
                    }
                    binding.i(throwable, thread, "error", event, false);
                }
                break;
            }
            // Hands listener to z_2.j together with the value reached through owner.b.u.a0.
            case 18: {
                d0_2 owner = (d0_2) target;
                v1.b_2 listener = (v1.b_2) argument;
                v1.t_2 session = owner.b;
                String tag = e0_2.a_3;
                z_2.j(session.u.a0, listener);
                break;
            }
            // The argument must be a UUID. Its string form is the id passed with the scheduler to
            // o5.f_2.a.
            case 25: {
                g5.u_2 scheduler = (g5.u_2) target;
                String id = ((UUID) argument).toString();
                o5.f_2.a(scheduler, id);
                break;
            }
            // Under the holder's lock, the value goes into list a while b is null. Once b exists,
            // value.get() is added to b instead. Code that also locks holder sees the check and
            // the add as one step.
            case 1: {
                bb.r_2 holder = (bb.r_2) target;
                bc.b_2 value = (bc.b_2) argument;
                synchronized (holder) {
                    if (holder.b == null) {
                        holder.a.add(value);
                    } else {
                        holder.b.add(value.get());
                    }
                }
                break;
            }
            // Builds a surface from the new texture and stores both. It then points every session
            // in owner.u at the new surface, and only after that releases the old texture and
            // surface. This moves the sessions off the old surface before it is freed.
            case 22: {
                m2.k_2 owner = (m2.k_2) target;
                SurfaceTexture newTexture = (SurfaceTexture) argument;
                SurfaceTexture texture = owner.A;
                Surface surface = owner.B;
                Surface newSurface = new Surface(newTexture);
                owner.A = newTexture;
                owner.B = newSurface;
                for (v1.t_2 session : (CopyOnWriteArrayList<v1.t_2>) owner.u) {
                    session.u.H(newSurface);
                }
                // Both are null on the first install, when there is nothing to release.
                if (texture != null) {
                    texture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                break;
            }
            case 13:
                ((hb.n_2) target).c((String) argument, Boolean.FALSE);
                break;
            // Duration 1 is Toast.LENGTH_LONG. The message is shown as a toast and logged as an
            // error, then the activity is closed.
            case 23: {
                SightSingingActivity activity = (SightSingingActivity) target;
                String message = (String) argument;
                int marker = SightSingingActivity.classMarker;
                Toast.makeText(activity.getApplicationContext(), message, 1).show();
                Log.e("PD in SightSinging", message);
                activity.finish();
                break;
            }
            // Hands a ContinuationTask carrying the selector and the progress array (mode 22) to
            // wd.v_2.u, together with the value androidx.lifecycle.w0.h gives for the selector.
            case 28: {
                CourseSelectorActivity selector = (CourseSelectorActivity) target;
                int[] progress = (int[]) argument;
                int marker = CourseSelectorActivity.classMarker;
                wd.v_2.u(androidx.lifecycle.w0.h(selector), null, null,
                        new ContinuationTask(selector, progress, null, 22), 3);
                break;
            }
            // Passing false to jobFinished asks for no reschedule, so the system does not run this
            // job again.
            case 16: {
                JobService service = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                int jobServiceFlag = JobInfoSchedulerService.u;
                service.jobFinished(params, false);
                break;
            }
            // An Exception from these calls is swallowed, so the latch is still counted down and a
            // thread waiting on it is released.
            case 26: {
                ob.b_2 holder = (ob.b_2) target;
                CountDownLatch latch = (CountDownLatch) argument;
                try {
                    e1_2 provider = holder.h;
                    z7.c_2 priority = z7.c_2.HIGHEST;
                    c8.j transportContext = ((c8.j) provider.v).b(priority);
                    c8.s_2.a().d.c(transportContext, 1);
                } catch (Exception ignored) {
                }
                latch.countDown();
                break;
            }
            case 12: {
                h5.d_2 holder = (h5.d_2) target;
                g5.j request = (g5.j) argument;
                ((g5.t_2) holder.c).v(request, 3);
                break;
            }
            // Runs only once. provider.b must still hold the marker bb.t_2.d, or the case throws.
            // Under the lock it takes the pending a, clears it and stores the value. It then calls
            // h(value) on the taken object outside the lock.
            case 0: {
                bb.t_2 provider = (bb.t_2) target;
                bc.b_2 value = (bc.b_2) argument;
                if (provider.b != bb.t_2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                bc.a_2 previous;
                synchronized (provider) {
                    previous = provider.a;
                    provider.a = null;
                    provider.b = value;
                }
                previous.h(value);
                break;
            }
            // Sets the calling thread's priority, and its StrictMode policy when one is held,
            // before running the task. Both stay set on the thread after the task ends.
            case 4: {
                cb.a_2 holder = (cb.a_2) target;
                Runnable task = (Runnable) argument;
                int threadPriority = holder.c;
                android.os.Process.setThreadPriority(threadPriority);
                StrictMode.ThreadPolicy policy = holder.d;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                task.run();
                break;
            }
            case 8:
                ((w0) target).D((a0_2) argument);
                break;
            // Records a report for the view model's course at the level the setting determines. It
            // then launches a StartupLambda (mode 1) through wd.v_2.u.
            case 24: {
                SightSingingActivity activity = (SightSingingActivity) target;
                Setting setting = (Setting) argument;
                int marker = SightSingingActivity.classMarker;
                int courseId = activity.getViewModel().courseId;
                ReportRecorder.record(courseId, setting.determineReportLevel(),
                        activity.getApplicationContext());
                wd.v_2.u(androidx.lifecycle.w0.h(activity), null, null,
                        new StartupLambda(activity, null, 1), 3);
                break;
            }
            case 17: {
                g5.t_2 state = (g5.t_2) target;
                a1_2 analytics = (a1_2) argument;
                ((l2.c_2) state.w).h.a(analytics);
                break;
            }
            // Gives each listener the tracker's field e, in list order. An empty list does
            // nothing.
            case 21: {
                List<k5.a_2> constraintListeners = (List<k5.a_2>) target;
                l5.e_2 tracker = (l5.e_2) argument;
                for (k5.a_2 listener : constraintListeners) {
                    listener.a(tracker.e);
                }
                break;
            }
            // Stores argument as a custom key value, skipping the work when the value is
            // unchanged.
            case 14:
                storeCustomKey();
                break;
            case 6:
                ((e0.b_2) target).i((Typeface) argument);
                break;
            case 7:
                ((r1.f_2) target).accept(argument);
                break;
            // Runs the callable and settles the future held in promise.u. The result goes to k and
            // any Exception goes to l, so a failure is reported through the future rather than
            // thrown out of run().
            case 5: {
                Callable task = (Callable) target;
                hc.c_2 promise = (hc.c_2) argument;
                s.g_2 future = (cb.i) promise.u;
                try {
                    future.k(task.call());
                } catch (Exception e) {
                    future.l(e);
                }
                break;
            }
            // Calls g on holder.w first. It then runs b and the nested task while holding
            // player.a's lock, so code that locks the same object sees both as one step.
            case 2: {
                c2.e_2 holder = (c2.e_2) target;
                DispatchTask task2 = (DispatchTask) argument;
                holder.w.g();
                c2.i player = holder.v;
                synchronized (player.a) {
                    player.b();
                    task2.run();
                }
                break;
            }
            // "audio" is Context.AUDIO_SERVICE. The manager is kept in the static p1.f_2.b before
            // options.c() runs.
            case 27: {
                Context context = (Context) target;
                r1.e_2 options = (r1.e_2) argument;
                Object service2 = context.getSystemService("audio");
                p1.f_2.b = (AudioManager) service2;
                options.c();
                break;
            }
            case 20:
                updateSessionState();
                break;
            // Stores in owner.W the result of y called with the audio value, owner.Q and 0.
            case 3: {
                c2.t_2 owner = (c2.t_2) target;
                z_2 audio = (z_2) argument;
                owner.W.set(owner.y(audio, owner.Q, 0));
                break;
            }
            // tracker.a() sits in finally, so it runs even when the runnable throws. The exception
            // still leaves run().
            case 9: {
                Runnable runnable = (Runnable) target;
                g4.d0_2 tracker = (g4.d0_2) argument;
                try {
                    runnable.run();
                } finally {
                    tracker.a();
                }
                break;
            }
            // Calls d(preferences, false) on each listener while holding registry.k's lock. The
            // size is read once, before the loop.
            case 10: {
                g5.d_2 registry = (g5.d_2) target;
                n5.j preferences = (n5.j) argument;
                synchronized (registry.k) {
                    ArrayList listeners = registry.j;
                    int count = listeners.size();
                    for (int i = 0; i < count; i++) {
                        ((g5.b_2) listeners.get(i)).d(preferences, false);
                    }
                }
                break;
            }
            // Same as kind 9 with the roles swapped: here the tracker is the target and the
            // runnable is the argument.
            case 11: {
                g4.d0_2 tracker = (g4.d0_2) target;
                Runnable runnable2 = (Runnable) argument;
                tracker.getClass();
                try {
                    runnable2.run();
                } finally {
                    tracker.a();
                }
                break;
            }
            case 19: {
                d0_2 owner2 = (d0_2) target;
                a1_2 analytics2 = (a1_2) argument;
                v1.t_2 session2 = owner2.b;
                String tag = e0_2.a_3;
                session2.u.G.e(25, new v1.r_2(analytics2));
                break;
            }
            // Every kind without its own case lands here. It replaces state.f with func applied to
            // the old value, then posts a task carrying the new value through state.c. The task is
            // posted only when that looper's thread is alive. Otherwise the stored value still
            // changes but nothing is posted.
            default: {
                f4.b_2 state = (f4.b_2) target;
                v1.q_2 func = (v1.q_2) argument;
                Object newValue = state.f = func.apply(state.f);
                r1.b_2 task3 = new r1.b_2(state, newValue, 1);
                b0_2 looper = (b0_2) state.c;
                if (looper.a_3.getLooper().getThread().isAlive()) {
                    looper.c(task3);
                }
                break;
            }
        }
    }

    /**
     * Passes the string and 1024 through jb.e_2.a. Under the lock of binding.B, it returns early
     * when the result equals the stored reference, and two nulls count as equal. Otherwise it
     * stores the result with mark true and, after leaving the lock, queues a DeferredTask (mode
     * 12) on binding.x. A repeated value therefore queues nothing.
     */
    private void storeCustomKey() {
        hb.s_2 crash = (hb.s_2) target;
        String value = (String) argument;
        nb.c_2 binding = crash.h.d;
        binding.getClass();
        String sanitized = jb.e_2.a(1024, value);
        synchronized ((AtomicMarkableReference) binding.B) {
            String current = (String) ((AtomicMarkableReference) binding.B).getReference();
            if (sanitized == null ? current == null : sanitized.equals(current)) {
                return;
            }
            ((AtomicMarkableReference) binding.B).set(sanitized, true);
        }
        ((ib.c_2) binding.x).b.a(new DeferredTask(12, binding));
    }

    /**
     * The empty synchronized block waits until no other thread holds value's lock. Info from
     * session2.F is then passed to J with 1020 and a u9.a_2 that wraps info and value (mode 8).
     */
    private void updateSessionState() {
        d0_2 owner = (d0_2) target;
        v1.c_2 value = (v1.c_2) argument;
        synchronized (value) {
        }
        v1.t_2 session = owner.b;
        String tag = e0_2.a_3;
        w1.d_2 session2 = session.u.M;
        w1.a_2 info = session2.F((f2.d0_2) session2.d.e);
        session2.J(info, 1020, new u9.a_2(info, value, 8));
    }
}
