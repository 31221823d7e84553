/*
 * Wraps a platform MeasurementManager so its callback-based calls can be awaited by suspending
 * callers. The status, source and trigger methods build a wd.g_2 from the continuation, call v()
 * on it, hand the manager an executor that runs each callback inline together with a j0.c_2
 * wrapping that object, and then return what u() yields. Instance methods forward to the static
 * forms, passing this first.
 */
package app.compat;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.view.InputEvent;

import androidx.lifecycle.k_2;

import dd.CoroutineSingletons;

import kotlin.p_2;

import nd.Intrinsics;

import wd.v_2;

public abstract class MeasurementCompat {
    /**
     * The manager that the status, source and trigger calls go through.
     */
    public final MeasurementManager measurementManager;

    public MeasurementCompat(MeasurementManager mMeasurementManager) {
        Intrinsics.f(mMeasurementManager, "mMeasurementManager");
        this.measurementManager = mMeasurementManager;
    }

    public static Object registerAttribution(MeasurementCompat compat, DiagnosticButtonState request, cd.c_2 continuation) {
        wd.g_2 cancellable = new wd.g_2(1, p1.f_2.o(continuation));
        cancellable.v();
        MeasurementManager measurementManager = compat.measurementManager;
        throw null;
    }

    public static Object getMeasurementStatus(MeasurementCompat compat, cd.c_2 continuation) {
        wd.g_2 cancellable = new wd.g_2(1, p1.f_2.o(continuation));
        cancellable.v();
        // SwitchingExecutor(0) runs the outcome callback directly on whichever thread the platform
        // delivers it on, with no hop to another executor.
        compat.measurementManager.getMeasurementApiStatus(new SwitchingExecutor(0), new j0.c_2(cancellable));
        // The value from u() is returned as is, with no check for COROUTINE_SUSPENDED.
        Object result = cancellable.u();
        return result;
    }

    public static Object registerSource(MeasurementCompat compat, Uri uri, InputEvent inputEvent, cd.c_2 continuation) {
        wd.g_2 cancellable = new wd.g_2(1, p1.f_2.o(continuation));
        cancellable.v();
        // The InputEvent is passed to the platform call along with the uri; the same inline
        // executor and j0.c_2 wrapper as the status call receive the outcome.
        compat.measurementManager.registerSource(uri, inputEvent, new SwitchingExecutor(0), new j0.c_2(cancellable));
        Object result = cancellable.u();
        // COROUTINE_SUSPENDED means no outcome has arrived yet and is handed back so the caller
        // suspends; any other value is replaced by p_2.a.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return p_2.a;
    }

    public static Object registerWebSources(MeasurementCompat compat, GlobalLayoutListener listener, cd.c_2 continuation) {
        // Does not touch the manager directly; it hands a k_2 built from this wrapper to v_2.h
        // with the continuation, mapping the result the same way as registerSource.
        Object result = v_2.h(new k_2(compat, null, 3), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return p_2.a;
    }

    public static Object registerTrigger(MeasurementCompat compat, Uri uri, cd.c_2 continuation) {
        wd.g_2 cancellable = new wd.g_2(1, p1.f_2.o(continuation));
        cancellable.v();
        // Same pattern as registerSource, without an input event.
        compat.measurementManager.registerTrigger(uri, new SwitchingExecutor(0), new j0.c_2(cancellable));
        Object result = cancellable.u();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return p_2.a;
    }

    public static Object registerAppSource(MeasurementCompat compat, AppSourceRequest request, cd.c_2 continuation) {
        wd.g_2 cancellable = new wd.g_2(1, p1.f_2.o(continuation));
        cancellable.v();
        MeasurementManager measurementManager = compat.measurementManager;
        throw null;
    }

    public static Object registerWebTriggers(MeasurementCompat compat, WebTriggerRequest request, cd.c_2 continuation) {
        wd.g_2 cancellable = new wd.g_2(1, p1.f_2.o(continuation));
        cancellable.v();
        MeasurementManager measurementManager = compat.measurementManager;
        throw null;
    }

    /**
     * Each instance method below passes this as the compat argument to its static twin.
     */
    public Object registerAttribution(DiagnosticButtonState request, cd.c_2 continuation) {
        return registerAttribution(this, request, continuation);
    }

    public Object getMeasurementStatus(cd.c_2 continuation) {
        return getMeasurementStatus(this, continuation);
    }

    public Object registerSource(Uri uri, InputEvent inputEvent, cd.c_2 continuation) {
        return registerSource(this, uri, inputEvent, continuation);
    }

    public Object registerWebSources(GlobalLayoutListener listener, cd.c_2 continuation) {
        return registerWebSources(this, listener, continuation);
    }

    public Object registerTrigger(Uri uri, cd.c_2 continuation) {
        return registerTrigger(this, uri, continuation);
    }

    public Object registerAppSource(AppSourceRequest request, cd.c_2 continuation) {
        return registerAppSource(this, request, continuation);
    }

    public Object registerWebTriggers(WebTriggerRequest request, cd.c_2 continuation) {
        return registerWebTriggers(this, request, continuation);
    }
}
