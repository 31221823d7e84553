/*
 * Packs seven suspend blocks into one SuspendLambda, chosen by the byte label fixed at
 * construction: a version-code comparison, a blocking call tied to job cancellation, adding a
 * lifecycle observer, launching collectors over three combined exercise flows, scheduling evening
 * reminders, running a block on the current dispatcher and awaiting it, and checking for missing
 * names. invoke calls create, which makes a fresh instance with the same label and captured value
 * plus the new receiver, and then runs invokeSuspend on it. Each branch passes the incoming result
 * to DictationUtils.unwrapAndThrow before doing its work, and any Throwable is rethrown unchanged.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.daldavel.android.sightsinging.notification.OneTimeScheduleWorker;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import sun.misc.Unsafe;

public final class NotificationCoroutine extends SuspendLambda implements SuspendFunction2 {
    @Override
    public final Object invoke(Object argument, Object continuation) {
        switch (this.label) {
            case 0:
                return ((NotificationCoroutine) create((CodedValue) argument, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                ((NotificationCoroutine) create((CoroutineScope) argument, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ((NotificationCoroutine) create((CoroutineScope) argument, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                ((NotificationCoroutine) create((CoroutineScope) argument, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                ((NotificationCoroutine) create((CoroutineScope) argument, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                return ((NotificationCoroutine) create((CoroutineScope) argument, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((NotificationCoroutine) create((SetProvider) argument, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * The value closed over by the block, whose type depends on label: for example a
     * TrainingSession for label 4 and a Set of names for the default branch.
     */
    public final Object captured;
    public final byte label;

    /**
     * Set by create after it constructs the copy, except for label 4, where the constructor stores
     * the Context here.
     */
    public Object receiver;

    public NotificationCoroutine(Object captured, Continuation continuation, byte label) {
        super(2, continuation);
        this.label = label;
        this.captured = captured;
    }

    /**
     * With this label-4 constructor the Context is the receiver from the start, and create for
     * this label carries it over instead of taking its argument.
     */
    public NotificationCoroutine(Context context, TrainingSession trainingSession, Continuation continuation) {
        super(2, continuation);
        this.label = 4;
        this.receiver = context;
        this.captured = trainingSession;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.label) {
            case 0:
                NotificationCoroutine nc0 = new NotificationCoroutine((CodedValue) captured, continuation, (byte) 0);
                nc0.receiver = obj;
                return nc0;
            case 1:
                NotificationCoroutine nc1 = new NotificationCoroutine((ActivityComponent) captured, continuation, (byte) 1);
                nc1.receiver = obj;
                return nc1;
            case 2:
                NotificationCoroutine nc2 = new NotificationCoroutine((LifecycleObserverEntry) captured, continuation, (byte) 2);
                nc2.receiver = obj;
                return nc2;
            case 3:
                NotificationCoroutine nc3 = new NotificationCoroutine((ScheduleSource) captured, continuation, (byte) 3);
                nc3.receiver = obj;
                return nc3;
            case 4:
                return new NotificationCoroutine((Context) receiver, (TrainingSession) captured, continuation);
            case 5:
                NotificationCoroutine nc5 = new NotificationCoroutine((SuspendFunction2) captured, continuation, (byte) 5);
                nc5.receiver = obj;
                return nc5;
            default:
                NotificationCoroutine nc6 = new NotificationCoroutine((Set) captured, continuation, (byte) 6);
                nc6.receiver = obj;
                return nc6;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Object obj2 = this.captured;
            boolean hasMissing = false;
            switch (this.label) {
                case 0: {
                    DictationUtils.unwrapAndThrow(result);
                    CodedValue codedValue = (CodedValue) receiver;
                    // True only when the receiver is a ChangedVersionedValue whose code does not
                    // exceed the captured value's code. Any other receiver gives false.
                    return codedValue instanceof ChangedVersionedValue && codedValue.code <= ((CodedValue) obj2).code;
                }
                case 1: {
                    CoroutineScope coroutineScope = (CoroutineScope) receiver;
                    DictationUtils.unwrapAndThrow(result);
                    CoroutineContext context = coroutineScope.getCoroutineContext();
                    ActivityComponent activityComponent = (ActivityComponent) obj2;
                    try {
                        // lets the InterruptedException handler below compile
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        // runs the block on this thread, cancelled together with the parent job
                        BlockingCall blockingCall = new BlockingCall();
                        blockingCall.cancelHandle = BlockingBridge.invokeOnCancel(BlockingBridge.jobOf(context), true, blockingCall);
                        Unsafe unsafe;
                        long offset;
                        int intVolatile;
                        // Reads the state with a volatile read. A state of 0 is swapped for 0 and
                        // leaves the loop once the swap succeeds, 2 or 3 leave at once, and any
                        // other value goes to reportInvalidState and then throws.
                        do {
                            unsafe = UnsafeHolder.UNSAFE;
                            offset = BlockingCall.STATE_OFFSET;
                            intVolatile = unsafe.getIntVolatile(blockingCall, offset);
                            if (intVolatile != 0) {
                                if (intVolatile != 2 && intVolatile != 3) {
                                    BlockingCall.reportInvalidState(intVolatile);
                                    throw null;
                                }
                                break;
                            }
                        } while (!unsafe.compareAndSwapInt(blockingCall, offset, intVolatile, 0));
                        try {
                            activityComponent.invoke();
                        } finally {
                            // release runs whether invoke returns or throws.
                            blockingCall.release();
                        }
                        return Unit.INSTANCE;
                    } catch (InterruptedException e) {
                        // An interrupt of this thread surfaces as a CancellationException that has
                        // the InterruptedException as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e);
                    }
                }
                case 2: {
                    DictationUtils.unwrapAndThrow(result);
                    CoroutineScope coroutineScope = (CoroutineScope) receiver;
                    LifecycleObserverEntry lifecycleObserverEntry = (LifecycleObserverEntry) obj2;
                    ObservableLifecycle lifecycle = lifecycleObserverEntry.lifecycle;
                    // Adds the observer only while the lifecycle state compares at or after
                    // INITIALIZED. Otherwise the scope's Job, if one is present, is cancelled.
                    if (((LifecycleRegistryState) lifecycle).state.compareTo(LifecycleState.INITIALIZED) >= 0) {
                        lifecycle.addObserver(lifecycleObserverEntry);
                    } else {
                        Job job = (Job) coroutineScope.getCoroutineContext().get(JobKey.KEY);
                        if (job != null) {
                            job.cancel(null);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    CoroutineScope coroutineScope2 = (CoroutineScope) receiver;
                    DictationUtils.unwrapAndThrow(result);
                    ScheduleSource scheduleSource = (ScheduleSource) obj2;
                    SightSingingRepository sightSingingRepository = scheduleSource.repository;
                    sightSingingRepository.getClass();
                    // The three per-type flows are given with CombineFunction to
                    // ExceptionHandlingFlow. Two MultiStepCoroutine instances with variants 17 and
                    // 18 are then launched in this scope: one on the wrapped flow and one on the
                    // unwrapped combined flow.
                    FlowSource q = sightSingingRepository.flowFor(ExerciseType.SIGHT_SINGING);
                    FlowSource q2 = sightSingingRepository.flowFor(ExerciseType.EAR_TRAINING_DICTATION);
                    FlowSource q3 = sightSingingRepository.flowFor(ExerciseType.EAR_TRAINING_SINGING);
                    CombineFunction combineFunction = new CombineFunction(4, null);
                    Flow[] flows = {q, q2, q3};
                    ExceptionHandlingFlow exceptionHandlingFlow = new ExceptionHandlingFlow(flows, combineFunction, (byte) 3);
                    Flow wrapped = Checks.wrapFlow(new FlowWrapper(exceptionHandlingFlow, (byte) 4));
                    CoroutineLauncher.launch(coroutineScope2, null, new MultiStepCoroutine(wrapped, scheduleSource, null, (byte) 17), 3);
                    CoroutineLauncher.launch(coroutineScope2, null, new MultiStepCoroutine(exceptionHandlingFlow, scheduleSource, null, (byte) 18), 3);
                    return Unit.INSTANCE;
                }
                case 4: {
                    Context context2 = (Context) receiver;
                    DictationUtils.unwrapAndThrow(result);
                    // checks today and the next three days, scheduling an 8 p.m. reminder where none exists
                    int day = 0;
                    while (true) {
                        LocalDate plusDays = LocalDate.now().plusDays(day);
                        String formatDate = DateFormatter.format(plusDays);
                        Log.d("NotificationLib", "A notification check for ".concat(formatDate));
                        ReminderStore checkStore = ReminderStore.getInstance(context2);
                        WorkInfosRunnable query = new WorkInfosRunnable(checkStore, formatDate);
                        ((SerialTaskExecutor) checkStore.taskExecutor.serialExecutor).execute(query);
                        // Blocks on the query's future until the serial executor has run it.
                        // Scheduling goes ahead only when the returned list for this date string
                        // is empty.
                        if (((List) ((ResultFuture) query.future).get()).isEmpty()) {
                            LocalDateTime localDateTime = LocalTime.of(20, 0, 0).atDate(plusDays);
                            // Skips 8 p.m. times that have already passed, and skips today's slot
                            // when the TrainingSession reports today as completed. Later days are
                            // scheduled regardless of progress.
                            if (localDateTime.isAfter(LocalDateTime.now())
                                    && (!localDateTime.toLocalDate().isEqual(LocalDate.now())
                                    || !((TrainingSession) obj2).dailyProgress.isTodayCompleted())) {
                                HashMap hashMap = new HashMap<>();
                                DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("M/d/yyyy");
                                hashMap.put("NotificationKeyDateString", localDateTime.format(ofPattern));
                                ReminderData reminderData = new ReminderData(hashMap);
                                ReminderData.toBytes(reminderData);
                                // The delay is the whole number of seconds from now until 8 p.m.,
                                // turned into milliseconds: at 18:30 it is 5400 seconds, which
                                // gives an initialDelay of 5400000.
                                long until = LocalDateTime.now().until(localDateTime, ChronoUnit.SECONDS);
                                TempoPickerBinding builder = new TempoPickerBinding(OneTimeScheduleWorker.class);
                                TimeUnit timeUnit = TimeUnit.SECONDS;
                                ((WorkSpec) builder.workSpec).initialDelay = timeUnit.toMillis(until);
                                // Checks that the current time plus the delay stays below
                                // Long.MAX_VALUE. If it does not, the branch returns null, which
                                // ends the whole check and skips any remaining days.
                                if (Long.MAX_VALUE - System.currentTimeMillis() <= ((WorkSpec) builder.workSpec).initialDelay) {
                                    Logger2.reportError("The given initial delay is too large and will cause an overflow!");
                                    return null;
                                }
                                ((Set) builder.tags).add("NotificationTag");
                                ((WorkSpec) builder.workSpec).input = reminderData;
                                // The request carries the tag and the date input, and is enqueued
                                // under a date string formatted the same way as the one the query
                                // used.
                                ScheduledRequest request = builder.build();
                                ReminderStore scheduleStore = ReminderStore.getInstance(context2);
                                LocalDate date = localDateTime.toLocalDate();
                                String formattedDate = DateFormatter.format(date);
                                List singletonList = Collections.singletonList(request);
                                new ReminderScheduler(scheduleStore, formattedDate, 1, singletonList).enqueue();
                                LocalDate scheduledDate = localDateTime.toLocalDate();
                                Log.d("NotificationLib", "A notification is scheduled for ".concat(DateFormatter.format(scheduledDate)));
                            }
                        }
                        // The check comes after the day's work, so day 3 is still processed before
                        // the branch returns.
                        if (day == 3) {
                            return Unit.INSTANCE;
                        }
                        day++;
                    }
                }
                case 5: {
                    DictationUtils.unwrapAndThrow(result);
                    // Takes the current context's ContinuationInterceptor element and requires it
                    // to be a Dispatcher; getClass throws if the element is absent.
                    ContextElement contextElement = ((CoroutineScope) receiver).getCoroutineContext().get(ContinuationInterceptorKey.KEY);
                    contextElement.getClass();
                    Dispatcher dispatcher = (Dispatcher) contextElement;
                    Object outcome = dispatcher;
                    DeferredResult deferred = Completables.create();
                    SuspendBlock block = new SuspendBlock(deferred, (SuspendFunction2) obj2, null, (byte) 10);
                    // Starts the captured block undispatched in RootScope on that dispatcher, with
                    // deferred passed in; deferred's completed value is what this branch finally
                    // returns.
                    CoroutineLauncher.startWith(RootScope.INSTANCE, dispatcher, StartMode.UNDISPATCHED, block);
                    // While deferred is unfinished, the branch waits through withContext on the
                    // same dispatcher and returns what that gives, and an InterruptedException
                    // just repeats the loop. If deferred is already complete, its value is read
                    // directly.
                    while (!deferred.isCompleted()) {
                        try {
                            // lets the InterruptedException handler below compile
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            outcome = ContextSwitch.withContext(dispatcher, new AwaitBlock(deferred, null, (byte) 11));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return outcome;
                    }
                    outcome = deferred.getCompleted();
                    return outcome;
                }
                default: {
                    DictationUtils.unwrapAndThrow(result);
                    Iterable keySet = (Iterable) ((SetProvider) receiver).asMap().keySet();
                    // Collects the name of every key in the provider's map, presizing the list
                    // through sizeOrDefault with 10 as the default.
                    ArrayList names = new ArrayList<>(CollectionChunkUtils.sizeOrDefault(keySet, 10));
                    for (NamedEntry entry : (Iterable<NamedEntry>) keySet) {
                        names.add(entry.name);
                    }
                    Set required = (Set) obj2;
                    // the shared empty set counts as always missing
                    if (required != SharedEmptySet.INSTANCE) {
                        Iterable requiredItems = (Iterable) required;
                        // An empty collection of required names yields false. Otherwise the result
                        // is true as soon as one required name is absent from names, and false if
                        // all are present.
                        if (!(requiredItems instanceof Collection) || !((Collection) requiredItems).isEmpty()) {
                            Iterator it = requiredItems.iterator();
                            do {
                                if (!it.hasNext()) {
                                    return hasMissing;
                                }
                            } while (names.contains((String) it.next()));
                            hasMissing = true;
                        }
                    } else {
                        hasMissing = true;
                    }
                    return hasMissing;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Casting to the unchecked type parameter lets any Throwable, checked ones included, be thrown
     * as is, with no wrapping and no throws clause. The RuntimeException return type only lets
     * callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
