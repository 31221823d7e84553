/*
 * Wraps one object in a general-purpose holder and implements many unrelated callback interfaces
 * around it. The byte `kind` chooses the starting value in the one-argument constructor and the
 * label `toString` returns. The public `value` field is the only state the methods share. Each
 * method casts `value` to the type it needs, such as a DASH media source, a training-settings
 * record, a depth-sorted node set, a versioned state flow, a breadcrumb handler, an executor or a
 * menu view, so a holder must be built around that type before the method is called. Settings go
 * through `loadSettings`, which reads shared preferences into a new `TrainingSession` stored in
 * `value`, and `saveSettings`, which writes that session back under the same keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.system.Os;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData;
import com.daldavel.android.sightsinging.report.TotalReport;
import com.daldavel.android.sightsinging.steps.LevelManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppHolder implements MenuPresenterCallback, MenuItemsListener, EventHandler, TaskCompletionHandler, Supplier, SettingsListener, ViewCallback, ResultCallback, Provider, ClosedListener {
    /**
     * Lazily created process-wide holder. `getInstance` fills it under the class lock the first
     * time it is asked for. The field is public, so it can also be assigned directly.
     */
    public static AppHolder instance;
    public static volatile AppHolder volatileInstance;
    public static final CacheOptions defaultOptions = new CacheOptions(0, false, false, 0, 0);
    /**
     * Holder of kind 1 built in the static block around a float array. Its `toString` reports
     * "Bradford" because of that kind.
     */
    public static final AppHolder colorMatrixHolder;
    public static final AppConverters listHolder;
    public static final LockHelper lockHelper;
    /**
     * Tag fixed at construction. The one-argument constructor uses it to choose the wrapped
     * object, and `toString` uses it to choose a label (1 and 18 have their own text; every other
     * kind falls back to the default).
     */
    public final byte kind;
    /**
     * The wrapped object. It is not final: `registerHandler` and `loadSettings` replace it after
     * construction. Methods cast it to their own expected type, so a holder of the wrong kind
     * fails at the cast with ClassCastException.
     */
    public Object value;

    static {
        // Bradford chromatic adaptation matrix
        float[] bradfordMatrix = {0.8951F, -0.7502F, 0.0389F, 0.2664F, 1.7135F, -0.0685F, -0.1614F, 0.0367F, 1.0296F};
        // The array is handed over without a copy, so whoever reads `value` shares the same nine
        // floats.
        colorMatrixHolder = new AppHolder(bradfordMatrix, (byte) 1);
        listHolder = new AppConverters((byte) 9);
        lockHelper = new LockHelper();
    }

    /**
     * Plain wrapper: whatever the caller passes becomes `value`, and no check ties `kind` to the
     * value's type.
     */
    public AppHolder(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Stores only `kind` and `value`, the same as the two-argument constructor.
     */
    public AppHolder(Object owner, Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Leaves `value` null. `getInstance` builds its singleton this way with kind 0, so the
     * singleton starts with nothing to wrap until a method such as `registerHandler` sets one.
     */
    public AppHolder(byte kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 19 wraps a new `TextViewHolder` built on the given view rather than the view itself, so
     * `get()` returns the wrapper.
     */
    public AppHolder(TextView view) {
        kind = 19;
        value = new TextViewHolder(view);
    }

    /**
     * Kind 14 keeps the settings source. `then` later reads its `controller` to send reports. The
     * `name` argument is not stored.
     */
    public AppHolder(SettingsSource source, String name) {
        kind = 14;
        this.value = source;
    }

    /**
     * Kind 10 keeps the bottom-sheet behavior and also builds a `BottomSheetCallbackAdapter` from
     * this holder with tag 3. The adapter is not kept in a field here.
     */
    public AppHolder(BottomSheetBehavior behavior) {
        kind = 10;
        this.value = behavior;
        new BottomSheetCallbackAdapter(this, (byte) 3);
    }

    /**
     * Builds the default state for a kind. For example, kind 18 gives an empty node set ordered by
     * depth, which `add`, `remove` and `toString` then use. Kind 28 gives an access-ordered map.
     * Every kind not listed, 0 included, gets an empty `AtomicReference`.
     */
    public AppHolder(byte kind) {
        this.kind = kind;
        // The kind decides which state object this holder wraps
        switch (kind) {
            case 9:
                // Copy-on-write list: readers can iterate while another thread adds, and each
                // write copies the backing array.
                value = new CopyOnWriteArrayList<>();
                return;
            case 16:
                value = DrawableUtils.createState(InitialValues.NONE);
                return;
            case 18:
                value = new NodeTreeSet(NodeComparators.DEPTH);
                return;
            case 27:
                value = ResourceUtils.mutableStateOf(Boolean.FALSE);
                return;
            case 28:
                // The third argument `true` orders the map by access, not insertion. Reading key A
                // after inserting A then B makes iteration yield B before A, which gives
                // least-recently-used order.
                value = new LinkedHashMap<>(0, 0.75F, true);
                return;
            default:
                value = new AtomicReference<>(null);
                return;
        }
    }

    /**
     * Prints a timestamped error line to standard error. The record's timestamp is in nanoseconds
     * and is divided by 1,000,000 to get the milliseconds `Date` expects, e.g. 1,500,000,000 ns
     * becomes 1,500 ms. A line is printed only when the record already carries a log site;
     * otherwise `IllegalStateHelper.fail` is called with a message about `postProcess()`.
     */
    public static void logError(String message, LogRecord record) {
        StringBuilder builder = new StringBuilder();
        Date date = new Date(record.timestampNanos / 1000000L);
        // A new `SimpleDateFormat` is built on each call, so no formatter instance is shared
        // between threads. The pattern yields local time with millisecond precision and a numeric
        // zone offset, such as 2020-01-02T03:04:05.678+0100.
        builder.append(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(date));
        builder.append(": logging error [");
        LogSite logSite = record.logSite;
        if (logSite != null) {
            ColorUtils.appendLogSite(1, logSite, builder);
            StringBuilder line = builder.append("]: ").append(message);
            System.err.println(line);
            // Flushes at once so the line is written even if the process ends right after.
            System.err.flush();
            return;
        }
        IllegalStateHelper.fail("cannot request log site information prior to postProcess()");
    }

    /**
     * Factory for kind 25. A null argument goes to `Assertions.throwNullPointer` with the message
     * "instance cannot be null". Otherwise the object is wrapped as is.
     */
    public static AppHolder of(Object instance) {
        if (instance != null) {
            return new AppHolder(instance, (byte) 25);
        }
        Assertions.throwNullPointer("instance cannot be null");
        return null;
    }

    /**
     * `synchronized` on the class makes the null check and the assignment atomic, so two threads
     * calling together get the same holder. The first call creates a kind-0 holder whose `value`
     * starts null.
     */
    public static synchronized AppHolder getInstance() {
        AppHolder holder = AppHolder.instance;
        if (holder == null) {
            holder = new AppHolder((byte) 0, false);
            AppHolder.instance = holder;
        }
        return holder;
    }

    /**
     * Turns an analytics bundle into a small JSON event. For example, name "level_up" with a
     * bundle {score: 3} gives an object holding "name": "level_up" and "parameters": {"score": 3}.
     * Each bundle value is put as returned by `bundle.get`. A non-finite double makes
     * `JSONObject.put` throw `JSONException`, which the caller `onEvent` catches.
     */
    public static String bundleToJson(Bundle bundle, String name) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }

    /**
     * Replaces the versioned value in the flow using a compare-and-set loop. An `EmptyValue` or
     * `InitialValues.NONE` is always replaced. A `ChangedVersionedValue` is replaced only by a
     * strictly higher version: current 5 and new 7 swaps, while new 5 or 4 keeps 5. A `FixedValue`
     * is never replaced. Any other type goes to `throwNoWhenBranchMatched`.
     */
    public final void updateValue(CodedValue newValue) {
        // `getClass()` on the argument acts as a null check: a null `newValue` throws
        // NullPointerException before the flow is read.
        newValue.getClass();
        AtomicStateFlow state = (AtomicStateFlow) this.value;
        Object current;
        CodedValue next;
        // Retries until the compare-and-set succeeds; a newer version replaces an older one
        do {
            Object read;
            current = read = state.getValue();
            next = (CodedValue) read;
            if (next instanceof EmptyValue ? false : !Intrinsics.areEqual(next, InitialValues.NONE)) {
                if (!(next instanceof ChangedVersionedValue)) {
                    if (next instanceof FixedValue) {
                        // `continue` in a do-while jumps to the loop condition. `next` still holds
                        // the value just read, so the compare-and-set writes the same object back
                        // and usually ends the loop without changing anything.
                        continue;
                    }
                    Assertions.throwNoWhenBranchMatched();
                    return;
                }
                // Equal versions are rejected as well, so a repeated delivery of the same version
                // cannot overwrite an equal one.
                if (newValue.version <= next.version) {
                    continue;
                }
            }
            // Reached for empty or initial values and for newer versions. If another thread
            // changed the flow since the read, `compareAndSet` fails and the loop re-reads and
            // re-decides.
            next = newValue;
        } while (!state.compareAndSet(current, next));
    }

    /**
     * Requires `value` to be a `CompatDelegate`. Closing any menu, including when all menus close,
     * is handed to its `closeActionMenu`.
     */
    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        ((CompatDelegate) value).closeActionMenu(menu);
    }

    /**
     * Replaces `value` with the handler, so this holder becomes the breadcrumb receiver that
     * `onEvent` reads. The debug line is written only when the "FirebaseCrashlytics" tag is
     * loggable at level 3, which is `Log.DEBUG`.
     */
    @Override
    public final void registerHandler(BreadcrumbHandler handler) {
        this.value = handler;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Forwards an analytics event as a crash-report breadcrumb. With no handler registered the
     * event is silently dropped. The breadcrumb text is "$A$:" followed by the JSON from
     * `bundleToJson`. It is stamped with time since the reporter started and written on the
     * reporter's common background worker, not on the calling thread.
     */
    @Override
    public final void onEvent(Bundle bundle, String name) {
        BreadcrumbHandler handler = (BreadcrumbHandler) this.value;
        if (handler != null) {
            try {
                String breadcrumb = "$A$:" + bundleToJson(bundle, name);
                CrashReporterCore core = handler.core;
                core.getClass();
                // Relative timestamp: a reporter started at wall-clock 1,000 ms and an event at
                // 4,500 ms gives 3,500.
                long timestamp = System.currentTimeMillis() - core.startTime;
                ((BackgroundWorker) core.commonWorker.value).submit(new LogBreadcrumbTask(core, timestamp, breadcrumb));
                return;
            } catch (JSONException e) {
                // A bundle value JSON cannot hold only loses this one breadcrumb. The warning is
                // logged and no exception reaches the caller.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
                return;
            }
        }
    }

    /**
     * Inserts into the depth-ordered set built for kind 18. The node must already be attached; an
     * unattached node goes to `NodeErrors.throwIllegalState` before the set is touched.
     */
    public final void add(TreeNode node) {
        if (!node.isAttached()) {
            NodeErrors.throwIllegalState("DepthSortedSet.add called on an unattached node");
        }
        ((NodeTreeSet) value).add(node);
    }

    /**
     * Only the three timing arguments go to the DASH source; the `released` flag is not passed on.
     */
    @Override
    public final void onLoadCanceled(LoadableTask loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        ManifestLoadable manifestLoadable = (ManifestLoadable) loadable;
        ((DashMediaSource) value).onLoadCanceled(manifestLoadable, elapsedRealtimeMs, loadDurationMs);
    }

    /**
     * Reports the start of a manifest load to the media event dispatcher. On the first attempt
     * (`retryCount` 0) the event carries only the task id, data spec and start time. On retries it
     * also copies the URI, response headers, duration and byte count from the data source's
     * previous attempt. Both media time arguments get the sentinel `-9223372036854775807L`, and
     * the track type is -1.
     */
    @Override
    public final void onLoadStarted(LoadableTask loadable, long elapsedRealtimeMs, long loadDurationMs, int retryCount) {
        ManifestLoadable manifestLoadable = (ManifestLoadable) loadable;
        DashMediaSource source = (DashMediaSource) this.value;
        LoadEventInfo eventInfo = new LoadEventInfo(manifestLoadable.loadTaskId, manifestLoadable.dataSpec, elapsedRealtimeMs);
        if (retryCount != 0) {
            MediaPeriodInfo dataSource = manifestLoadable.dataSource;
            eventInfo.uri = dataSource.lastOpenedUri;
            eventInfo.responseHeaders = dataSource.lastResponseHeaders;
            eventInfo.loadDurationMs = loadDurationMs;
            eventInfo.bytesLoaded = dataSource.bytesRead;
        }
        source.eventDispatcher.loadStarted(new MediaLoadData(eventInfo), manifestLoadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount);
    }

    /**
     * `Supplier` access to whatever object this holder wraps, with no cast.
     */
    @Override
    public final Object get() {
        return value;
    }

    /**
     * Requires `value` to be non-null (it throws NullPointerException otherwise). The result is
     * always a new empty container, whatever `Type` is held.
     */
    @Override
    public final Object construct() {
        ((Type) value).getClass();
        return new EmptyContainer();
    }

    /**
     * Opens an HTTP connection object and wraps it in an `HttpCall` run on the executor held in
     * `value`. `openConnection` builds the connection without connecting yet. A bad URL string
     * becomes `IllegalArgumentException` and any other I/O failure becomes
     * `IllegalStateException`, so callers see only unchecked exceptions.
     */
    public final HttpCall openHttpCall(String url, String requestName, RequestOptions options, RequestCallback callback) {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Url is malformed.", e);
        } catch (IOException e) {
            throw new IllegalStateException("Http connection could not be created.", e);
        }
        return new HttpCall(connection, requestName, options, callback, new RecordBinder(), (Executor) this.value);
    }

    /**
     * Plain read of the same flow `updateValue` writes. It can return any of the value types
     * `updateValue` handles, such as `InitialValues.NONE` before the first update.
     */
    public final CodedValue currentValue() {
        return (CodedValue) ((AtomicStateFlow) value).getValue();
    }

    /**
     * Tells the window callback a submenu opened, passing feature id 108 and the menu. It returns
     * true even when the window has no callback.
     */
    @Override
    public final boolean onOpenSubMenu(MenuBuilder menu) {
        Window.Callback callback = ((CompatDelegate) value).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menu);
        }
        return true;
    }

    /**
     * Sends a menu item click to the toolbar's listener chain. When the view has no listener the
     * result is false. If `toolbar.a0.a()` returns true the click counts as handled without asking
     * anyone else. Otherwise the decor window callback decides, and a missing `c0` means false.
     */
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        CancelHandler listener = ((ActionMenuView) this.value).R;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((ToolbarItemListener) listener).toolbar;
            boolean handled;
            if (toolbar.a0.a()) {
                handled = true;
            } else {
                OverflowMenuHolder clickListener = toolbar.c0;
                handled = clickListener != null ? ((OverflowMenuCallback) ((CompletionListener) clickListener).target).decor.windowCallback.onMenuItemSelected(0, item) : false;
            }
            if (handled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Continuation run once app settings arrive. Null settings log a warning and return an
     * already-completed task with a null result, so nothing is sent. Otherwise it starts two
     * report tasks, submitting all reports and sending reports on the controller's background
     * worker, and returns a task that completes when both have finished.
     */
    @Override
    public final TaskSource then(Object result) {
        AppSettingsData settings = (AppSettingsData) result;
        SettingsController controller = ((SettingsSource) value).controller;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return StorageHelperKt.forResult(null);
        }
        ReportFormat defaultFormat = SettingsController.DEFAULT_FORMAT;
        return StorageHelperKt.whenAll(Arrays.asList(new BaseTask[]{controller.submitAllReports(), controller.reportManager.sendReports(null, (BackgroundWorker) controller.workerHolder.value)}));
    }

    /**
     * Returns a task for the broker's state. A broker already in state 1 yields a ready
     * `ConstantTask` at once. Otherwise a new deferred value starting at false is returned, and a
     * `TaskCallback` holding it and this holder is registered with the broker.
     */
    public final PendingTask loadState() {
        TaskBroker broker = TaskBroker.getInstance();
        if (broker.getState() == 1) {
            return new ConstantTask((byte) 2, true);
        }
        Deferred deferred = ResourceUtils.mutableStateOf(Boolean.FALSE);
        broker.register(new TaskCallback(deferred, this));
        return deferred;
    }

    /**
     * Delivers an activity result to the fragment that started the most recent request. `pollLast`
     * takes the newest pending entry and removes it, so each result matches one launch in last-in,
     * first-out order. An empty queue or an unknown fragment id only logs a warning and drops the
     * result.
     */
    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        FragmentManager fragmentManager = (FragmentManager) this.value;
        PendingActivityResult pending = (PendingActivityResult) fragmentManager.launchedFragments.pollLast();
        if (pending == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = pending.who;
        int requestCode = pending.requestCode;
        BaseFragment fragment = fragmentManager.fragmentStore.findFragmentByWho(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        // The fragment gets the request code it stored when launching, together with the result
        // code and data intent from the result.
        fragment.onActivityResult(requestCode, activityResult.resultCode, activityResult.data);
    }

    /**
     * Handles a finished manifest download for the DASH source. It first reports the completed
     * load. Then it decides whether to accept the new manifest: a dynamic manifest that is out of
     * sync or older than the expired publish time is retried with a delay or, after too many
     * tries, recorded as fatal. On acceptance it updates timing, period ids and the manifest URL
     * list, and finally resolves the server clock offset if needed before `processManifest(true)`
     * runs.
     */
    @Override
    public final void onLoadCompleted(LoadableTask loadable, long elapsedRealtimeMs, long loadDurationMs) {
        ManifestLoadable manifestLoadable = (ManifestLoadable) loadable;
        DashMediaSource source = (DashMediaSource) this.value;
        LoadEventInfo eventInfo = new LoadEventInfo(manifestLoadable.loadTaskId, manifestLoadable.dataSpec, elapsedRealtimeMs);
        MediaPeriodInfo dataSource = manifestLoadable.dataSource;
        eventInfo.uri = dataSource.lastOpenedUri;
        eventInfo.responseHeaders = dataSource.lastResponseHeaders;
        eventInfo.loadDurationMs = loadDurationMs;
        eventInfo.bytesLoaded = dataSource.bytesRead;
        MediaLoadData loadData = new MediaLoadData(eventInfo);
        source.loadErrorPolicy.getClass();
        source.eventDispatcher.loadCompleted(loadData, manifestLoadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
        // Old period count is 0 when no manifest has been loaded, so the counting loop below does
        // nothing on the first load.
        DashManifest newManifest = (DashManifest) manifestLoadable.result;
        DashManifest oldManifest = source.manifest;
        int oldPeriodCount;
        if (oldManifest == null) {
            oldPeriodCount = 0;
        } else {
            oldPeriodCount = oldManifest.periods.size();
        }
        // Assumes the new manifest has at least one period; its first start time is the cut-off
        // for dropping old periods.
        long newPeriodStartMs = newManifest.getPeriod(0).startMs;
        // Counts the old periods that start before the first new one
        int removedPeriodCount;
        // Example: old periods starting at 0, 10,000 and 20,000 ms, and a new first period at
        // 10,000 ms, stop the loop at index 1, so one old period is counted as removed.
        // `source.manifest` is the same object as `oldManifest` here.
        for (removedPeriodCount = 0; removedPeriodCount < oldPeriodCount && source.manifest.getPeriod(removedPeriodCount).startMs < newPeriodStartMs; removedPeriodCount++) {}
        acceptManifest: {
            if (newManifest.dynamic) {
                // After the removed prefix, the old manifest must not have more periods left than
                // the new one lists. For example, 3 old periods with 1 removed against 1 new
                // period is out of sync, since 2 > 1.
                if (oldPeriodCount - removedPeriodCount > newManifest.periods.size()) {
                    DashLog.w("DashMediaSource", "Loaded out of sync manifest");
                } else {
                    long expiredPublishTimeUs = source.expiredManifestPublishTimeUs;
                    // Publish time is in milliseconds and is multiplied by 1000 to compare with
                    // the microsecond expiry. With no expiry recorded (the sentinel), any dynamic
                    // manifest is accepted. A successful accept resets the stale-reload counter to
                    // 0.
                    if (expiredPublishTimeUs == -9223372036854775807L || newManifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                        source.staleManifestReloadAttempt = 0;
                        break acceptManifest;
                    }
                    DashLog.w("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + source.expiredManifestPublishTimeUs);
                }
                // The counter is post-incremented, so it is compared before the increment. Delay
                // is (attempt − 1) × 1000 ms capped at 5000: the first retry waits 0 ms, the
                // second 1000 ms, and the sixth and later 5000 ms. The rejected manifest is not
                // stored.
                if (source.staleManifestReloadAttempt++ < source.loadErrorPolicy.getMinimumLoadableRetryCount(manifestLoadable.type)) {
                    long delayMs = Math.min((source.staleManifestReloadAttempt - 1) * 1000, 5000);
                    source.handler.postDelayed(source.refreshManifestRunnable, delayMs);
                    return;
                }
                // Retries are used up, so a fatal error is recorded on the source and the manifest
                // is left as it was.
                source.manifestFatalError = new FatalError();
                return;
            }
        }
        source.manifest = newManifest;
        // `&=` keeps the pending flag true only for dynamic manifests; loading a static manifest
        // clears it.
        source.manifestLoadPending &= newManifest.dynamic;
        // Derives the load start from the end time and duration: ending at 5,000 ms elapsed after
        // 200 ms gives a start of 4,800.
        source.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs;
        source.manifestLoadEndTimestampMs = elapsedRealtimeMs;
        // Period ids move forward by the number of leading periods dropped (1 in the example
        // above).
        source.firstPeriodId += removedPeriodCount;
        Uri loadedUri = manifestLoadable.dataSpec.uri;
        // `sourceEntries` is read and replaced under this lock here and in `onLoadError`, which
        // excludes failing entries.
        synchronized (source.manifestUriLock) {
            ImmutableListIterator iterator = source.sourceEntries.listIterator(0);
            while (iterator.hasNext()) {
                // Only a load from a URI already in the entry list changes the list. A URI that is
                // not found leaves it unchanged.
                if (!loadedUri.equals(((SourceEntry) iterator.next()).uri)) {
                    continue;
                }
                // A manifest that lists its own locations replaces the entries with them.
                // Otherwise the list becomes one entry built from the URI the data source last
                // opened.
                if (!newManifest.locations.isEmpty()) {
                    source.sourceEntries = newManifest.locations;
                } else {
                    source.sourceEntries = ImmutableList.of(new SourceEntry(UriUtils.toStringValue(manifestLoadable.dataSource.lastOpenedUri)));
                }
                break;
            }
        }
        DashManifest manifest = source.manifest;
        // Only dynamic manifests with no known clock offset need the server time. Static
        // manifests, and dynamic ones whose offset is already set, go straight to
        // `processManifest(true)` at the end.
        if (manifest.dynamic && source.elapsedRealtimeOffsetMs == -9223372036854775807L) {
            UtcTiming utcTiming = manifest.utcTiming;
            if (utcTiming != null) {
                String scheme = (String) utcTiming.schemeIdUri;
                // Chooses how to get server time from the UtcTiming scheme, accepting both the
                // 2012 and 2014 forms of each. Direct schemes carry the time in the manifest.
                // http-iso and http-xsdate fetch it over HTTP with different parsers. ntp uses an
                // NTP query. Any other scheme is reported as an unsupported-scheme error.
                if (!Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2014")
                        && !Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                    if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2014")
                            && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                        if (!Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2014")
                                && !Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                            if (!Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2014")
                                    && !Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                                source.onUtcTimestampResolutionError(new IOException("Unsupported UTC timing scheme"));
                                return;
                            }
                            source.loadNtpTimeOffset();
                            return;
                        }
                        source.resolveUtcTimingElementHttp(utcTiming, new DefaultProvider((byte) 17));
                        return;
                    }
                    source.resolveUtcTimingElementHttp(utcTiming, new Iso8601Parser());
                    return;
                }
                try {
                    // The offset is server time minus the local elapsed time at load end. For
                    // example, a server time of 1,000,000 ms and a load end at 4,000 ms elapsed
                    // gives an offset of 996,000. A parse failure goes to the UTC error handler
                    // instead, and the manifest is not processed here.
                    source.elapsedRealtimeOffsetMs = DateParsing.parseXsDateTime((String) utcTiming.value) - source.manifestLoadEndTimestampMs;
                    source.processManifest(true);
                } catch (ParserException e) {
                    source.onUtcTimestampResolutionError(e);
                }
                return;
            }
            // A dynamic manifest with no UtcTiming element falls back to an NTP query.
            source.loadNtpTimeOffset();
            return;
        }
        source.processManifest(true);
    }

    /**
     * Builds a `TrainingSession` from this app's shared preferences and stores it in `value`,
     * replacing anything held before. Each setting is read with a default. Enum-like settings are
     * looked up by stored key in `byKey` tables. Most lookups are then null-checked with
     * `getClass()`, so an unknown stored key throws NullPointerException instead of falling back.
     * Set-valued settings quietly drop unknown keys. `saveSettings` writes the same keys back.
     */
    public final void loadSettings(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsNameUtils.getPrefsName(context), 0);
        Type dailyReportType = new DailyReportList().getType();
        SeventhNoteSyllable defaultSeventhNoteSyllable;
        SolfegeType defaultSyllable;
        // The fixed-do or movable-do choice only sets the defaults for "syllable" and
        // "fixedDoSeventhNoteSyllable"; stored values still take priority.
        if (SightSingingUtilsKt.usesFixedDo(context)) {
            defaultSyllable = SolfegeType.FIXED_DO;
            defaultSeventhNoteSyllable = SeventhNoteSyllable.SI;
        } else {
            defaultSyllable = SolfegeType.MOVEABLE_DO;
            defaultSeventhNoteSyllable = SeventhNoteSyllable.TI;
        }
        String lastLoginString = sharedPreferences.getString("lastLoginDate", null);
        DateTimeFormatter dateFormat = DateFormats.DATE_FORMAT;
        Date lastLoginDate;
        // An empty stored string is treated like a missing one. A date that fails to parse is
        // logged and becomes null, so a bad value does not stop the rest of the settings from
        // loading.
        if (lastLoginString != null && lastLoginString.length() != 0) {
            try {
                // The stored date is normalized, parsed with `INPUT_FORMAT`, and then set to
                // midnight in the device's current time zone.
                lastLoginDate = Date.from(LocalDate.parse(DateStrings.normalize(lastLoginString), DateFormats.INPUT_FORMAT).atStartOfDay(ZoneId.systemDefault()).toInstant());
            } catch (DateTimeParseException e) {
                Log.w("SettingStore", "[Warning] Failed to parse lastLoginDate: '" + lastLoginString + "'", e);
                lastLoginDate = null;
            }
        } else {
            lastLoginDate = null;
        }
        String levelManagerJson = sharedPreferences.getString("levelManager", null);
        LevelManager levelManager;
        if (levelManagerJson == null) {
            levelManager = new LevelManager();
        } else {
            // Gson parse errors for "levelManager" are not caught here and propagate out of
            // `loadSettings`.
            Object parsedManager = SightSingingUtilsKt.getSecondaryJson().fromJson(levelManagerJson, LevelManager.class);
            parsedManager.getClass();
            levelManager = (LevelManager) parsedManager;
            EnumEntries courseEntries = Course.entries;
            courseEntries.getClass();
            EnumIterator courseIterator = new EnumIterator(courseEntries, (byte) 0);
            // Courses without saved data get initialized
            while (courseIterator.hasNext()) {
                Course course = (Course) courseIterator.next();
                if (!levelManager.dataOfCourseExists(course)) {
                    levelManager.initializeAllDataOfCourse(course);
                }
            }
        }
        String stepsCourseKey = sharedPreferences.getString("stepsCourse", null);
        int stepsCourseState;
        // A missing key gives state 0 and a null course. A stored key is looked up in
        // `Course.byKey` without a null check, so an unknown key also gives null.
        if (stepsCourseKey != null) {
            stepsCourseState = 1;
        } else {
            stepsCourseState = 0;
        }
        Course stepsCourse;
        if (stepsCourseState == 1) {
            Course.Companion.getClass();
            stepsCourse = (Course) Course.byKey.get(stepsCourseKey);
        } else {
            if (stepsCourseState != 0) {
                Assertions.throwNoWhenBranchMatched();
                return;
            }
            stepsCourse = null;
        }
        RecordBinder difficultyCompanion = Difficulty.Companion;
        Difficulty[] withinOctaveLevels = new Difficulty[4];
        Difficulty introductoryTwo = Difficulty.INTRODUCTORY_II;
        // Default level is "level-introductory-ii". The level only picks the default range below:
        // introductory, introductory II, easy and moderate default to within-octave, any other
        // level to beyond-octave. A stored "range" key overrides this.
        String levelKey = sharedPreferences.getString("level", "level-introductory-ii");
        difficultyCompanion.getClass();
        Difficulty level = (Difficulty) Difficulty.byKey.get(levelKey);
        level.getClass();
        withinOctaveLevels[0] = Difficulty.INTRODUCTORY;
        withinOctaveLevels[1] = introductoryTwo;
        withinOctaveLevels[2] = Difficulty.EASY;
        withinOctaveLevels[3] = Difficulty.MODERATE;
        boolean isWithinOctaveLevel = ListFactory.listOf(withinOctaveLevels).contains(level);
        MeasureType defaultRange;
        if (isWithinOctaveLevel) {
            defaultRange = MeasureType.WITHIN_OCTAVE;
        } else {
            if (isWithinOctaveLevel) {
                Assertions.throwNoWhenBranchMatched();
                return;
            }
            defaultRange = MeasureType.BEYOND_OCTAVE;
        }
        DefaultProvider courseCompanion = ExerciseType.Companion;
        String courseKey = sharedPreferences.getString("course", "course-sight-singing");
        courseCompanion.getClass();
        ExerciseType exerciseType = (ExerciseType) ExerciseType.byKey.get(courseKey);
        exerciseType.getClass();
        boolean isIntroAlreadyDisplayed = sharedPreferences.getBoolean("isIntroAlreadyDisplayed", false);
        boolean isHindustaniPopupDisplayed = sharedPreferences.getBoolean("isHindustaniNotationPopupAlreadyDisplayed", false);
        boolean isRatingPopupDisplayed = sharedPreferences.getBoolean("isRatingPopupAlreadyDisplayed", false);
        boolean isInitialPaywallDisplayed = sharedPreferences.getBoolean("isInitialPaywallAlreadyDisplayed", false);
        String lastVersionPromptedForReview = sharedPreferences.getString("lastVersionPromptedForReview", "");
        lastVersionPromptedForReview.getClass();
        boolean isNontonalPopupDisplayed = sharedPreferences.getBoolean("isSyllableForNontonalPopupAlreadyDisplayed", false);
        boolean isNontonalPopupDisplayedForMaster = sharedPreferences.getBoolean("isSyllableForNontonalPopupAlreadyDisplayedForMaster", false);
        boolean isNontonalPopupDisplayedForAccidental = sharedPreferences.getBoolean("isSyllableForNontonalPopupAlreadyDisplayedForAccidental", false);
        boolean isChorubungenPopupDisplayed = sharedPreferences.getBoolean("isChorubungenPopupAlreadyDisplayed", false);
        boolean isScaleMode = sharedPreferences.getBoolean("isScaleMode", false);
        RecordBinder modeCompanion = ExerciseMode.Companion;
        String modeKey = sharedPreferences.getString("mode", "mode-standard");
        modeCompanion.getClass();
        ExerciseMode mode = (ExerciseMode) ExerciseMode.byKey.get(modeKey);
        mode.getClass();
        ListPreferenceSummaryProvider drillKeyCompanion = KeySignature.Companion;
        String drillKeyString = sharedPreferences.getString("drillKey", "natural");
        drillKeyCompanion.getClass();
        KeySignature drillKey = ListPreferenceSummaryProvider.keySignatureOf(drillKeyString);
        drillKey.getClass();
        boolean drillIsMajor = sharedPreferences.getBoolean("drillIsMajor", true);
        boolean drillIsOrdered = sharedPreferences.getBoolean("drillIsOrdered", false);
        int drillMaxLeap = sharedPreferences.getInt("drillMaxLeap", 7);
        LogWriter barsCountCompanion = BeatCount.Companion;
        // Stored as a string and parsed with `Integer.parseInt`, so a non-numeric value throws
        // NumberFormatException. The default "4" becomes the integer key 4 for the beat-count
        // lookup.
        String barsCountString = sharedPreferences.getString("barsCount", String.valueOf(4));
        Integer barsCountValue = barsCountString != null ? Integer.valueOf(Integer.parseInt(barsCountString)) : null;
        barsCountCompanion.getClass();
        BeatCount barsCount = LogWriter.beatCountOf(barsCountValue);
        barsCount.getClass();
        int tempo = sharedPreferences.getInt("tempo", 80);
        RecordBinder noteCompanion = NoteDuration.Companion;
        // Each stored key is mapped through `NoteDuration.byKey`, and unknown keys are skipped. A
        // set whose keys are all unknown yields an empty list, not the defaults.
        Set<String> noteKeySet = sharedPreferences.getStringSet("notes",
                ArrayUtils.toSet(new String[]{"note-half", "note-quarter"}));
        noteKeySet.getClass();
        Iterable<String> noteKeys = (Iterable) noteKeySet;
        ArrayList noteDurations = new ArrayList<>();
        for (String noteKey : noteKeys) {
            NoteDuration.Companion.getClass();
            NoteDuration duration = (NoteDuration) NoteDuration.byKey.get(noteKey);
            if (duration != null) {
                noteDurations.add(duration);
            }
        }
        List notes = ListUtils.toList(noteDurations);
        Registry timeSignatureCompanion = TimeSignature.Companion;
        // Same pattern as notes: the default is the single key "4-4", and unrecognized keys are
        // dropped.
        Set<String> timeSignatureKeySet = sharedPreferences.getStringSet("timeSignatures", ColorUtils.setOf("4-4"));
        timeSignatureKeySet.getClass();
        Iterable<String> timeSignatureKeys = (Iterable) timeSignatureKeySet;
        ArrayList timeSignatureList = new ArrayList<>();
        for (String timeSignatureKey : timeSignatureKeys) {
            TimeSignature.Companion.getClass();
            TimeSignature timeSignature = (TimeSignature) TimeSignature.byKey.get(timeSignatureKey);
            if (timeSignature != null) {
                timeSignatureList.add(timeSignature);
            }
        }
        List timeSignatures = ListUtils.toList(timeSignatureList);
        int randomTimeSignatureSelector = sharedPreferences.getInt("randomTimeSignatureSelector", 0);
        ListPreferenceSummaryProvider keySignatureCompanion = KeySignature.Companion;
        Set<String> keySignatureKeySet = sharedPreferences.getStringSet("keySignatures", ColorUtils.setOf("natural"));
        keySignatureKeySet.getClass();
        Iterable<String> keySignatureKeys = (Iterable) keySignatureKeySet;
        ArrayList keySignatureList = new ArrayList<>();
        for (String keySignatureKey : keySignatureKeys) {
            KeySignature.Companion.getClass();
            KeySignature keySignature = ListPreferenceSummaryProvider.keySignatureOf(keySignatureKey);
            if (keySignature != null) {
                keySignatureList.add(keySignature);
            }
        }
        List keySignatures = ListUtils.toList(keySignatureList);
        ListPreferenceSummaryProvider minorScaleCompanion = NoteRules.Companion;
        String minorScaleKey = sharedPreferences.getString("minorScale", "minor-scale-harmonic");
        minorScaleCompanion.getClass();
        NoteRules minorScale = (NoteRules) NoteRules.byKey.get(minorScaleKey);
        minorScale.getClass();
        ListPreferenceSummaryProvider letterNotationCompanion = DrillItem.Companion;
        Set<String> letterNotationKeySet = sharedPreferences.getStringSet("letterNotation", ArrayUtils.toSet(new String[]{"C", "D"}));
        letterNotationKeySet.getClass();
        Iterable<String> letterNotationKeys = (Iterable) letterNotationKeySet;
        ArrayList letterNotationList = new ArrayList<>();
        for (String letterNotationKey : letterNotationKeys) {
            DrillItem.Companion.getClass();
            DrillItem letter = (DrillItem) DrillItem.byKey.get(letterNotationKey);
            if (letter != null) {
                letterNotationList.add(letter);
            }
        }
        List letterNotation = ListUtils.toList(letterNotationList);
        AppConverters tieCompanion = HintLevel.Companion;
        String tieKey = sharedPreferences.getString("tie", "tie-none");
        tieCompanion.getClass();
        HintLevel tie = (HintLevel) HintLevel.byKey.get(tieKey);
        tie.getClass();
        RecordBinder maxLeapCompanion = IntervalSettings.Companion;
        // The max leap is kept as a decimal string but looked up by its integer value, e.g. "6"
        // becomes key 6.
        String maxLeapString = sharedPreferences.getString("maxLeap", String.valueOf(6));
        Integer maxLeapValue = maxLeapString != null ? Integer.valueOf(Integer.parseInt(maxLeapString)) : null;
        maxLeapCompanion.getClass();
        IntervalSettings maxLeap = (IntervalSettings) IntervalSettings.byKey.get(maxLeapValue);
        maxLeap.getClass();
        AppConverters rangeCompanion = MeasureType.Companion;
        // The range default comes from the level check above, so a user who never chose a range
        // gets one that fits the saved level.
        String rangeKey = sharedPreferences.getString("range", defaultRange.key);
        rangeCompanion.getClass();
        MeasureType range = (MeasureType) MeasureType.byKey.get(rangeKey);
        range.getClass();
        boolean isMajor = sharedPreferences.getBoolean("isMajor", true);
        LogWriter clefCompanion = Clef.Companion;
        String clefKey = sharedPreferences.getString("clef", "clef-treble");
        clefCompanion.getClass();
        Clef clef = LogWriter.clefOf(clefKey);
        clef.getClass();
        Set<String> clefKeySet = sharedPreferences.getStringSet("clefs", ColorUtils.setOf("clef-treble"));
        clefKeySet.getClass();
        Iterable<String> clefKeys = (Iterable) clefKeySet;
        ArrayList clefList = new ArrayList<>();
        for (String clefEntryKey : clefKeys) {
            Clef.Companion.getClass();
            Clef clefEntry = LogWriter.clefOf(clefEntryKey);
            if (clefEntry != null) {
                clefList.add(clefEntry);
            }
        }
        List clefs = ListUtils.toList(clefList);
        int randomClefSelector = sharedPreferences.getInt("randomClefSelector", 0);
        boolean useDotted = sharedPreferences.getBoolean("useDotted", false);
        boolean useTuplet = sharedPreferences.getBoolean("useTuplet", false);
        boolean useAccidental = sharedPreferences.getBoolean("useAccidental", false);
        int octaveAdjustment = sharedPreferences.getInt("octaveAdjustment", 0);
        float micVolume = sharedPreferences.getFloat("micVolume", 0.5F);
        RecordBinder playButtonModeCompanion = PlaybackMode.Companion;
        String playButtonModeKey = sharedPreferences.getString("playButtonMode", "play-button-mode-immediately");
        playButtonModeCompanion.getClass();
        PlaybackMode playButtonMode = (PlaybackMode) PlaybackMode.byKey.get(playButtonModeKey);
        playButtonMode.getClass();
        AppConverters tonicButtonModeCompanion = TonicButtonMode.Companion;
        String tonicButtonModeKey = sharedPreferences.getString("tonicButtonMode", "tonic-button-mode-triad");
        tonicButtonModeCompanion.getClass();
        TonicButtonMode tonicButtonMode = (TonicButtonMode) TonicButtonMode.byKey.get(tonicButtonModeKey);
        tonicButtonMode.getClass();
        Registry syllableCompanion = SolfegeType.Companion;
        String syllableKey = sharedPreferences.getString("syllable", defaultSyllable.key);
        syllableCompanion.getClass();
        SolfegeType syllable = (SolfegeType) SolfegeType.byKey.get(syllableKey);
        syllable.getClass();
        ListPreferenceSummaryProvider moveableDoCompanion = SolfegeDisplay.Companion;
        String moveableDoKey = sharedPreferences.getString("moveableDo", "moveable-do-do-based-minor");
        moveableDoCompanion.getClass();
        SolfegeDisplay moveableDo = (SolfegeDisplay) SolfegeDisplay.byKey.get(moveableDoKey);
        moveableDo.getClass();
        ListPreferenceSummaryProvider seventhNoteCompanion = SeventhNoteSyllable.Companion;
        String seventhNoteKey = sharedPreferences.getString("fixedDoSeventhNoteSyllable", defaultSeventhNoteSyllable.key);
        seventhNoteCompanion.getClass();
        SeventhNoteSyllable seventhNoteSyllable = (SeventhNoteSyllable) SeventhNoteSyllable.byKey.get(seventhNoteKey);
        seventhNoteSyllable.getClass();
        RecordBinder keySignatureTextCompanion = KeySignatureTextDisplay.Companion;
        String keySignatureTextKey = sharedPreferences.getString("keySignatureTextDisplay", "key-signature-text-display-show");
        keySignatureTextCompanion.getClass();
        KeySignatureTextDisplay keySignatureTextDisplay = (KeySignatureTextDisplay) KeySignatureTextDisplay.byKey.get(keySignatureTextKey);
        keySignatureTextDisplay.getClass();
        RecordBinder instrumentCompanion = Instrument.Companion;
        String instrumentKey = sharedPreferences.getString("instrument", "instrument-none");
        instrumentCompanion.getClass();
        Instrument instrument = (Instrument) Instrument.byKey.get(instrumentKey);
        instrument.getClass();
        RecordBinder indicatorDisplayCompanion = IndicatorDisplay.Companion;
        String indicatorDisplayKey = sharedPreferences.getString("indicatorDisplay", "indicator-display-show");
        indicatorDisplayCompanion.getClass();
        IndicatorDisplay indicatorDisplay = (IndicatorDisplay) IndicatorDisplay.byKey.get(indicatorDisplayKey);
        indicatorDisplay.getClass();
        Registry tuningStandardCompanion = TuningStandard.Companion;
        String tuningStandardKey = sharedPreferences.getString("tuningStandard", "tuning-standard-440Hz");
        tuningStandardCompanion.getClass();
        TuningStandard tuningStandard = (TuningStandard) TuningStandard.byKey.get(tuningStandardKey);
        tuningStandard.getClass();
        ListPreferenceSummaryProvider playbackSoundCompanion = PlaybackSound.Companion;
        // The playback sound is stored as a string of its integer key (default 11) and parsed back
        // before lookup.
        String playbackSoundString = sharedPreferences.getString("playbackSound", String.valueOf(11));
        Integer playbackSoundValue = playbackSoundString != null ? Integer.valueOf(Integer.parseInt(playbackSoundString)) : null;
        playbackSoundCompanion.getClass();
        PlaybackSound playbackSound = (PlaybackSound) PlaybackSound.byKey.get(playbackSoundValue);
        playbackSound.getClass();
        // Stored as an integer percentage and scaled to a fraction: the default 50 becomes 0.5.
        // `saveSettings` multiplies by 100 and truncates, so 0.755 is saved as 75.
        float heartbeatVolume = sharedPreferences.getInt("heartbeatVolume", 50) / 100.0F;
        LogWriter effectsCompanion = Effects.Companion;
        String effectsKey = sharedPreferences.getString("effects", "effects-on");
        effectsCompanion.getClass();
        Effects effects = (Effects) Effects.byKey.get(effectsKey);
        effects.getClass();
        ListPreferenceSummaryProvider metronomeCompanion = Metronome.Companion;
        String metronomeKey = sharedPreferences.getString("metronome", "metronome-play-except-sightsinging");
        metronomeCompanion.getClass();
        Metronome metronome = (Metronome) Metronome.byKey.get(metronomeKey);
        metronome.getClass();
        AppConverters swipeCompanion = Swipe.Companion;
        String swipeKey = sharedPreferences.getString("swipe", "swipe-on");
        swipeCompanion.getClass();
        Swipe swipe = (Swipe) Swipe.byKey.get(swipeKey);
        swipe.getClass();
        DefaultProvider detectionPrecisionCompanion = DetectionPrecision.Companion;
        String detectionPrecisionKey = sharedPreferences.getString("detectionPrecision", "detection-precision-normal");
        detectionPrecisionCompanion.getClass();
        DetectionPrecision detectionPrecision = (DetectionPrecision) DetectionPrecision.byKey.get(detectionPrecisionKey);
        detectionPrecision.getClass();
        AppConverters screenOrientationCompanion = ScreenOrientation.Companion;
        String screenOrientationKey = sharedPreferences.getString("screenOrientation", "screen-orientation-landscape");
        screenOrientationCompanion.getClass();
        ScreenOrientation screenOrientation = (ScreenOrientation) ScreenOrientation.byKey.get(screenOrientationKey);
        screenOrientation.getClass();
        RecordBinder hideModeCompanion = HideMode.Companion;
        String hideModeKey = sharedPreferences.getString("notesHiddenModeForEarTrainingSinging",
                "notes-hidden-mode-hide-all");
        hideModeCompanion.getClass();
        HideMode notesHiddenMode = (HideMode) HideMode.byKey.get(hideModeKey);
        notesHiddenMode.getClass();
        boolean autoDisplayCoachMessage = sharedPreferences.getBoolean("autoDisplayCoachMessage", true);
        boolean isScaleSwitchAlreadyUsed = sharedPreferences.getBoolean("isScaleSwitchAlreadyUsed", false);
        boolean isOctaveLowerControlAlreadyUsed = sharedPreferences.getBoolean("isOctaveLowerControlAlreadyUsed", false);
        boolean isOctaveHigherControlAlreadyUsed = sharedPreferences.getBoolean("isOctaveHigherControlAlreadyUsed", false);
        boolean isFlagSwitchAlreadyUsed = sharedPreferences.getBoolean("isFlagSwitchAlreadyUsed", false);
        // Each report list defaults to the JSON of an empty list, so a missing key gives an empty
        // mutable list. The same `dailyReportType` serves all four daily lists.
        Object dailyReportObject = SightSingingUtilsKt.getSecondaryJson().fromJson(sharedPreferences.getString("reportDataDaily", SightSingingUtilsKt.getSecondaryJson().toJson(new ArrayList<>())), dailyReportType);
        dailyReportObject.getClass();
        List dailyReports = PitchUtils.asMutableList(dailyReportObject);
        // Total reports default to the JSON of a new `TotalReport`, so a missing key gives a fresh
        // report object rather than null.
        Object totalReportObject = SightSingingUtilsKt.getSecondaryJson()
                .fromJson(sharedPreferences.getString("reportDataTotal", SightSingingUtilsKt.getSecondaryJson().toJson(new TotalReport(null, 1, null))),
                TotalReport.class);
        totalReportObject.getClass();
        TotalReport totalReport = (TotalReport) totalReportObject;
        Object dictationDailyObject = SightSingingUtilsKt.getSecondaryJson()
                .fromJson(sharedPreferences.getString("reportDataDailyEarTrainingDictation", SightSingingUtilsKt.getSecondaryJson().toJson(new ArrayList<>())),
                dailyReportType);
        dictationDailyObject.getClass();
        List dictationDailyReports = PitchUtils.asMutableList(dictationDailyObject);
        Object dictationTotalObject = SightSingingUtilsKt.getSecondaryJson()
                .fromJson(sharedPreferences.getString("reportDataTotalEarTrainingDictation",
                SightSingingUtilsKt.getSecondaryJson().toJson(new TotalReport(null, 1, null))), TotalReport.class);
        dictationTotalObject.getClass();
        TotalReport dictationTotalReport = (TotalReport) dictationTotalObject;
        Object singingDailyObject = SightSingingUtilsKt.getSecondaryJson()
                .fromJson(sharedPreferences.getString("reportDataDailyEarTrainingSinging", SightSingingUtilsKt.getSecondaryJson().toJson(new ArrayList<>())), dailyReportType);
        singingDailyObject.getClass();
        List singingDailyReports = PitchUtils.asMutableList(singingDailyObject);
        Object singingTotalObject = SightSingingUtilsKt.getSecondaryJson()
                .fromJson(sharedPreferences.getString("reportDataTotalEarTrainingSinging",
                SightSingingUtilsKt.getSecondaryJson().toJson(new TotalReport(null, 1, null))), TotalReport.class);
        singingTotalObject.getClass();
        TotalReport singingTotalReport = (TotalReport) singingTotalObject;
        Object ensembleDailyObject = SightSingingUtilsKt.getSecondaryJson()
                .fromJson(sharedPreferences.getString("reportDataDailyEnsemble", SightSingingUtilsKt.getSecondaryJson().toJson(new ArrayList<>())), dailyReportType);
        ensembleDailyObject.getClass();
        List ensembleDailyReports = PitchUtils.asMutableList(ensembleDailyObject);
        Object ensembleTotalObject = SightSingingUtilsKt.getSecondaryJson()
                .fromJson(sharedPreferences.getString("reportDataTotalEnsemble", SightSingingUtilsKt.getSecondaryJson().toJson(new TotalReport(null, 1, null))),
                TotalReport.class);
        ensembleTotalObject.getClass();
        TotalReport ensembleTotalReport = (TotalReport) ensembleTotalObject;
        AppConverters reportSelectedCompanion = ReportRecorder.Companion;
        String reportSelectedKey = sharedPreferences.getString("reportSelected", "report-key-score");
        reportSelectedCompanion.getClass();
        ReportRecorder reportSelected = (ReportRecorder) ReportRecorder.byKey.get(reportSelectedKey);
        reportSelected.getClass();
        int consecutiveLoginDaysCount = sharedPreferences.getInt("consecutiveLoginDaysCount", 0);
        Registry stepsModeCompanion = StepsMode.Companion;
        String stepsModeKey = sharedPreferences.getString("stepsMode", "steps-mode-practice");
        stepsModeCompanion.getClass();
        StepsMode stepsMode = (StepsMode) StepsMode.byKey.get(stepsModeKey);
        stepsMode.getClass();
        int stepsCourseLevelId = sharedPreferences.getInt("stepsCourseLevelId", -1);
        int stepsCourseItemId = sharedPreferences.getInt("stepsCourseItemId", -1);
        DefaultProvider diagnosticReportCompanion = DiagnosticReport.Companion;
        // The diagnostic report is stored as an int and looked up by that boxed integer; the
        // default 0 must be a key in `byKey`.
        Integer diagnosticReportValue = sharedPreferences.getInt("diagnosticReport", 0);
        diagnosticReportCompanion.getClass();
        DiagnosticReport diagnosticReport = (DiagnosticReport) DiagnosticReport.byKey.get(diagnosticReportValue);
        diagnosticReport.getClass();
        int diagnosticReportCount = sharedPreferences.getInt("diagnosticReportCount", 0);
        Lazy primaryJson = SightSingingUtilsKt.primaryJson;
        Object primaryJsonValue = primaryJson.getValue();
        primaryJsonValue.getClass();
        // A missing key defaults to the primary parser's JSON of an empty `TrainingData`.
        String trainingDataJson = sharedPreferences.getString("trainingData", ((Gson) primaryJsonValue).toJson(new TrainingData("", 0)));
        Object parsedTrainingData;
        // Falls back to the secondary parser, then to one with a legacy date adapter
        try {
            Object primaryParser = primaryJson.getValue();
            primaryParser.getClass();
            parsedTrainingData = ((Gson) primaryParser).fromJson(trainingDataJson, TrainingData.class);
        } catch (JsonParseFailure primaryFailure) {
            primaryFailure.printStackTrace();
            try {
                parsedTrainingData = SightSingingUtilsKt.getSecondaryJson().fromJson(trainingDataJson, TrainingData.class);
            } catch (JsonParseFailure secondaryFailure) {
                secondaryFailure.printStackTrace();
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(Date.class, new LegacyDateAdapter());
                // Last resort: a parser with a legacy date adapter. Its failure is not caught and
                // leaves `loadSettings` without setting `value`.
                parsedTrainingData = new Gson(builder).fromJson(trainingDataJson, TrainingData.class);
            }
        }
        TrainingData trainingData = (TrainingData) parsedTrainingData;
        boolean useDictationHint = sharedPreferences.getBoolean("useDictationHint", true);
        String studentId = sharedPreferences.getString("studentId", null);
        // A missing or blank id becomes a new random UUID. It is kept only in memory until
        // `saveSettings` writes it.
        if (studentId == null || StringChecks.isBlank(studentId)) {
            studentId = null;
        }
        if (studentId == null) {
            studentId = UUID.randomUUID().toString();
            studentId.getClass();
        }
        String storedName = sharedPreferences.getString("nameAsStudent", "");
        // A stored null is read as "" so the session never holds a null name or email.
        String nameAsStudent = storedName == null ? "" : storedName;
        String storedEmail = sharedPreferences.getString("emailAsStudent", "");
        String emailAsStudent = storedEmail == null ? "" : storedEmail;
        Set<String> assignmentIdSet = sharedPreferences.getStringSet("assignmentIdsUsedToday", null);
        // The preference set is copied into a separate mutable set. A missing key gives an empty
        // insertion-ordered set.
        Set assignmentIdsUsedToday = assignmentIdSet != null ? ListUtils.toMutableSet((Iterable) assignmentIdSet) : new LinkedHashSet<>();
        // Arguments are positional and must match the constructor's parameter order exactly.
        // Swapping two values of the same type would compile without error.
        this.value = new TrainingSession(exerciseType, isIntroAlreadyDisplayed, isHindustaniPopupDisplayed, isRatingPopupDisplayed,
                isInitialPaywallDisplayed, lastVersionPromptedForReview, isNontonalPopupDisplayed, isNontonalPopupDisplayedForMaster,
                isNontonalPopupDisplayedForAccidental, isChorubungenPopupDisplayed, isScaleMode, mode, drillKey, drillIsMajor,
                drillIsOrdered, drillMaxLeap, level, barsCount, tempo, notes, timeSignatures, randomTimeSignatureSelector,
                keySignatures, minorScale, letterNotation, tie, maxLeap, range, isMajor, clef, clefs, randomClefSelector,
                useDotted, useTuplet, useAccidental, octaveAdjustment, micVolume, playButtonMode, tonicButtonMode, syllable,
                moveableDo, seventhNoteSyllable, keySignatureTextDisplay, instrument, indicatorDisplay, tuningStandard,
                playbackSound, heartbeatVolume, effects, metronome, swipe, detectionPrecision, screenOrientation,
                notesHiddenMode, autoDisplayCoachMessage, isScaleSwitchAlreadyUsed, isOctaveLowerControlAlreadyUsed,
                isOctaveHigherControlAlreadyUsed, isFlagSwitchAlreadyUsed, dailyReports, totalReport, dictationDailyReports,
                dictationTotalReport, singingDailyReports, singingTotalReport, ensembleDailyReports, ensembleTotalReport,
                reportSelected, lastLoginDate, consecutiveLoginDaysCount, levelManager, stepsMode, stepsCourse,
                stepsCourseLevelId, stepsCourseItemId, diagnosticReport, diagnosticReportCount, trainingData,
                useDictationHint, studentId, nameAsStudent, emailAsStudent, assignmentIdsUsedToday);
    }

    /**
     * Shrinks the drawing area by the given margins and moves the origin to the top-left margin.
     * Size is packed as two floats in one long. Example: a 100×50 area with left 10, right 10, top
     * 5, bottom 5 becomes 80×40 and is translated by (10, 5).
     */
    public final void inset(float left, float top, float right, float bottom) {
        AssignmentModeHandler handler = (AssignmentModeHandler) this.value;
        DrawTransform transform = handler.getTransform();
        float width = Float.intBitsToFloat((int) (handler.getSize() >> 32)) - (right + left);
        float height = Float.intBitsToFloat((int) (handler.getSize() & 0xffffffffL)) - (bottom + top);
        // Packs width and height into one long, width in the high bits
        long size = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
        // `!(x >= 0)` also rejects NaN. A negative or NaN result goes to `throwIllegalArgument`
        // before the size is stored.
        if (!(Float.intBitsToFloat((int) (size >> 32)) >= 0.0F) || !(Float.intBitsToFloat((int) (0xffffffffL & size)) >= 0.0F)) {
            Requirements.throwIllegalArgument("Width and height must be greater than or equal to zero");
        }
        handler.setSize(size);
        transform.translate(left, top);
    }

    /**
     * Removes from the kind-18 depth-ordered set and reports whether the node was present. The
     * node must be attached, checked the same way as in `add`.
     */
    public final boolean remove(TreeNode node) {
        if (!node.isAttached()) {
            NodeErrors.throwIllegalState("DepthSortedSet.remove called on an unattached node");
        }
        return ((NodeTreeSet) value).remove(node);
    }

    /**
     * Scales about a packed pivot point, using the same high/low float layout as `inset`. It
     * translates to the pivot, scales, then translates back by the negated pivot. For example, a
     * pivot of (50, 20) is unpacked from the upper and lower 32 bits into those two floats.
     */
    public final void scale(float scaleX, float scaleY, long pivot) {
        DrawTransform transform = ((AssignmentModeHandler) value).getTransform();
        int pivotXBits = (int) (pivot >> 32);
        float pivotX = Float.intBitsToFloat(pivotXBits);
        int pivotYBits = (int) (pivot & 0xffffffffL);
        transform.translate(pivotX, Float.intBitsToFloat(pivotYBits));
        transform.scale(scaleX, scaleY);
        transform.translate(-Float.intBitsToFloat(pivotXBits), -Float.intBitsToFloat(pivotYBits));
    }

    @Override
    public final String toString() {
        // Only kinds 1 and 18 have their own text; kind 18 shows the node set's contents.
        switch (kind) {
            case 1:
                return "Bradford";
            case 18:
                return ((NodeTreeSet) value).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Writes the session from `loadSettings` back to shared preferences, using the preference keys
     * that method reads. Before each field is read, `value` is checked and a null session throws
     * an uninitialized-property error, so `loadSettings` must run first. All writes share one
     * editor and are saved together by `apply()` at the end.
     */
    public final void saveSettings(Context context) {
        context.getClass();
        SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsNameUtils.getPrefsName(context), 0);
        sharedPreferences.getClass();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        TrainingSession setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("course", setting.mode.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isIntroAlreadyDisplayed", setting.showHints);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isHindustaniNotationPopupAlreadyDisplayed", setting.showKeyboard);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isRatingPopupAlreadyDisplayed", setting.autoPlay);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isInitialPaywallAlreadyDisplayed", setting.repeatMode);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("lastVersionPromptedForReview", setting.name);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isSyllableForNontonalPopupAlreadyDisplayed", setting.isPractice);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isSyllableForNontonalPopupAlreadyDisplayedForMaster", setting.isTimed);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isSyllableForNontonalPopupAlreadyDisplayedForAccidental", setting.isRecorded);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isChorubungenPopupAlreadyDisplayed", setting.isSilent);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isScaleMode", setting.scaleMode);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("mode", setting.difficulty.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("drillKey", setting.keyMode.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("drillIsMajor", setting.drillMode);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("drillIsOrdered", setting.allowRetry);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putInt("drillMaxLeap", setting.levelIndex);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("level", setting.level.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        // Enum keys of int type are saved as decimal strings so `loadSettings` can parse them back
        // with `Integer.parseInt`.
        editor.putString("barsCount", String.valueOf(setting.defaults.key));
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putInt("tempo", setting.defaultTempo);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        // Lists are saved as string sets of their keys, so duplicate entries collapse and list
        // order is not kept. The ArrayList is pre-sized from the collection size, with 10 when no
        // size is known.
        Iterable notes = setting.levelNotes;
        ArrayList noteKeys = new ArrayList<>(IterableUtils.collectionSizeOrDefault(notes, 10));
        for (NoteDuration duration : (Iterable<NoteDuration>) notes) {
            noteKeys.add(duration.key);
        }
        editor.putStringSet("notes", ListUtils.toSet(noteKeys));
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        Iterable timeSignatures = setting.timeSignatures;
        ArrayList timeSignatureKeys = new ArrayList<>(IterableUtils.collectionSizeOrDefault(timeSignatures, 10));
        for (TimeSignature timeSignature : (Iterable<TimeSignature>) timeSignatures) {
            timeSignatureKeys.add(timeSignature.key);
        }
        editor.putStringSet("timeSignatures", ListUtils.toSet(timeSignatureKeys));
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putInt("randomTimeSignatureSelector", setting.timeSignatureIndex);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        Iterable keySignatures = setting.noteList;
        ArrayList keySignatureKeys = new ArrayList<>(IterableUtils.collectionSizeOrDefault(keySignatures, 10));
        for (KeySignature keySignature : (Iterable<KeySignature>) keySignatures) {
            keySignatureKeys.add(keySignature.key);
        }
        editor.putStringSet("keySignatures", ListUtils.toSet(keySignatureKeys));
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("minorScale", setting.defaultHarmony.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        Iterable letters = setting.keys;
        ArrayList letterKeys = new ArrayList<>(IterableUtils.collectionSizeOrDefault(letters, 10));
        for (DrillItem letter : (Iterable<DrillItem>) letters) {
            letterKeys.add(letter.key);
        }
        editor.putStringSet("letterNotation", ListUtils.toSet(letterKeys));
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("tie", setting.clef.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("maxLeap", String.valueOf(setting.exerciseConfig.key));
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("range", setting.noteRange.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isMajor", setting.hasAccompaniment);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("clef", setting.drillExercise.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        Iterable clefs = setting.exercises;
        ArrayList clefKeys = new ArrayList<>(IterableUtils.collectionSizeOrDefault(clefs, 10));
        for (Clef clefEntry : (Iterable<Clef>) clefs) {
            clefKeys.add(clefEntry.key);
        }
        editor.putStringSet("clefs", ListUtils.toSet(clefKeys));
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putInt("randomClefSelector", setting.exerciseIndex);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("useDotted", setting.isRandomized);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("useTuplet", setting.isReversed);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("useAccidental", setting.isLooping);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putInt("octaveAdjustment", setting.repeatCount);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putFloat("micVolume", setting.swingAmount);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("playButtonMode", setting.lyricsSetting.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("tonicButtonMode", setting.solfegeType.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("syllable", setting.solfegeSystem.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("moveableDo", setting.noteNaming.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("fixedDoSeventhNoteSyllable", setting.playbackConfig.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("keySignatureTextDisplay", setting.scoreOptions.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("instrument", setting.instrument.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("indicatorDisplay", setting.timing.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("tuningStandard", setting.audioOptions.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("playbackSound", String.valueOf(setting.speedFactor.key));
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        // Turns the volume fraction back into the integer percent `loadSettings` divides by 100.
        // The cast truncates, e.g. 0.499 becomes 49.
        editor.putInt("heartbeatVolume", (int) (setting.generator * 100.0F));
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("effects", setting.analyzer.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("metronome", setting.recorder.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("swipe", setting.resultSink.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("detectionPrecision", setting.inputSource.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("screenOrientation", setting.pitchSource.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("notesHiddenModeForEarTrainingSinging", setting.isFinished.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("autoDisplayCoachMessage", setting.isPaused);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isScaleSwitchAlreadyUsed", setting.isMuted);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isOctaveLowerControlAlreadyUsed", setting.hasStarted);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isOctaveHigherControlAlreadyUsed", setting.hasEnded);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("isFlagSwitchAlreadyUsed", setting.sightSingingList);
        Gson dailyJson = SightSingingUtilsKt.getSecondaryJson();
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        // Report lists and totals use the secondary Gson, the same parser `loadSettings` uses to
        // read these keys.
        editor.putString("reportDataDaily", dailyJson.toJson(setting.sightSingingReport));
        Gson totalJson = SightSingingUtilsKt.getSecondaryJson();
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("reportDataTotal", totalJson.toJson(setting.dictationList));
        Gson dictationDailyJson = SightSingingUtilsKt.getSecondaryJson();
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("reportDataDailyEarTrainingDictation", dictationDailyJson.toJson(setting.dictationReport));
        Gson dictationTotalJson = SightSingingUtilsKt.getSecondaryJson();
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("reportDataTotalEarTrainingDictation", dictationTotalJson.toJson(setting.stepsList));
        Gson singingDailyJson = SightSingingUtilsKt.getSecondaryJson();
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("reportDataDailyEarTrainingSinging", singingDailyJson.toJson(setting.stepsReport));
        Gson singingTotalJson = SightSingingUtilsKt.getSecondaryJson();
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("reportDataTotalEarTrainingSinging", singingTotalJson.toJson(setting.ensembleList));
        Gson ensembleDailyJson = SightSingingUtilsKt.getSecondaryJson();
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("reportDataDailyEnsemble", ensembleDailyJson.toJson(setting.ensembleReport));
        Gson ensembleTotalJson = SightSingingUtilsKt.getSecondaryJson();
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("reportDataTotalEnsemble", ensembleTotalJson.toJson(setting.studentProgress));
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("reportSelected", setting.selectedReport.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        Date startDate = setting.startDate;
        if (startDate == null) {
            // `putString` with null removes the key, so the next load sees no date and sets
            // `lastLoginDate` to null.
            editor.putString("lastLoginDate", null);
        } else {
            DateTimeFormatter dateFormat = DateFormats.DATE_FORMAT;
            // The date is converted in the device's current zone and formatted with `DATE_FORMAT`.
            // `loadSettings` reads it back with `INPUT_FORMAT` after normalizing.
            String formattedDate = startDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().format(DateFormats.DATE_FORMAT);
            formattedDate.getClass();
            editor.putString("lastLoginDate", formattedDate);
        }
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putInt("consecutiveLoginDaysCount", setting.exerciseCount);
        Gson levelManagerJson = SightSingingUtilsKt.getSecondaryJson();
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("levelManager", levelManagerJson.toJson(setting.levelManager));
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("stepsMode", setting.stepsProgress.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        Course courseType = setting.courseType;
        // A null course also removes "stepsCourse", which `loadSettings` then reads as no course.
        editor.putString("stepsCourse", courseType != null ? courseType.key : null);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putInt("stepsCourseLevelId", setting.courseLevel);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putInt("stepsCourseItemId", setting.courseLesson);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putInt("diagnosticReport", setting.courseStage.key);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putInt("diagnosticReportCount", setting.stepIndex);
        Object primaryJsonValue = SightSingingUtilsKt.primaryJson.getValue();
        primaryJsonValue.getClass();
        Gson trainingDataJson = (Gson) primaryJsonValue;
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        // Training data is written with the primary Gson, the first parser `loadSettings` tries.
        editor.putString("trainingData", trainingDataJson.toJson(setting.trainingData));
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putBoolean("useDictationHint", setting.isTrainingSession);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("studentId", setting.studentId);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("nameAsStudent", setting.userName);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putString("emailAsStudent", setting.trainingKey);
        setting = (TrainingSession) this.value;
        if (setting == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setting");
            throw null;
        }
        editor.putStringSet("assignmentIdsUsedToday", ListUtils.toSet((Iterable) setting.enabledFeatures));
        // `apply` updates the in-memory preferences at once and writes to disk in the background,
        // so it does not block the caller or report write failures.
        editor.apply();
    }

    /**
     * Decides how a failed manifest load continues. It first counts the manifest URLs that are
     * currently excluded and asks the fallback policy whether to switch location. When a fallback
     * is chosen and the failed URL is among the entries, it excludes that entry, schedules an
     * immediate refresh and returns RETRY. Otherwise the policy's retry delay decides between a
     * delayed retry and a fatal stop, and the error is reported either way.
     */
    @Override
    public final LoadErrorAction onLoadError(LoadableTask loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        ManifestLoadable manifestLoadable = (ManifestLoadable) loadable;
        DashMediaSource source = (DashMediaSource) this.value;
        LoadEventInfo eventInfo = new LoadEventInfo(manifestLoadable.loadTaskId, manifestLoadable.dataSpec, elapsedRealtimeMs);
        MediaPeriodInfo dataSource = manifestLoadable.dataSource;
        eventInfo.uri = dataSource.lastOpenedUri;
        eventInfo.responseHeaders = dataSource.lastResponseHeaders;
        eventInfo.loadDurationMs = loadDurationMs;
        eventInfo.bytesLoaded = dataSource.bytesRead;
        MediaLoadData loadData = new MediaLoadData(eventInfo);
        FallbackCall errorInfo = new FallbackCall(error, errorCount, (byte) 2);
        int entryCount;
        int excludedCount;
        // An entry counts as excluded only while its stored end time is later than now. For
        // example, at 5,000 ms elapsed, an entry excluded until 9,000 counts and one excluded
        // until 4,000 does not.
        synchronized (source.manifestUriLock) {
            entryCount = source.sourceEntries.size();
            ImmutableListIterator iterator = source.sourceEntries.listIterator(0);
            excludedCount = 0;
            while (iterator.hasNext()) {
                SourceEntry entry = (SourceEntry) iterator.next();
                Long excludedUntil = (Long) source.exclusionTimes.get(entry.key);
                if (excludedUntil != null && excludedUntil > elapsedRealtimeMs) {
                    excludedCount++;
                }
            }
        }
        // Entry and excluded counts go to the fallback policy along with the error and its count,
        // wrapped in `errorInfo`.
        ListLoadInfo fallbackOptions = new ListLoadInfo(entryCount, excludedCount, 1, 0);
        source.loadErrorPolicy.getClass();
        FallbackResult fallback = DefaultProvider.getFallbackSelection(fallbackOptions, errorInfo);
        if (fallback != null && fallback.type == 1) {
            Uri failedUri = manifestLoadable.dataSpec.uri;
            SourceEntry failedEntry;
            // Excludes the entry that failed so the next attempt uses another one
            synchronized (source.manifestUriLock) {
                ImmutableListIterator iterator = source.sourceEntries.listIterator(0);
                while (true) {
                    if (iterator.hasNext()) {
                        failedEntry = (SourceEntry) iterator.next();
                        if (!failedUri.equals(failedEntry.uri)) {
                            continue;
                        }
                    } else {
                        failedEntry = null;
                    }
                    if (failedEntry != null) {
                        // The exclusion ends at the current elapsed time plus the policy's
                        // duration, e.g. 5,000 + 60,000 = 65,000 ms. An earlier exclusion for the
                        // same key is overwritten.
                        long excludeUntil = elapsedRealtimeMs + fallback.exclusionDurationMs;
                        source.exclusionTimes.put(failedEntry.key, excludeUntil);
                    }
                    break;
                }
            }
            if (failedEntry != null) {
                // With a delay of 0 the refresh runs as soon as the handler's looper gets to it,
                // and by then the failing entry is already excluded. The error is reported as
                // canceled because this load is not retried itself.
                source.handler.postDelayed(source.refreshManifestRunnable, 0L);
                source.eventDispatcher.loadError(loadData, manifestLoadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, error, true);
                source.loadErrorPolicy.getClass();
                return AssignmentModeHandler.RETRY;
            }
        }
        source.loadErrorPolicy.getClass();
        long retryDelayMs = DefaultProvider.getRetryDelayMsFor(errorInfo);
        LoadErrorAction action;
        // The sentinel delay from the policy means no retry, giving a fatal action. Any other
        // delay gives a retry action (type 0) after that many milliseconds.
        if (retryDelayMs == -9223372036854775807L) {
            action = AssignmentModeHandler.DONT_RETRY_FATAL;
        } else {
            action = new LoadErrorAction(0, retryDelayMs);
        }
        byte actionType = action.type;
        boolean isRetry;
        // Action types 0 and 1 count as retries. Any other type is reported to listeners as a
        // canceled load.
        if (actionType != 0 && actionType != 1) {
            isRetry = false;
        } else {
            isRetry = true;
        }
        boolean wasCanceled = !isRetry;
        source.eventDispatcher.loadError(loadData, manifestLoadable.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, error, wasCanceled);
        if (!isRetry) {
            source.loadErrorPolicy.getClass();
        }
        return action;
    }

    /**
     * Forwards a menu-mode change to the view's presenter callback `M`, if one is set.
     */
    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        MenuPresenterCallback callback = ((ActionMenuView) value).M;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    /**
     * Runs the given task under a tracing name. If the task throws, the error goes to
     * `TraceErrors.rethrow`. Afterwards, `TraceExecutor.INSTANCE` gets close-like handling. An
     * `AutoCloseable` executor returns at once. An `ExecutorService` other than the common
     * fork-join pool is shut down and awaited. An executor that is neither ends in
     * `CloseSupport.fail()`.
     */
    public final void trace(String name, Runnable runnable) {
        TraceExecutor executor = TraceExecutor.INSTANCE;
        TimeUnit unit = TimeUnit.DAYS;
        TraceRegistry registry = TraceRegistry.INSTANCE;
        TraceConfig config = registry.config;
        if (Boolean.FALSE) {
            ThreadRegistry threads = registry.threads;
            Thread thread = Thread.currentThread();
            long id = thread.getId();
            ThreadInfo current = threads.current;
            ThreadInfo previous = threads.previous;
            if (current == null || current.threadId != id) {
                if (previous != null && previous.threadId == id) {
                    current = previous;
                } else {
                    current = threads.register(id, Os.gettid(), thread.getName());
                    threads.previous = threads.current;
                    threads.current = current;
                }
            }
            current.stack.getClass();
            current.stack.getClass();
            ((BaseFragment) this.value).host.getClass();
        }
        int interrupted = 0;
        unsupported: {
            try {
                runnable.run();
            } catch (Throwable e) {
                try {
                    name.concat(".exception");
                    TraceErrors.rethrow(registry, e);
                    throw null;
                } finally {
                    if (!(executor instanceof AutoCloseable)) {
                        if (!((Object) executor instanceof ExecutorService)) {
                            break unsupported;
                        }
                        ExecutorService service = (ExecutorService) (Object) executor;
                        // The shared common pool is never shut down here, since other code in the
                        // process uses it.
                        if (service != ForkJoinPool.commonPool()) {
                            boolean terminated = service.isTerminated();
                            if (!terminated) {
                                service.shutdown();
                                // Waits in one-day steps until termination. The first interrupt
                                // forces `shutdownNow`, later ones are ignored, and the thread's
                                // interrupt flag is restored after the wait so callers still see
                                // it.
                                while (!terminated) {
                                    try {
                                        terminated = service.awaitTermination(1L, unit);
                                    } catch (InterruptedException interruptedException) {
                                        if (interrupted == 0) {
                                            service.shutdownNow();
                                            interrupted = 1;
                                        }
                                    }
                                }
                                if (interrupted != 0) {
                                    Thread.currentThread().interrupt();
                                }
                            }
                        }
                    }
                }
            }
            if (executor instanceof AutoCloseable) {
                return;
            }
            if ((Object) executor instanceof ExecutorService) {
                ExecutorService service = (ExecutorService) (Object) executor;
                if (service != ForkJoinPool.commonPool()) {
                    boolean terminated = service.isTerminated();
                    if (!terminated) {
                        service.shutdown();
                        while (!terminated) {
                            try {
                                terminated = service.awaitTermination(1L, unit);
                            } catch (InterruptedException interruptedException) {
                                if (interrupted == 0) {
                                    service.shutdownNow();
                                    interrupted = 1;
                                }
                            }
                        }
                        if (interrupted != 0) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                return;
            }
        }
        CloseSupport.fail();
    }

    /**
     * Moves the drawing origin by (dx, dy) on the transform of the handler held in `value`, with
     * no bounds check.
     */
    public final void translate(float dx, float dy) {
        ((AssignmentModeHandler) value).getTransform().translate(dx, dy);
    }
}
