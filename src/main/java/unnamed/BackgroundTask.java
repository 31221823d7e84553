/*
 * Runs one of three jobs chosen by the kind byte, reading its inputs from four untyped slots that
 * each case casts to the types it needs. Kind 0 looks a transport backend up by name, decorates
 * the event and submits a SchedulerTask, reporting the outcome through a CompletionSource. Kind 1
 * cancels one work id on every given scheduler and then reschedules. Any other kind writes a
 * session's user id, custom keys and rollout state to files.
 */
package unnamed;

import android.util.Log;

import androidx.work.impl.WorkDatabase;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

/**
 * Runnable whose work is selected by {@code kind}: scheduling an event on its backend (0),
 * cancelling and rescheduling work (1) or writing session metadata (other kinds).
 */
public final class BackgroundTask implements Runnable
{
/**
 * Selects the job run performs; callers must fill the four slots with the types that case casts
 * to, or run throws ClassCastException.
 */
public final byte kind;
public final Object first;
public final Object second;
public final Object third;
public final Object fourth;
public BackgroundTask
(final Object first, final Object second, final Object third, final Object fourth, final byte kind) {
super();
this.kind = kind;
this.first = first;
this.second = second;
this.third = third;
this.fourth = fourth;
}
@Override 
public final void run() {
switch (this.kind) {
case 0: {
final wi0 scheduler = (wi0)this.first;
final eo context = (eo)this.second;
final String backendName = context.a;
final CompletionSource callback = (CompletionSource)this.third;
final cn event = (cn)this.fourth;
final Logger logger = wi0.f;
try {
final BackendClient backend = scheduler.c.get(backendName);
// A missing backend is passed to the callback as an IllegalArgumentException rather than thrown,
// so run itself returns normally.
if (backend == null) {
final String message = "Transport backend '" + backendName + "' is not registered";
logger.warning(message);
callback.complete(new IllegalArgumentException(message));
}
else {
final cn decorated = ((DecoratingBackend)backend).decorate(event);
scheduler.e.execute(new SchedulerTask(scheduler, context, decorated, (byte) 1));
// Null marks success; an exception thrown while decorating or submitting goes to the catch below
// and completes the same callback with that exception instead.
callback.complete(null);
}
}
catch (Exception e) {
logger.warning("Error scheduling event " + e.getMessage());
callback.complete(e);
}
return;
}
case 1: {
final List list = (List)this.first;
final WorkId id = (WorkId)this.second;
final AudioEngine engine = (AudioEngine)this.third;
final WorkDatabase database = (WorkDatabase)this.fourth;
for (final WorkScheduler workScheduler : (List<WorkScheduler>)list) {
workScheduler.cancel(id.workSpecId);
}
// Runs only after the loop, once each scheduler in the list has been asked to cancel this id.
SchedulerUtils.reschedule(engine, database, list);
return;
}
default: {
final SessionMetadata metadata = (SessionMetadata)this.first;
final String sessionId = (String)this.second;
final Map keys = (Map)this.third;
final List rollouts = (List)this.fourth;
final MetadataFileStore store = (MetadataFileStore)metadata.store;
final AtomicMarkableReference userId = (AtomicMarkableReference)metadata.userId;
// Each piece is written only when present: a null user id or an empty key map leaves that data
// unwritten.
if ((String)userId.getReference() != null) {
store.writeUserId(sessionId, (String)userId.getReference());
}
if (!keys.isEmpty()) {
store.writeKeyData(sessionId, keys, false);
}
if (!rollouts.isEmpty()) {
final File file = store.files.getSessionFile(sessionId, "rollouts-state");
if (rollouts.isEmpty()) {
MetadataFileStore.deleteWithMessage(file, "Rollout state is empty for session: " + sessionId);
}
else {
BufferedWriter writer = null;
try {
final String json = MetadataFileStore.rolloutsToJson(rollouts);
// If serializing or writing fails, the rollouts file is deleted; the finally block closes the
// writer in both the success and failure cases.
writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), MetadataFileStore.UTF_8));
writer.write(json);
writer.flush();
}
catch (Exception e) {
Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
MetadataFileStore.deleteFile(file);
}
finally {
IoUtils.closeOrLog(writer, "Failed to close rollouts state file.");
}
}
}
return;
}
}
}
}
