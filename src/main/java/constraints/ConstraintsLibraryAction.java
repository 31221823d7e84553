/*
 * Runs one of several small deferred actions chosen by kind, taking its two operands from first
 * and second. Kinds 0, 1 and 3 each remove a registration: a key of the shared network callback,
 * an emitter listening to a constraint tracker, or a preferences listener. Kind 4 builds the map
 * from alternative JSON names to element indexes of a descriptor and refuses a name claimed twice.
 * Kinds 5 and 6 run a work change inside a database transaction and then reschedule, and kind 7
 * runs a WorkRunnable against a database and returns its result.
 */
package constraints;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.lifecycle.a_2;
import androidx.lifecycle.w0;
import androidx.work.impl.WorkDatabase;

import app.billing.ContinuationTask;
import app.compat.DatabaseHandle;
import app.constraints.BaseConstraintController;
import app.constraints.ConstraintEmitter;
import app.database.RoomQueryAction;
import app.dispatch.DispatchTask;
import app.drill.DiagnosticReport;
import app.drill.StepsCourse;
import app.practice.TrainingPlanItem;
import app.prefs.SchedulerHelper;
import app.prefs.WorkScheduler;
import app.session.PreferenceChangeListener;
import app.alrevel.DiagnosticReportFragment;

import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.steps.courseselector.CourseSelectorActivity;
import com.daldavel.android.sightsinging.steps.levelselector.LevelSelectorActivity;
import app.util.AppHelpers;

import courses.CourseSelectorViewModel;

import descriptors.Descriptor;
import descriptors.ElementKind;

import errors.DuplicateNameException;

import fragments.FragmentManager;

import functions.LambdaHandler;

import host.HostActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import jobs.CoroutineLauncher;

import json.JsonNames;
import json.NameOptions;

import kotlin.Unit;

import levelselector.CellItem;
import levelselector.LevelSelectorViewModel;
import levelselector.ViewModelCollector;

import maps.ButtonMapFactory;
import maps.EmptyMap;

import model.WorkRunnable;

import runnables.CancelRunnable;

import runtime.Intrinsics;

import trackers.ConstraintTracker;

import validation.NameValidator;

import work.Logger;

/**
 * The kinds 0, 1 and 3 to 7 of ConstraintsAction: lambdas of WorkManager's constraint tracking
 * and scheduling, of kotlinx.serialization's JSON names and of the settings screen, merged into
 * that class by the shrinker (kind 2, the training plan's, is built in ConstraintsAction). No
 * built code creates these kinds and they need library internals, so they stand here, out of the
 * build (build-excluded.txt).
 */
public final class ConstraintsLibraryAction implements LambdaHandler {
    /**
     * Chooses the branch of invoke; kind 2 and any value outside 0 to 7 reach the default branch
     * and throw.
     */
    public final int kind;
    /**
     * Its type depends on kind (RoomQueryAction for 0, WorkScheduler for 5, a String for 6). A
     * wrong pairing shows only as a ClassCastException inside invoke.
     */
    public final Object first;
    /**
     * Typed by kind in the same way: ConnectivityManager for 0, UUID for 5, WorkScheduler for 6.
     */
    public final Object second;

    public ConstraintsLibraryAction(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    RoomQueryAction key = (RoomQueryAction) this.first;
                    ConnectivityManager connectivityManager = (ConnectivityManager) this.second;
                    // Holding LOCK makes the removal, the empty check and the unregistering one
                    // step for all code synchronized on it. The shared callback therefore goes
                    // away only when the last key has left.
                    synchronized (SharedNetworkCallback.LOCK) {
                        Map callbacks = SharedNetworkCallback.callbacks;
                        callbacks.remove(key);
                        if (callbacks.isEmpty()) {
                            Logger.get().debug(WorkConstraintsTracker.TAG, "NetworkRequestConstraintController unregister shared callback");
                            // Reached only when no key remains. Clearing connectivityManager and
                            // registered afterwards marks the shared callback as unregistered, so
                            // a later registration has to register it again.
                            connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.callback);
                            SharedNetworkCallback.connectivityManager = null;
                            SharedNetworkCallback.registered = false;
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    BaseConstraintController controller = (BaseConstraintController) this.first;
                    ConstraintEmitter emitter = (ConstraintEmitter) this.second;
                    ConstraintTracker tracker = controller.tracker;
                    // Called only so that a null tracker fails here with NullPointerException
                    // before the lock is taken.
                    tracker.getClass();
                    synchronized (tracker.lock) {
                        // remove returns false for an emitter that was not listening, so a
                        // repeated call cannot stop tracking again. Tracking stops only when the
                        // removed emitter was the last listener.
                        if (tracker.listeners.remove(emitter) && tracker.listeners.isEmpty()) {
                            tracker.stopTracking();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                ((SharedPreferences) this.first).unregisterOnSharedPreferenceChangeListener((PreferenceChangeListener) this.second);
                return Unit.INSTANCE;
            case 4:
                {
                    Descriptor descriptor = (Descriptor) this.first;
                    NameOptions options = (NameOptions) this.second;
                    Map map = new LinkedHashMap<>();
                    // The format null check and NameValidator run before any name is collected, so
                    // a failure there leaves no partial map.
                    options.format.getClass();
                    NameValidator.validate(descriptor, options);
                    int i = descriptor.elementCount();
                    for (int inti = 0; inti < i; inti++) {
                        Iterable annotations = descriptor.getElementAnnotations(inti);
                        Iterator iter = annotations.iterator();
                        // Keeps only the element's JsonNames annotations; all its other
                        // annotations are ignored.
                        ArrayList result1 = new ArrayList();
                        while (iter.hasNext()) {
                            Object element = iter.next();
                            if (element instanceof JsonNames) {
                                result1.add(element);
                            }
                        }
                        Iterator iterList = result1.iterator();
                        Object obj1 = null;
                        // An element with exactly one JsonNames annotation is used. With none, or
                        // with two or more, obj1 stays null and the element adds no names.
                        switch (result1.size()) {
                            case 0:
                                break;
                            case 1:
                                obj1 = iterList.next();
                                break;
                            default:
                                break;
                        }
                        JsonNames jsonNames = (JsonNames) obj1;
                        if (jsonNames != null) {
                            String[] names = jsonNames.names();
                            if (names != null) {
                                // Each name is mapped to the index of its element. For example,
                                // element 0 with names {"k", "key"} puts k→0 and key→0. If element
                                // 2 then has {"k"}, it finds k taken and throws with the names of
                                // elements 2 and 0.
                                for (String name : names) {
                                    String elementType;
                                    // The message calls an element "enum value" only when the
                                    // descriptor is an enum, and "property" otherwise.
                                    if (Intrinsics.areEqual(descriptor.getKind(), ElementKind.ENUM)) {
                                        elementType = "enum value";
                                    } else {
                                        elementType = "property";
                                    }
                                    // A name repeated within one element also throws here, because
                                    // the map already holds it from that same element.
                                    if (map.containsKey(name)) {
                                        CharSequence originalElementName = descriptor.getElementName(inti);
                                        String collidingElements = descriptor.getElementName(((Number) ButtonMapFactory.getValue(map, name)).intValue());
                                        String message = "The suggested name '" + name + "' for " + elementType + " " + ((Object) originalElementName) + " is already one of the names for " + elementType + " " + collidingElements + " in " + descriptor;
                                        Intrinsics.checkParameter(message, "message");
                                        throw new DuplicateNameException(message);
                                    }
                                    map.put(name, Integer.valueOf(inti));
                                }
                            }
                        }
                    }
                    // Returns the shared EmptyMap when no element had names. Otherwise the
                    // LinkedHashMap keeps the names in element order, then in annotation order.
                    return map.isEmpty() ? EmptyMap.INSTANCE : map;
                }
            case 5:
                {
                    WorkScheduler scheduler = (WorkScheduler) this.first;
                    UUID id = (UUID) this.second;
                    DatabaseHandle database = scheduler.database;
                    Intrinsics.checkExpression(database, "getWorkDatabase(...)");
                    // The DispatchTask is built with kind 25 and the work id, and runs as the
                    // block of runInTransaction.
                    DispatchTask block = new DispatchTask(scheduler, 25, id);
                    database.runInTransaction(new androidx.lifecycle.e_2(6, block));
                    // Rescheduling starts only after runInTransaction has returned, so it reads a
                    // database with the block's changes already applied.
                    SchedulerHelper.reschedule(scheduler.context, scheduler.database, scheduler.configuration);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    String str = (String) this.first;
                    WorkScheduler scheduler = (WorkScheduler) this.second;
                    WorkDatabase database = scheduler.database;
                    Intrinsics.checkExpression(database, "getWorkDatabase(...)");
                    // Follows the same pattern as kind 5, here with a CancelRunnable over the
                    // database, the String from first and the scheduler. reschedule gets the local
                    // database, which is the same object as scheduler.database.
                    CancelRunnable block = new CancelRunnable(database, str, scheduler, 5);
                    database.runInTransaction(new androidx.lifecycle.e_2(6, block));
                    SchedulerHelper.reschedule(scheduler.context, database, scheduler.configuration);
                    return Unit.INSTANCE;
                }
            case 7:
                // Returns whatever execute gives back for this database, not Unit.
                return ((WorkRunnable) this.first).execute((WorkDatabase) this.second);
            default:
                // Kind 2 has no branch here, so it fails like any unknown kind.
                throw new IllegalStateException();
        }
    }
}
