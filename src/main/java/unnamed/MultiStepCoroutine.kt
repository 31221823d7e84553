// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.Log

import androidx.constraintlayout.widget.ConstraintLayout

import com.daldavel.android.sightsinging.SightSingingApplication
import com.daldavel.android.sightsinging.menu.MenuActivity
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Locale

import kotlin.Lazy
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

import org.json.JSONException
import org.json.JSONObject

// Shared body of several suspend lambdas; caseId selects which one runs.
class MultiStepCoroutine: SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Picks which body runs in both create and invokeSuspend. Values 0 to 28 each have their own
     * branch; any other value falls to the last branch, and create rebuilds that case with caseId
     * 29.
     */
    @JvmField
    val caseId: Byte

    /**
     * First captured value. Every branch casts it to the type its case expects, so caseId and
     * argument have to match or the cast throws.
     */
    @JvmField
    val argument: Any?

    @JvmField
    var result: Any? = null

    /**
     * Stands in for the resume point. False means the body has not run yet; true means its one
     * suspending call was already made, so the next invokeSuspend only unwraps the delivered
     * result. Each branch sets it just before that call, so a resume never repeats side effects
     * such as registering a listener or copying a file.
     */
    @JvmField
    var started: Boolean = false

    /**
     * Arity 2 matches the Function2 this class implements. This form leaves result null; cases
     * built this way get their second value later through the obj parameter of create.
     */
    constructor(argument: Any?, completion: Continuation<Any?>?, caseId: Byte) : super(2, completion) {
        this.caseId = caseId
        this.argument = argument
    }

    /**
     * For cases that capture two values; result carries the second one. Several cases later reuse
     * result to hold the lambda's input or an intermediate value across a suspension.
     */
    constructor(result: Any?, argument: Any?, completion: Continuation<Any?>?, caseId: Byte) : super(2, completion) {
        this.caseId = caseId
        this.result = result
        this.argument = argument
    }

    /**
     * Builds a fresh instance for each call, so started and result are never shared between runs.
     * Cases that capture two values copy both; the others store the call's obj parameter in
     * result, which is how a receiver or input reaches invokeSuspend. Example: for caseId 23 the
     * value passed as obj becomes result and is read as the current preferences.
     */
    public override fun create(obj: Any?, value: Continuation<*>): Continuation<Unit> {
        when (this.caseId.toInt()) {
            0 -> return MultiStepCoroutine(this.result as EventSink, this.argument as StartEvent, value as Continuation<Any?>, 0.toByte())
            1 -> return MultiStepCoroutine(this.result as EventSink, this.argument as StopEvent, value as Continuation<Any?>, 1.toByte())
            2 -> return MultiStepCoroutine(this.argument as ChannelProducer, value as Continuation<Any?>, 2.toByte()).also {
                    it.result = obj
            }
            3 -> return MultiStepCoroutine(this.argument as CollectorProducer, value as Continuation<Any?>, 3.toByte()).also {
                    it.result = obj
            }
            4 -> return MultiStepCoroutine(this.result as ValueFlow, this.argument as StateCollector, value as Continuation<Any?>, 4.toByte())
            5 -> return MultiStepCoroutine(this.argument as ElementSender, value as Continuation<Any?>, 5.toByte()).also {
                    it.result = obj
            }
            6 -> return MultiStepCoroutine(this.argument as ValueFlow, value as Continuation<Any?>, 6.toByte()).also {
                    it.result = obj
            }
            7 -> return MultiStepCoroutine(this.argument as ConstraintWatcher, value as Continuation<Any?>, 7.toByte()).also {
                    it.result = obj
            }
            8 -> return MultiStepCoroutine(this.result as SelectionHolder, this.argument as ExerciseOption, value as Continuation<Any?>, 8.toByte())
            9 -> return MultiStepCoroutine(this.result as ConnectionPool, this.argument as Function1<*, *>, value as Continuation<Any?>, 9.toByte())
            10 -> return MultiStepCoroutine(this.result as Function2<*, *, *>, this.argument as PendingValue, value as Continuation<Any?>, 10.toByte())
            11 -> return MultiStepCoroutine(this.argument as ChannelFiller, value as Continuation<Any?>, 11.toByte()).also {
                    it.result = obj
            }
            12 -> return MultiStepCoroutine(this.result as PreferenceStore, this.argument as Function1<*, *>, value as Continuation<Any?>, 12.toByte())
            13 -> return MultiStepCoroutine(this.result as PreferenceStore, this.argument as PrefKey, value as Continuation<Any?>, 13.toByte())
            14 -> return MultiStepCoroutine(this.result as SelectionViewModel, this.argument as VoiceSurveyResultImpl, value as Continuation<Any?>, 14.toByte())
            15 -> return MultiStepCoroutine(this.result as MenuActivity, this.argument as GradientDrawable, value as Continuation<Any?>, 15.toByte())
            16 -> return MultiStepCoroutine(this.result as SessionSettings, this.argument as MenuActivity, value as Continuation<Any?>, 16.toByte())
            17 -> return MultiStepCoroutine(this.result as ValueFlow, this.argument as AssignmentViewModel, value as Continuation<Any?>, 17.toByte())
            18 -> return MultiStepCoroutine(this.result as SharedValueFlow, this.argument as AssignmentViewModel, value as Continuation<Any?>, 18.toByte())
            19 -> return MultiStepCoroutine(this.result as AssignmentViewModel, this.argument as MessageSpec, value as Continuation<Any?>, 19.toByte())
            20 -> return MultiStepCoroutine(this.result as Uri, this.argument as AssignmentViewModel, value as Continuation<Any?>, 20.toByte())
            21 -> return MultiStepCoroutine(this.result as SessionSettings, this.argument as AssignmentViewModel, value as Continuation<Any?>, 21.toByte())
            22 -> return MultiStepCoroutine(this.result as Function2<*, *, *>, this.argument as RequestPayload, value as Continuation<Any?>, 22.toByte())
            23 -> return MultiStepCoroutine(this.argument as EditTransform, value as Continuation<Any?>, 23.toByte()).also {
                    it.result = obj
            }
            24 -> return MultiStepCoroutine(this.argument as RemoteSessionSettings, value as Continuation<Any?>, 24.toByte()).also {
                    it.result = obj
            }
            25 -> return MultiStepCoroutine(this.argument as Function1<*, *>, value as Continuation<Any?>, 25.toByte()).also {
                    it.result = obj
            }
            26 -> return MultiStepCoroutine(this.argument as SharedPreferences, value as Continuation<Any?>, 26.toByte()).also {
                    it.result = obj
            }
            27 -> return MultiStepCoroutine(this.result as LanbeNixActivity, this.argument as SessionSettings, value as Continuation<Any?>, 27.toByte())
            28 -> return MultiStepCoroutine(this.result as PracticeSession, this.argument as SessionSettings, value as Continuation<Any?>, 28.toByte())
            else -> return MultiStepCoroutine(this.argument as ChangeHandler, value as Continuation<Any?>, 29.toByte()).also {
                    it.result = obj
            }
        }
    }

    /**
     * Entry point when the object is called as a two-argument function; p2 must be the
     * continuation. A new instance is built and started with Unit as the initial result. It
     * returns either the case's value or COROUTINE_SUSPENDED.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as MultiStepCoroutine).invokeSuspend(Result.success(Unit))
    }

    /**
     * Runs once on start and once more on each resume; obj is the value or failure from the
     * suspended call. Each branch follows one pattern. If not started, it does the work, sets
     * started, makes one suspending call and passes COROUTINE_SUSPENDED up if that call paused.
     * Otherwise it calls getOrThrow, so a failure from the call is rethrown here.
     */
    public override fun invokeSuspend(obj: Result<Any?>): Any? {
        when (this.caseId.toInt()) {
            0 -> {
                if (this.started) {
                    // Resumed after send paused; getOrThrow rethrows any failure from that send.
                    obj.getOrThrow()
                } else {
                    // When started through invoke the initial result is Unit, so this throws only
                    // if a failure was handed in at start.
                    obj.getOrThrow()
                    val sink = this.result as EventSink
                    val event = this.argument as StartEvent
                    this.started = true
                    // Sends the start event through the sink with this object as continuation. If
                    // the sink completes at once, the branch returns Unit without suspending.
                    if (sink.send(event, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            1 -> {
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val sink = this.result as EventSink
                    val event = this.argument as StopEvent
                    this.started = true
                    // Same flow as case 0 but with a stop event; both cases end with Unit whether
                    // or not the send suspended.
                    if (sink.send(event, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            2 -> {
                // The channel came in through the obj parameter of create. It is read before the
                // started check so it is in hand on the first run.
                val channel = this.result as ProducerChannel?
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val producer = this.argument as ChannelProducer
                    // Clears the field once the channel is in a local, so this object does not
                    // keep a reference to it while suspended.
                    this.result = null
                    this.started = true
                    if (producer.produceInto(channel, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            3 -> {
                val collector = this.result as ValueCollector?
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val producer = this.argument as CollectorProducer
                    this.result = null
                    this.started = true
                    // Hands the collector to the producer; as in case 2, result is cleared first.
                    if (producer.emitInto(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            4 -> {
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val flow = this.result as ValueFlow
                    val collector = this.argument as StateCollector
                    this.started = true
                    // Collects the flow into the captured collector; the branch finishes when
                    // collect returns or pauses.
                    if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            5 -> {
                // Failures are turned into a value here instead of being thrown. The outcome
                // starts as Unit and becomes a ClosedSend wrapping the exception.
                var outcome: Any = Unit
                if (this.started) {
                    try {
                        obj.getOrThrow()
                    } catch (e: Throwable) {
                        // A failure delivered on resume is captured, not rethrown, and is returned
                        // inside a SendOutcome.
                        outcome = ClosedSend(e)
                    }
                } else {
                    obj.getOrThrow()
                    val sender = this.argument as ElementSender
                    try {
                        this.result = null
                        this.started = true
                        if (sender.send(this, Unit) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        outcome = ClosedSend(e)
                    }
                }
                // Example: a send that finishes without error returns SendOutcome(Unit); a send
                // that throws returns SendOutcome(ClosedSend(e)).
                return SendOutcome(outcome)
            }
            6 -> {
                val channel = this.result as ProducerChannel?
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val flow = this.argument as ValueFlow
                    val collector = ChannelCollector(channel, 1.toByte())
                    this.result = null
                    this.started = true
                    if (flow.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            7 -> {
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val channel = this.result as ProducerChannel
                    val watcher = this.argument as ConstraintWatcher
                    val listener = TrackerListener(watcher, channel)
                    val tracker = watcher.tracker
                    // Registration and first-listener setup happen under tracker.lock, so two
                    // registrations passing through this block can't both see a size of 1 or start
                    // tracking twice.
                    synchronized(tracker.lock) {
                        // When add reports false, nothing is read, started or offered.
                        if (tracker.listeners.add(listener)) {
                            // Only the first listener reads the current state and starts tracking;
                            // later listeners use tracker.state as it stands.
                            if (tracker.listeners.size == 1) {
                                tracker.state = tracker.readState()
                                LogWriter.get().debug(TrackerLogging.TAG, tracker.javaClass.simpleName + ": initial state = " + tracker.state)
                                tracker.startTracking()
                            }
                            val status: ConstraintStatus
                            // Each newly added listener gets an immediate status. It is
                            // UnmetStatus with the watcher's reason when the state is constrained,
                            // otherwise the shared MetStatus.
                            if (watcher.isConstrained(tracker.state)) {
                                val reason = watcher.reason()
                                status = UnmetStatus(reason)
                            } else {
                                status = MetStatus.INSTANCE
                            }
                            channel.offer(status)
                        }
                    }
                    // ListenerRemoval pairs the watcher with this exact listener and is given to
                    // awaitClose as the closing action. started is set only after registration, so
                    // a resume never registers a second listener.
                    val removal = ListenerRemoval(this.argument as ConstraintWatcher, listener, 3.toByte())
                    this.started = true
                    if (ProducerScopes.awaitClose(channel, removal, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            8 -> {
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    // Emits the chosen option on the holder's event flow; emit may pause this
                    // coroutine.
                    val events = (this.result as SelectionHolder).events
                    val option = this.argument as ExerciseOption
                    this.started = true
                    if (events.emit(option, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            9 -> {
                val pool = this.result as ConnectionPool
                if (this.started) {
                    // Unlike the cases that return Unit, the value from useConnection is the
                    // lambda's result, so on resume it is returned as is.
                    return obj.getOrThrow()
                }
                obj.getOrThrow()
                // z starts true and turns false only when the pool is both open and already in a
                // transaction. Example: an open pool with no transaction keeps true, and a closed
                // pool keeps true too.
                var z = true
                if (pool.isOpen() && pool.inTransaction()) {
                    z = false
                }
                val block = this.argument as Function1<*, *>
                val connectionBlock = ConnectionBlock(z, pool, null, block)
                this.started = true
                // Returns the value from useConnection directly, which may be COROUTINE_SUSPENDED.
                // On resume, the started branch returns the finished value.
                return pool.useConnection(false, connectionBlock, this)
            }
            10 -> {
                if (this.started) {
                    return obj.getOrThrow()
                }
                obj.getOrThrow()
                // Calls the captured suspend function with the pending value; its result, or
                // COROUTINE_SUSPENDED, passes straight through.
                val function = this.result as Function2<Any?, Any?, Any?>
                val pending = (this.argument as PendingValue).value
                this.started = true
                return function.invoke(pending, this)
            }
            11 -> {
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val output = this.result as OutputChannel
                    val filler = this.argument as ChannelFiller
                    this.started = true
                    // The filler writes into the output channel held in result.
                    if (filler.fill(output, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            12 -> {
                val store = this.result as PreferenceStore
                // editing is a flag on the store that marks an edit in progress. Every exit from
                // this case, normal or thrown, sets it back to false.
                val editing = store.editing
                var updated: Any?
                if (this.started) {
                    try {
                        // Resumed after updateData, whose value or failure arrives here. A failure
                        // must clear the flag before it propagates, or the check below would
                        // refuse every later edit.
                        updated = obj.getOrThrow()
                    } catch (e: Throwable) {
                        editing.set(false)
                        throw e
                    }
                } else {
                    obj.getOrThrow()
                    // A nested edit from inside an edit callback is refused before the flag is
                    // touched, so the outer edit's flag stays true.
                    if (editing.get() == true) {
                        Failures.illegalState(
                            "Don\'t call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don\'t do everything in a single callback. "
                        )
                        // After the illegal-state call the case yields null and makes no edit.
                        return null
                    }
                    editing.set(true)
                    try {
                        val dataStore = store.dataStore
                        // The transform wraps the caller's block. A fresh instance with caseId 23
                        // and no completion is passed to updateData as the function that builds
                        // the new preferences.
                        val transform = EditTransform(this.argument as Function1<*, *>, null)
                        this.started = true
                        // If updateData completes without pausing, updated already holds the new
                        // preferences and the code below runs in this same call.
                        updated = dataStore.updateData(MultiStepCoroutine(transform, null, 23.toByte()), this)
                        if (updated === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        editing.set(false)
                        throw e
                    }
                }
                val mutablePreferences: MutablePrefs?
                try {
                    // The cast sits inside try, so a value of the wrong type still clears the flag
                    // before the exception escapes.
                    mutablePreferences = updated as MutablePrefs?
                } catch (e: Throwable) {
                    editing.set(false)
                    throw e
                }
                // Example: an edit that completes normally leaves editing false and returns the
                // MutablePrefs that updateData produced.
                editing.set(false)
                return mutablePreferences
            }
            13 -> {
                val loaded: Any?
                if (this.started) {
                    loaded = obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    // Takes only the first value of the store's data flow through
                    // FlowOps.firstOrNull.
                    val flow = (this.result as PreferenceStore).dataStore.source.dataFlow()
                    this.started = true
                    loaded = FlowOps.firstOrNull(flow, this)
                    if (loaded === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val prefs = loaded as MutablePrefs?
                if (prefs == null) {
                    // With no loaded preferences, no key can have a value.
                    return null
                }
                val key = this.argument as PrefKey
                var stored: Any? = prefs.preferencesMap[key]
                // A stored ByteArray is copied, so the caller can change the returned array
                // without altering the one held in the preferences map. Example: a 4-byte array
                // comes back as a new 4-byte array with the same contents.
                if (stored is ByteArray) {
                    stored = Arrays.copyOf(stored, stored.size)
                }
                // Null here means the key is absent; any other value is returned as stored.
                if (stored == null) {
                    return null
                }
                return stored
            }
            14 -> {
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    // Emits IndexSelected, carrying the survey result's value, on the view model's
                    // event flow.
                    val events = (this.result as SelectionViewModel).events
                    val index = (this.argument as VoiceSurveyResultImpl).value
                    val selected = IndexSelected(index)
                    this.started = true
                    if (events.emit(selected, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            15 -> {
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val activity = this.result as MenuActivity
                    val drawable = this.argument as GradientDrawable
                    this.started = true
                    // This case only waits on the animation call and returns Unit after it.
                    if (MenuAnimations.animateBackground(activity, drawable, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            16 -> {
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val settings = this.result as SessionSettings
                    // Only the application context goes to the save task, not the activity itself.
                    val applicationContext: Context = (this.argument as MenuActivity).applicationContext
                    this.started = true
                    val dispatcher = AppDispatchers.primary
                    // The save runs as SettingsSaveTask on BackgroundDispatcher.INSTANCE through
                    // withContext, and this coroutine waits for its result.
                    val saved = ContextSwitch.withContext(BackgroundDispatcher.INSTANCE, SettingsSaveTask(applicationContext, settings, null), this)
                    if (saved === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            17 -> {
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val flow = this.result as ValueFlow
                    // ValueRelay variant 0 binds the view model as the collector of this flow;
                    // case 18 uses variant 1 for a shared flow.
                    val relay = ValueRelay(this.argument as AssignmentViewModel, 0.toByte())
                    this.started = true
                    if (flow.collect(relay, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            18 -> {
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val flow = this.result as SharedValueFlow
                    val relay = ValueRelay(this.argument as AssignmentViewModel, 1.toByte())
                    this.started = true
                    if (flow.collect(relay, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            19 -> {
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val events = (this.result as AssignmentViewModel).events
                    // Wraps the message spec in ShowMessage before emitting it on the view model's
                    // events.
                    val message = ShowMessage(this.argument as MessageSpec)
                    this.started = true
                    if (events.emit(message, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            20 -> {
                val uri: Uri = this.result as Uri
                // Both values are read before the started check. Only the emit below can suspend,
                // so on resume the case just returns Unit.
                val assignmentScreenViewModel = this.argument as AssignmentViewModel
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val context = assignmentScreenViewModel.context
                    val applicationContext = context.applicationContext
                    val lazyInstance: Lazy<*> = AssignmentFiles.lazyInstance
                    // The name starts empty and is filled from the provider's display name column,
                    // if a first row and that column exist.
                    var fileName = ""
                    try {
                        val cursor: Cursor? = applicationContext.contentResolver.query(uri, null, null, null, null)
                        if (cursor != null) {
                            // use closes the cursor even if reading it throws.
                            cursor.use {
                                if (it.moveToFirst()) {
                                    val columnIndex = it.getColumnIndex("_display_name")
                                    if (columnIndex >= 0) {
                                        fileName = it.getString(columnIndex) ?: ""
                                    }
                                }
                            }
                        }
                    } catch (e: SecurityException) {
                        // Query failures are only logged; the name stays empty, so the path
                        // fallback below still runs.
                        Log.e("AssignmentLib", "[Error] Failed to get a file name: $e")
                    } catch (e: Exception) {
                        Log.e("AssignmentLib", "[Error] Exception on getting a file name: $e")
                    }
                    // Fallback: take the URI's last path segment and keep what follows its last
                    // slash. Example: a segment "dir/lesson.ssac" gives "lesson.ssac", and no
                    // segment gives an empty name.
                    if (fileName.length == 0) {
                        var segmentName = ""
                        val lastPathSegment = uri.lastPathSegment
                        if (lastPathSegment != null) {
                            segmentName = lastPathSegment.substringAfterLast('/')
                        }
                        fileName = segmentName
                    }
                    // The extension check uses a locale-independent lowercase, so "Lesson.SSAC" is
                    // accepted. Any other name skips loading, and the case returns Unit without
                    // emitting.
                    if (fileName.lowercase(Locale.ROOT).endsWith(".ssac")) {
                        val cacheContext = context.applicationContext
                        var tempFile: File? = null
                        var assignment: Assignment? = null
                        try {
                            val inputStream: InputStream? = cacheContext.contentResolver.openInputStream(uri)
                            if (inputStream != null) {
                                // If the temp file cannot be created, the stream is closed here,
                                // because the use block that would close it has not started yet.
                                val createdFile = try {
                                    File.createTempFile("assignment_", ".ssac", cacheContext.cacheDir)
                                } catch (e: Throwable) {
                                    inputStream.close()
                                    throw e
                                }
                                tempFile = createdFile
                                // use closes both streams. copyWithLimit's boolean decides whether
                                // the copy is parsed, so a copy it reports as false leaves
                                // assignment null.
                                val copied = inputStream.use { stream ->
                                    FileOutputStream(createdFile).use { output ->
                                        AssignmentFiles.copyWithLimit(stream, output, 10485760L)
                                    }
                                }
                                if (copied) {
                                    // readAssignment reads the temporary copy, not the content
                                    // URI.
                                    assignment = AssignmentFiles.readAssignment(createdFile)
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure while opening, copying or reading is logged as a warning
                            // and leaves assignment null, so nothing is stored or emitted.
                            Log.w("AssignmentLib", "[Warning] Failed to unzip a file: " + e.localizedMessage, e)
                        } finally {
                            // The temp copy is deleted on every path once reading is done.
                            tempFile?.delete()
                        }
                        if (assignment != null) {
                            // Stores the assignment in the session before logging and emitting, so
                            // it is already in place when AssignmentOpened is emitted.
                            assignmentScreenViewModel.session.assignment = assignment
                            // Analytics is logged only when the context is the application class;
                            // otherwise this step is skipped.
                            val application = context as? SightSingingApplication
                            if (application != null) {
                                application.analytics().logEvent(null, "assignment_opened")
                            }
                            val events = assignmentScreenViewModel.events
                            // started is set only here, so a run that found no assignment returns
                            // Unit without suspending.
                            this.started = true
                            if (events.emit(AssignmentOpened.INSTANCE, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                }
                return Unit
            }
            21 -> {
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val settings = this.result as SessionSettings
                    // Same save path as case 16, with the context taken from the view model.
                    val applicationContext: Context = (this.argument as AssignmentViewModel).context.applicationContext
                    this.started = true
                    val dispatcher = AppDispatchers.primary
                    val saved = ContextSwitch.withContext(BackgroundDispatcher.INSTANCE, SettingsSaveTask(applicationContext, settings, null), this)
                    if (saved === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            22 -> {
                if (this.started) {
                    return obj.getOrThrow()
                }
                obj.getOrThrow()
                val function = this.result as Function2<Any?, Any?, Any?>
                val payload = this.argument as RequestPayload
                this.started = true
                // Like case 10: the captured function's value, or COROUTINE_SUSPENDED, passes
                // straight through.
                return function.invoke(payload, this)
            }
            23 -> {
                if (this.started) {
                    // On resume, result still holds the copy built on the first run; that copy, as
                    // changed by the transform, is the return value.
                    val edited = this.result as MutablePrefs?
                    obj.getOrThrow()
                    return edited
                }
                obj.getOrThrow()
                // result arrives as the current preferences. Its entries are copied into a new
                // LinkedHashMap, which keeps their order, so the transform edits a copy and the
                // input map is left unchanged.
                val entries = (this.result as MutablePrefs).asMap()
                val mutableEntries = LinkedHashMap(entries)
                val mutablePreferences = MutablePrefs(mutableEntries, false)
                val transform = this.argument as EditTransform
                // result is overwritten with the copy so it survives a suspension of the
                // transform.
                this.result = mutablePreferences
                this.started = true
                if (transform.invoke(mutablePreferences, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                // Example: given input {a=1}, if the transform adds b=2, the copy {a=1, b=2} is
                // returned while the input map still holds {a=1}.
                return mutablePreferences
            }
            24 -> {
                val settings = this.argument as RemoteSessionSettings
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    // result holds the fetched JSON passed in through create.
                    val json = this.result as JSONObject
                    Log.d("FirebaseSessions", "Fetched settings: $json")
                    // Each value stays null unless its key exists under "app_quality"; if that
                    // block is missing, all four stay null.
                    var sessionsEnabled: Boolean? = null
                    var samplingRate: Double? = null
                    var sessionTimeoutSeconds: Int? = null
                    var cacheDuration: Int? = null
                    if (json.has("app_quality")) {
                        val appQuality = json.get("app_quality") as JSONObject
                        try {
                            // Values are read in order, so an exception caught on a later key
                            // keeps the ones already read and leaves the rest null.
                            sessionsEnabled = if (appQuality.has("sessions_enabled")) appQuality.get("sessions_enabled") as Boolean? else null
                            samplingRate = if (appQuality.has("sampling_rate")) appQuality.get("sampling_rate") as Double? else null
                            sessionTimeoutSeconds = if (appQuality.has("session_timeout_seconds")) appQuality.get("session_timeout_seconds") as Int? else null
                            if (appQuality.has("cache_duration")) {
                                cacheDuration = appQuality.get("cache_duration") as Int?
                            }
                        } catch (e: JSONException) {
                            Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                        }
                    }
                    val cache = settings.cache
                    // A missing cache_duration falls back to
                    // RemoteSessionSettings.defaultCacheDuration. The other three values have no
                    // default and go into the config as null.
                    val duration = cacheDuration ?: RemoteSessionSettings.defaultCacheDuration
                    // The fetch time is taken after parsing, when the config values are built.
                    val fetchTime = ClockSource.now().timestamp
                    val configs = SessionConfigValues(sessionsEnabled, samplingRate, sessionTimeoutSeconds, duration, fetchTime)
                    this.started = true
                    // Stores the config values in the settings cache; that update is the only
                    // suspending step in this case.
                    if (cache.update(configs, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            25 -> {
                if (this.started) {
                    return obj.getOrThrow()
                }
                obj.getOrThrow()
                // Runs the block only when the context has an element under
                // TransactionKeys.ELEMENT; otherwise it reports the illegal state and yields null.
                if ((this.result as LambdaScope).context().lookup(TransactionKeys.ELEMENT) != null) {
                    val block = this.argument as Function1<Any?, Any?>
                    this.started = true
                    // The block's result, or COROUTINE_SUSPENDED, is returned directly; on resume,
                    // the started branch returns its final value.
                    return block.invoke(this)
                } else {
                    Failures.illegalState("Expected a TransactionElement in the CoroutineContext but none was found.")
                    return null
                }
            }
            26 -> {
                val preferences: SharedPreferences = this.argument as SharedPreferences
                val channel = this.result as ProducerChannel?
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    // The forwarder is built around the channel and registered once, on the first
                    // run only.
                    val listener = PreferenceChangeForwarder(channel)
                    preferences.registerOnSharedPreferenceChangeListener(listener)
                    // Unregistration (variant 8) is built with the same preferences and listener
                    // and given to awaitClose as the closing action, so each registration has one
                    // matching removal.
                    val unregistration = ListenerUnregistration(preferences, listener, 8.toByte())
                    // Cleared as in cases 2 and 3, after the channel is captured by the forwarder.
                    this.result = null
                    this.started = true
                    if (ProducerScopes.awaitClose(channel, unregistration, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            27 -> {
                val lanbeNixActivity: LanbeNixActivity = this.result as LanbeNixActivity
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val companion = DurationValues.companion
                    // A pause of 1500 milliseconds. The overlay code below runs both when the
                    // delay completes at once and after a resume.
                    val duration = Durations.of(1500L, TimeUnitKind.MILLISECONDS)
                    this.started = true
                    if (Delays.delay(duration, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val requestCode = LanbeNixActivity.requestCode
                // The presenter is read from bindingLazy through its value property.
                val presenter = lanbeNixActivity.bindingLazy.value as OverlayPresenter
                val layout: ConstraintLayout = lanbeNixActivity.getBinding().rootLayout
                // Shows the overlay on the binding's root layout with the overlay mode from the
                // captured settings; callback variant 2 is bound to this activity.
                presenter.show(layout, (this.argument as SessionSettings).overlayMode, ActivityCallback(lanbeNixActivity, 2.toByte()))
                return Unit
            }
            28 -> {
                val settings = this.argument as SessionSettings
                val session = this.result as PracticeSession
                if (this.started) {
                    obj.getOrThrow()
                } else {
                    obj.getOrThrow()
                    val stateFlow = session.stateFlow
                    val option = settings.selectedOption
                    val firstCount = settings.firstCount
                    val secondCount = settings.secondCount
                    val mode = settings.mode
                    // atTarget is true only when progress, after toInt, equals target exactly.
                    // Progress 4 with target 4 gives true; 5 with target 4 gives false.
                    val atTarget = session.progress.toInt() == session.target
                    val timer = session.timer
                    // The new state takes the selected option, both counts and the mode from
                    // settings, plus atTarget and the timer from the session. It is emitted on the
                    // session's state flow.
                    val newState = SessionState(option, firstCount, secondCount, mode, atTarget, timer)
                    this.started = true
                    if (stateFlow.emit(newState, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            else -> {
                if (this.started) {
                    return obj.getOrThrow()
                }
                obj.getOrThrow()
                // The event came in through the obj parameter of create and may be null. The
                // handler's value or COROUTINE_SUSPENDED is returned directly, as in cases 10 and
                // 22.
                val event = this.result as ChangeEvent?
                val handler = this.argument as ChangeHandler
                this.started = true
                return handler.handle(event, this)
            }
        }
    }
}
