/*
 * Collects unrelated static helpers behind one abstract class: varint sizing and list writers for
 * a tagged binary wire format, unknown-field merging, SQLite table setup, running work once the
 * device user is unlocked, accessibility state text for semantics nodes, per-level exercise
 * settings, note playback through Pure Data, and small numeric and string routines. The list
 * writers and the size methods share one varint sizing formula, so a packed list's length prefix
 * equals the bytes written after it. runWhenUserUnlocked relies on isUserUnlockedCached, which
 * latches a static volatile flag the first time unlocking is seen and never clears it. The
 * instance methods describe an entry table with no entries, and subclasses supply string encoding
 * and decoding.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.MediaFormat;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.puredata.core.PdBase;

public abstract class CommonUtils {
   /**
    * Cached system service for unlock checks. isUserUnlockedCached fetches it lazily, sets it back
    * to null after a call throws so the retry fetches a fresh instance, and also sets it to null
    * once the user is found unlocked.
    */
   public static UserManager userManager;
   /**
    * Latch read without locking on the fast path of isUserUnlockedCached. The shown code only ever
    * assigns true, so once the user is seen unlocked every later check returns true at once.
    */
   public static volatile boolean userUnlocked;
   public static Method cachedMethod;
   public static boolean methodLookedUp;
   public static final TaggedObject unsetEntry = new TaggedObject((byte) 18);
   public static final NamedMarker completingAlready = new NamedMarker("COMPLETING_ALREADY", (byte) 4);
   public static final NamedMarker completingWaitingChildren = new NamedMarker("COMPLETING_WAITING_CHILDREN", (byte) 4);
   public static final NamedMarker completingRetry = new NamedMarker("COMPLETING_RETRY", (byte) 4);
   public static final NamedMarker tooLateToCancel = new NamedMarker("TOO_LATE_TO_CANCEL", (byte) 4);
   public static final NamedMarker sealedState = new NamedMarker("SEALED", (byte) 4);
   public static final BoolSentinel falseValue = new BoolSentinel(false);
   public static final BoolSentinel trueValue = new BoolSentinel(true);
   public static final Object lock = new Object();

   /**
    * A future that is already done is returned as is. Otherwise a Forwarder takes the original as
    * its delegate and is added as the original's listener through DirectExecutor.INSTANCE, and the
    * caller gets the Forwarder instead of the original.
    */
   public static Deferred wrapIfPending(Deferred future) {
      if (future.isDone()) {
         return future;
      }
      Forwarder forwarder = new Forwarder();
      forwarder.delegate = future;
      future.addListener(forwarder, DirectExecutor.INSTANCE);
      return forwarder;
   }

   /**
    * Sends one note's parameters to Pure Data receivers whose names all end with postfix, and then
    * sends a bang that fires it. The pitch, length and instrument come from the current settings;
    * volume is passed through unchanged.
    */
   public static final void sendNoteToPd(Note note, String postfix, float volume) {
      TrainingSession settings = SightSingingUtilsKt.getSettings();
      double beatDuration = settings.getBeatDuration();
      double pitch = note.pitch;
      // The MIDI note is the note's pitch plus twelve semitones per repeatCount plus the
      // clef-dependent staff offset. For example, pitch 60 with repeatCount 1 and offset 0 gives
      // 72.
      double midiNote = settings.repeatCount * 12.0 + pitch + SightSingingUtilsKt.getStaffOffset(settings.clefShift);
      // Length is sent in milliseconds: duration in beats times seconds per beat times 1000. A
      // note of 2 beats at 0.5 s per beat gives 1000.
      PdBase.sendFloat("length".concat(postfix), (float) (note.duration * beatDuration * 1000.0));
      PdBase.sendFloat("volume".concat(postfix), volume);
      PdBase.sendFloat("midinote".concat(postfix), (float) midiNote);
      // Every receiver name gets the same postfix, so one call addresses one set of receivers. For
      // example, postfix "2" targets length2, volume2, midinote2, inst2 and trigger2.
      String instKey = "inst".concat(postfix);
      TimingMode timing = settings.timing;
      AudioMode audio = settings.audioOptions;
      // The instrument value comes from a two-by-two choice. The timing ordinal selects the 440 Hz
      // constants (0) or the 442 Hz constants (1), and the audio ordinal selects PIANO1 (0) or
      // PIANO2 (1).
      int timingOrdinal = timing.ordinal();
      PianoTuning tuning;
      if (timingOrdinal != 0) {
         if (timingOrdinal != 1) {
            // An unexpected ordinal ends the call here. By then length, volume and midinote have
            // already been sent, but no instrument value or trigger goes out.
            Assertions.noWhenBranchMatched();
            return;
         }
         int audioOrdinal = audio.ordinal();
         if (audioOrdinal != 0) {
            if (audioOrdinal != 1) {
               Assertions.noWhenBranchMatched();
               return;
            }
            tuning = PianoTuning.PIANO2_442HZ;
         } else {
            tuning = PianoTuning.PIANO1_442HZ;
         }
      } else {
         int audioOrdinal = audio.ordinal();
         if (audioOrdinal != 0) {
            if (audioOrdinal != 1) {
               Assertions.noWhenBranchMatched();
               return;
            }
            tuning = PianoTuning.PIANO2_440HZ;
         } else {
            tuning = PianoTuning.PIANO1_440HZ;
         }
      }
      // The chosen tuning's frequencyCode is what reaches Pure Data, not the enum itself.
      PdBase.sendFloat(instKey, tuning.frequencyCode);
      // The bang is sent last, after all four values for this postfix have been sent.
      PdBase.sendBang("trigger".concat(postfix));
   }

   /**
    * Stores each byte array from csdBuffers in the format under a key built by KeyNames.indexed
    * from its index and the "csd-" prefix. Elements must be byte arrays, or the cast throws.
    * ByteBuffer.wrap shares the array instead of copying it, so later changes to an array show
    * through the format.
    */
   public static void setCsdBuffers(MediaFormat format, List csdBuffers) {
      for (int i = 0; i < csdBuffers.size(); ++i) {
         format.setByteBuffer(KeyNames.indexed(i, "csd-"), ByteBuffer.wrap((byte[]) csdBuffers.get(i)));
      }
   }

   /**
    * The long holds two floats: the high 32 bits carry the first and the low 32 bits carry the
    * second. Each is reduced by amount and clamped at zero, then the pair is packed back the same
    * way. For example, (10.0, 3.0) minus 4 gives (6.0, 0.0).
    */
   public static final long subtractPackedFloats(long packed, float amount) {
      float first = Math.max(0.0F, Float.intBitsToFloat((int) (packed >> 32)) - amount);
      float second = Math.max(0.0F, Float.intBitsToFloat((int) (packed & 0xffffffffL)) - amount);
      // The low half is masked to 32 bits before the OR, so a negative int from floatToRawIntBits
      // cannot sign-extend over the high half.
      return (long) Float.floatToRawIntBits(first) << 32 | Float.floatToRawIntBits(second) & 0xffffffffL;
   }

   /**
    * Returns the value inside a ValueBox, or the argument itself for anything else, null included.
    */
   public static final Object unwrapValue(Object value) {
      ValueBox box;
      if (value instanceof ValueBox) {
         box = (ValueBox) value;
      } else {
         box = null;
      }
      return box != null ? box.value : value;
   }

   /**
    * Walks up the caller chain of a StackFrame continuation to the nearest ContinuationFrame and
    * hands it the context and value through storeContext. Returns null, touching nothing, when the
    * continuation is not a StackFrame, when the context has no JobKey.KEY element, or when no such
    * frame is found.
    */
   public static final ContinuationFrame findCallerAndResume(Continuation continuation, CoroutineContext context, Object value) {
      boolean isFrame = continuation instanceof StackFrame;
      ContinuationFrame found = null;
      if (isFrame && context.get(JobKey.KEY) != null) {
         StackFrame frame = (StackFrame) continuation;
         // The walk stops on reaching a RootFrame or a null caller. The starting frame itself is
         // never checked as a ContinuationFrame, because the first step moves to its caller.
         while (!(frame instanceof RootFrame)) {
            frame = frame.getCallerFrame();
            if (frame == null) {
               break;
            }
            if (frame instanceof ContinuationFrame) {
               found = (ContinuationFrame) frame;
               break;
            }
         }
         if (found != null) {
            found.storeContext(context, value);
         }
         return found;
      }
      return found;
   }

   /**
    * Appends source's unknown fields to target's and stores the result back on target. When source
    * has only the shared default instance, target keeps its own.
    */
   public static void mergeUnknownFields(Object target, Object source) {
      ProtoMessage message = (ProtoMessage) target;
      FieldSet fields = message.unknownFields;
      FieldSet otherFields = ((ProtoMessage) source).unknownFields;
      FieldSet defaultInstance = FieldSet.DEFAULT_INSTANCE;
      if (!defaultInstance.equals(otherFields)) {
         // Target still points at the shared default instance, which must not be changed, so a new
         // mutable FieldSet of combined length is built from copies of both tag and object arrays.
         if (defaultInstance.equals(fields)) {
            int count = fields.count + otherFields.count;
            int[] tags = Arrays.copyOf(fields.tags, count);
            System.arraycopy(otherFields.tags, 0, tags, fields.count, otherFields.count);
            Object[] objects = Arrays.copyOf(fields.objects, count);
            System.arraycopy(otherFields.objects, 0, objects, fields.count, otherFields.count);
            fields = new FieldSet(count, tags, objects, true);
         } else {
            if (!otherFields.equals(defaultInstance)) {
               // A non-default set that is marked immutable is reported through
               // Logger2.immutableModification, and the method returns before target's field is
               // reassigned.
               if (!fields.isMutable) {
                  Logger2.immutableModification();
                  return;
               }
               int count = fields.count + otherFields.count;
               // Grows the arrays first so that both copies below fit, then appends source's tags
               // and objects after the existing count and raises the count last.
               fields.ensureCapacity(count);
               System.arraycopy(otherFields.tags, 0, fields.tags, fields.count, otherFields.count);
               System.arraycopy(otherFields.objects, 0, fields.objects, fields.count, otherFields.count);
               fields.count = count;
            }
         }
      }
      message.unknownFields = fields;
   }

   /**
    * Keeps only the values that checker accepts and moves each rejected value into the message's
    * unknown fields, which are created on first need. A null checker leaves the list and the
    * unknown fields untouched. Returns the possibly new unknown-field set, which the caller must
    * keep.
    */
   public static Object retainAndCollect(Object message, int fieldNumber, IntegerList values, IntChecker checker, Object unknownFields) {
      if (checker == null) {
         return unknownFields;
      }
      if (values != null) {
         int size = values.size();
         int kept = 0;
         // Compacts in place with a write index. Kept values slide left over rejected ones while
         // keeping their order, so [1, 9, 2] with 9 rejected becomes [1, 2], and 9 goes to the
         // unknown fields.
         for (int index = 0; index < size; index++) {
            Integer boxed = (Integer) values.get(index);
            int value = boxed;
            if (checker.isValid(value)) {
               if (index != kept) {
                  values.set(kept, boxed);
               }
               kept++;
            } else {
               unknownFields = addUnknownVarint(fieldNumber, value, message, unknownFields);
            }
         }
         // Cuts off the leftover tail in one clear instead of removing rejected elements one at a
         // time.
         if (kept != size) {
            values.subList(kept, size).clear();
         }
         return unknownFields;
      }
      Iterator iterator = values.iterator();
      while (iterator.hasNext()) {
         int value = (Integer) iterator.next();
         if (!checker.isValid(value)) {
            unknownFields = addUnknownVarint(fieldNumber, value, message, unknownFields);
            iterator.remove();
         }
      }
      return unknownFields;
   }

   /**
    * Adds one varint value under fieldNumber to the unknown fields. When unknownFields is null, a
    * mutable set for the message is fetched first, and the set actually used is returned.
    */
   public static Object addUnknownVarint(int fieldNumber, int value, Object message, Object unknownFields) {
      if (unknownFields == null) {
         unknownFields = FlowKey.mutableUnknownFields(message);
      }
      // The value is widened to long and stored under the tag fieldNumber << 3, whose low three
      // bits stay zero. Field 5 gives tag 40.
      long longValue = value;
      ((FieldSet) unknownFields).storeField(fieldNumber << 3, longValue);
      return unknownFields;
   }

   /**
    * Writes a list of doubles either packed under one length-delimited tag or as one tagged fixed
    * 64-bit entry per element. A null or empty list writes nothing at all, not even a tag.
    */
   public static void writeDoubleList(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (packed) {
            // Wire type 2 marks a length-delimited entry. The byte length must be written before
            // the values, so it is computed in a first pass.
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            // Each element costs eight bytes. The getClass call makes a null element throw before
            // any value byte is written.
            for (int i = 0; i < list.size(); i++) {
               ((Double) list.get(i)).getClass();
               dataSize += 8;
            }
            // For example, three doubles give a length prefix of 24.
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               output.writeFixed64NoTag(Double.doubleToRawLongBits((Double) list.get(index)));
            }
         } else {
            // Unpacked form repeats the tag before every value instead of writing a single length
            // prefix.
            for (; index < list.size(); index++) {
               output.writeFixed64(fieldNumber, Double.doubleToRawLongBits((Double) list.get(index)));
            }
         }
      }
   }

   /**
    * Ensures a table exists and has the expected columns. It creates the table when SQLITE_MASTER
    * has no entry for it, checks the required columns, and runs evolve statements for optional
    * columns that are missing. Extra columns are logged but left in place, and a failure during
    * the check is logged and rethrown.
    */
   public static void createOrVerifyTable(StorageHelper helper, SQLiteDatabase db, String table, String createSql, String requiredColumns, String[] evolveOperations) {
      EventLogger logger = helper.warningLogger;
      boolean exists;
      Cursor cursor = null;
      try {
         // A failed lookup is logged and treated as "table absent", so createSql is then executed.
         // If the table does exist, that statement may fail, depending on its SQL.
         cursor = db.query("SQLITE_MASTER", new String[]{"name"}, "name=?", new String[]{table}, null, null, null);
         exists = cursor.moveToFirst();
      } catch (SQLiteException e) {
         logger.log("Error querying for table", table, e);
         exists = false;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      if (!exists) {
         db.execSQL(createSql);
      }

      try {
         HashSet<String> remaining = new HashSet<>();
         // LIMIT 0 returns no rows but still reports the table's column names, which become the
         // set that later steps tick off.
         Cursor columnsCursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
         try {
            Collections.addAll(remaining, columnsCursor.getColumnNames());
         } finally {
            columnsCursor.close();
         }

         // Names are split on bare commas with no trimming, so "a, b" looks for a column named "
         // b".
         String[] required = requiredColumns.split(",");
         for (String column : required) {
            // Each required name is removed from the set as it is found, so a name listed twice
            // fails on its second check.
            if (!remaining.remove(column)) {
               throw new SQLiteException("Table " + table + " is missing required column: " + column);
            }
         }

         // pairs of (column name, SQL that adds the column)
         if (evolveOperations != null) {
            // evolveOperations holds pairs: a column name, then the SQL that adds it. The SQL runs
            // only when the column is absent, and an odd-length array fails when its last name is
            // missing.
            for (int i = 0; i < evolveOperations.length; i += 2) {
               if (!remaining.remove(evolveOperations[i])) {
                  db.execSQL(evolveOperations[i + 1]);
               }
            }
         }

         // Whatever is left was neither required nor named in evolveOperations.
         if (!remaining.isEmpty()) {
            logger.log("Table has extra columns. table, columns", table, TextUtils.join(", ", remaining));
         }
      } catch (SQLiteException e) {
         // Any SQLiteException from the column checks or the evolve statements is logged here and
         // then rethrown to the caller.
         helper.errorLogger.log("Failed to verify columns on table that was just created", table);
         throw e;
      }
   }

   /**
    * Same scheme as writeDoubleList with four-byte fixed values: packed under one length-delimited
    * tag, or one tagged entry per element. A null or empty list writes nothing.
    */
   public static void writeFloatList(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (packed) {
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            for (int i = 0; i < list.size(); i++) {
               ((Float) list.get(i)).getClass();
               dataSize += 4;
            }
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               output.writeFixed32NoTag(Float.floatToRawIntBits((Float) list.get(index)));
            }
         } else {
            for (; index < list.size(); index++) {
               output.writeFixed32(fieldNumber, Float.floatToRawIntBits((Float) list.get(index)));
            }
         }
      }
   }

   /**
    * Limits the database file to owner read and write. Each step that fails is logged and skipped
    * rather than stopping the sequence.
    */
   public static void restrictDatabaseFilePermissions(StorageHelper helper, SQLiteDatabase db) {
      EventLogger logger = helper.warningLogger;
      File dbFile = new File(db.getPath());
      // The false, false calls clear read and write for everyone, owner included, before access is
      // granted back.
      if (!dbFile.setReadable(false, false)) {
         logger.log("Failed to turn off database read permission");
      }
      if (!dbFile.setWritable(false, false)) {
         logger.log("Failed to turn off database write permission");
      }
      // The true, true calls grant access to the owner only, so the order matters: running the
      // clearing calls afterwards would lock out the owner too.
      if (!dbFile.setReadable(true, true)) {
         logger.log("Failed to turn on database read permission for owner");
      }
      if (!dbFile.setWritable(true, true)) {
         logger.log("Failed to turn on database write permission for owner");
      }
   }

   /**
    * Runs callable on executor now if the user is already unlocked, or after the USER_UNLOCKED
    * broadcast otherwise. Returns a future for the task's result either way.
    */
   public static UnlockFuture runWhenUserUnlocked(Context context, Callable callable, Executor executor) {
      TaskWrapper task = new TaskWrapper(callable);
      // Fast path: no receiver is registered, and the returned future is the PendingTask itself.
      if (isUserUnlockedCached(context)) {
         PendingTask pending = new PendingTask();
         pending.task = new TaskRunner(pending, task);
         executor.execute(pending);
         return pending;
      }
      CallbackBridge result = new CallbackBridge();
      // Shared between the receiver and the re-check below. Whichever flips it from false to true
      // first runs the task, so it cannot run twice.
      AtomicBoolean handled = new AtomicBoolean();
      UserUnlockReceiver receiver = new UserUnlockReceiver(handled, context, result, task, executor);
      // The receiver gets the same flag, context, result, task and executor that this method uses
      // on its own path.
      context.registerReceiver(receiver, new IntentFilter("android.intent.action.USER_UNLOCKED"));
      // the user may have been unlocked while the receiver was being registered
      if (isUserUnlockedCached(context) && handled.compareAndSet(false, true)) {
         try {
            // Unregistering can throw IllegalArgumentException, for example when the receiver is
            // no longer registered; that is logged and ignored so the task still runs.
            context.unregisterReceiver(receiver);
         } catch (IllegalArgumentException e) {
            Log.w("DirectBootUtils", "Failed to unregister receiver", e);
         }
         PendingTask pending = new PendingTask();
         pending.task = new TaskRunner(pending, task);
         executor.execute(pending);
         // result is bound to the PendingTask, so it completes with the task's outcome.
         result.setFuture(pending);
         return result;
      }
      // The unlock broadcast has not been seen yet. An UnlockCleanup that holds the flag, context
      // and receiver is added to result as a listener through DirectExecutor.INSTANCE.
      result.addListener(new UnlockCleanup(result, handled, context, receiver, (byte) 10, false), DirectExecutor.INSTANCE);
      return result;
   }

   /**
    * Writes int64 values as unsigned 64-bit varints, packed or one tag per element. A
    * PackedLongList is read through getLong and its count, so no Long objects are boxed; any other
    * list must hold Long elements.
    */
   public static void writeInt64List(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (list instanceof PackedLongList) {
            PackedLongList longs = (PackedLongList) list;
            if (packed) {
               output.writeTag(fieldNumber, 2);
               int dataSize = 0;
               for (int i = 0; i < longs.count; i++) {
                  // Varint size is (640 − 9 × leading zeros) >>> 6. Value 0 has 64 leading zeros,
                  // so (640 − 576) >>> 6 = 1; value 300 has 55, giving 145 >>> 6 = 2. A negative
                  // value has none and costs 10 bytes.
                  dataSize += 640 - Long.numberOfLeadingZeros(longs.getLong(i)) * 9 >>> 6;
               }
               // The sum of the per-value sizes becomes the length prefix; it must match what
               // writeUInt64NoTag writes next.
               output.writeUInt32NoTag(dataSize);
               for (; index < longs.count; index++) {
                  output.writeUInt64NoTag(longs.getLong(index));
               }
            } else {
               for (; index < longs.count; index++) {
                  output.writeUInt64(fieldNumber, longs.getLong(index));
               }
            }
         } else if (packed) {
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            for (int i = 0; i < list.size(); i++) {
               // Same formula for boxed elements; a null element throws on unboxing.
               dataSize += 640 - Long.numberOfLeadingZeros((Long) list.get(i)) * 9 >>> 6;
            }
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               output.writeUInt64NoTag((Long) list.get(index));
            }
         } else {
            for (; index < list.size(); index++) {
               output.writeUInt64(fieldNumber, (Long) list.get(index));
            }
         }
      }
   }

   /**
    * Same layout and sizing as writeInt64List: values go out as unsigned varints, packed or one
    * tag per element, with a PackedLongList read without boxing.
    */
   public static void writeUInt64List(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (list instanceof PackedLongList) {
            PackedLongList longs = (PackedLongList) list;
            if (packed) {
               output.writeTag(fieldNumber, 2);
               int dataSize = 0;
               for (int i = 0; i < longs.count; i++) {
                  dataSize += 640 - Long.numberOfLeadingZeros(longs.getLong(i)) * 9 >>> 6;
               }
               output.writeUInt32NoTag(dataSize);
               for (; index < longs.count; index++) {
                  output.writeUInt64NoTag(longs.getLong(index));
               }
            } else {
               for (; index < longs.count; index++) {
                  output.writeUInt64(fieldNumber, longs.getLong(index));
               }
            }
         } else if (packed) {
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            for (int i = 0; i < list.size(); i++) {
               dataSize += 640 - Long.numberOfLeadingZeros((Long) list.get(i)) * 9 >>> 6;
            }
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               output.writeUInt64NoTag((Long) list.get(index));
            }
         } else {
            for (; index < list.size(); index++) {
               output.writeUInt64(fieldNumber, (Long) list.get(index));
            }
         }
      }
   }

   /**
    * Writes signed 64-bit values zigzag-encoded, so values near zero of either sign stay short;
    * packed or one tag per element.
    */
   public static void writeSInt64List(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (list instanceof PackedLongList) {
            PackedLongList longs = (PackedLongList) list;
            if (packed) {
               output.writeTag(fieldNumber, 2);
               int dataSize = 0;
               for (int i = 0; i < longs.count; i++) {
                  long value = longs.getLong(i);
                  // Zigzag maps n to (n << 1) ^ (n >> 63). 0, −1, 1 and −2 become 0, 1, 2 and 3,
                  // so −1 costs one byte instead of ten.
                  dataSize += 640 - Long.numberOfLeadingZeros(value << 1 ^ value >> 63) * 9 >>> 6;
               }
               output.writeUInt32NoTag(dataSize);
               for (; index < longs.count; index++) {
                  long value = longs.getLong(index);
                  // The same transform is applied again on write, so the bytes match the sizes
                  // summed above.
                  output.writeUInt64NoTag(value << 1 ^ value >> 63);
               }
            } else {
               for (; index < longs.count; index++) {
                  long value = longs.getLong(index);
                  output.writeUInt64(fieldNumber, value << 1 ^ value >> 63);
               }
            }
         } else if (packed) {
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            for (int i = 0; i < list.size(); i++) {
               long value = (Long) list.get(i);
               dataSize += 640 - Long.numberOfLeadingZeros(value << 1 ^ value >> 63) * 9 >>> 6;
            }
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               long value = (Long) list.get(index);
               output.writeUInt64NoTag(value << 1 ^ value >> 63);
            }
         } else {
            for (; index < list.size(); index++) {
               long value = (Long) list.get(index);
               output.writeUInt64(fieldNumber, value << 1 ^ value >> 63);
            }
         }
      }
   }

   /**
    * Writes 64-bit values as fixed eight-byte entries, packed or one tag per element. A
    * PackedLongList is read without boxing.
    */
   public static void writeFixed64List(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (list instanceof PackedLongList) {
            PackedLongList longs = (PackedLongList) list;
            if (packed) {
               output.writeTag(fieldNumber, 2);
               int dataSize = 0;
               for (int i = 0; i < longs.count; i++) {
                  // The value read here is not used; each element counts a flat eight bytes.
                  longs.getLong(i);
                  dataSize += 8;
               }
               output.writeUInt32NoTag(dataSize);
               for (; index < longs.count; index++) {
                  output.writeFixed64NoTag(longs.getLong(index));
               }
            } else {
               for (; index < longs.count; index++) {
                  output.writeFixed64(fieldNumber, longs.getLong(index));
               }
            }
         } else if (packed) {
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            for (int i = 0; i < list.size(); i++) {
               ((Long) list.get(i)).getClass();
               dataSize += 8;
            }
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               output.writeFixed64NoTag((Long) list.get(index));
            }
         } else {
            for (; index < list.size(); index++) {
               output.writeFixed64(fieldNumber, (Long) list.get(index));
            }
         }
      }
   }

   /**
    * Same layout as writeFixed64List: eight bytes per value, packed or one tag per element.
    */
   public static void writeSFixed64List(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (list instanceof PackedLongList) {
            PackedLongList longs = (PackedLongList) list;
            if (packed) {
               output.writeTag(fieldNumber, 2);
               int dataSize = 0;
               for (int i = 0; i < longs.count; i++) {
                  longs.getLong(i);
                  dataSize += 8;
               }
               output.writeUInt32NoTag(dataSize);
               for (; index < longs.count; index++) {
                  output.writeFixed64NoTag(longs.getLong(index));
               }
            } else {
               for (; index < longs.count; index++) {
                  output.writeFixed64(fieldNumber, longs.getLong(index));
               }
            }
         } else if (packed) {
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            for (int i = 0; i < list.size(); i++) {
               ((Long) list.get(i)).getClass();
               dataSize += 8;
            }
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               output.writeFixed64NoTag((Long) list.get(index));
            }
         } else {
            for (; index < list.size(); index++) {
               output.writeFixed64(fieldNumber, (Long) list.get(index));
            }
         }
      }
   }

   /**
    * Writes int32 values as varints, packed or one tag per element. A PackedIntList is read
    * through getInt and its count without boxing.
    */
   public static void writeInt32List(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (list instanceof PackedIntList) {
            PackedIntList ints = (PackedIntList) list;
            if (packed) {
               output.writeTag(fieldNumber, 2);
               int dataSize = 0;
               for (int i = 0; i < ints.count; i++) {
                  // The int is widened to long before sizing, so a negative value is
                  // sign-extended. −1 has no leading zeros and costs 10 bytes, while 5 costs 1.
                  dataSize += 640 - Long.numberOfLeadingZeros(ints.getInt(i)) * 9 >>> 6;
               }
               output.writeUInt32NoTag(dataSize);
               for (; index < ints.count; index++) {
                  // writeInt32NoTag has to produce the same byte count that was summed above, or
                  // the length prefix would not match.
                  output.writeInt32NoTag(ints.getInt(index));
               }
            } else {
               for (; index < ints.count; index++) {
                  output.writeInt32(fieldNumber, ints.getInt(index));
               }
            }
         } else if (packed) {
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            for (int i = 0; i < list.size(); i++) {
               dataSize += 640 - Long.numberOfLeadingZeros(((Integer) list.get(i)).intValue()) * 9 >>> 6;
            }
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               output.writeInt32NoTag((Integer) list.get(index));
            }
         } else {
            for (; index < list.size(); index++) {
               output.writeInt32(fieldNumber, (Integer) list.get(index));
            }
         }
      }
   }

   /**
    * Writes values as unsigned 32-bit varints, packed or one tag per element.
    */
   public static void writeUInt32List(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (list instanceof PackedIntList) {
            PackedIntList ints = (PackedIntList) list;
            if (packed) {
               output.writeTag(fieldNumber, 2);
               int dataSize = 0;
               for (int i = 0; i < ints.count; i++) {
                  // 32-bit size formula (352 − 9 × leading zeros) >>> 6. 127 has 25 leading zeros
                  // and gives 1; 128 has 24 and gives 2; a value with the top bit set costs 5.
                  dataSize += 352 - Integer.numberOfLeadingZeros(ints.getInt(i)) * 9 >>> 6;
               }
               output.writeUInt32NoTag(dataSize);
               for (; index < ints.count; index++) {
                  output.writeUInt32NoTag(ints.getInt(index));
               }
            } else {
               for (; index < ints.count; index++) {
                  output.writeUInt32(fieldNumber, ints.getInt(index));
               }
            }
         } else if (packed) {
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            for (int i = 0; i < list.size(); i++) {
               dataSize += 352 - Integer.numberOfLeadingZeros((Integer) list.get(i)) * 9 >>> 6;
            }
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               output.writeUInt32NoTag((Integer) list.get(index));
            }
         } else {
            for (; index < list.size(); index++) {
               output.writeUInt32(fieldNumber, (Integer) list.get(index));
            }
         }
      }
   }

   /**
    * Reports whether the current user is unlocked, caching a positive answer for the process. A
    * missing UserManager counts as unlocked, and so does a user that is not running.
    */
   public static boolean isUserUnlockedCached(Context context) {
      // Lock-free fast path once the volatile latch is set.
      if (userUnlocked) {
         return true;
      }
      // Double-checked: another thread may have set the latch while this one waited for the lock.
      synchronized (CommonUtils.class) {
         if (!userUnlocked) {
            boolean unlocked = false;
            // a failing UserManager call is retried once with a fresh instance
            for (int attempt = 1; attempt <= 2; attempt++) {
               // Reuses the cached manager, or fetches and caches it; two attempts at most.
               UserManager manager = userManager;
               if (manager == null) {
                  manager = context.getSystemService(UserManager.class);
                  userManager = manager;
               }
               // No UserManager service at all is treated as unlocked.
               if (manager == null) {
                  unlocked = true;
                  break;
               }
               try {
                  // A user that is not running counts as unlocked too, not only one for which
                  // isUserUnlocked returns true.
                  if (manager.isUserUnlocked() || !manager.isUserRunning(android.os.Process.myUserHandle())) {
                     unlocked = true;
                  }
               } catch (NullPointerException e) {
                  // A NullPointerException from the service is logged, the cached manager is
                  // dropped, and the loop tries once more with a fresh one.
                  Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e);
                  userManager = null;
                  continue;
               }
               // On success the cached manager is released; on a plain "locked" answer it is kept
               // for the next call.
               if (unlocked) {
                  userManager = null;
               }
               break;
            }
            if (unlocked) {
               userUnlocked = true;
            }
            // If both attempts threw, this returns false without setting the latch, so the next
            // call checks again.
            return unlocked;
         }
      }
      // Reached only when another thread set the latch while this one waited.
      return true;
   }

   /**
    * Returns quietly for a non-null item and otherwise hands message to Assertions.failOnNull.
    */
   public static void checkNotNullWithMessage(String message, Object item) {
      if (item != null) {
         return;
      }
      Assertions.failOnNull(message);
   }

   /**
    * Writes signed 32-bit values zigzag-encoded as unsigned varints, packed or one tag per
    * element.
    */
   public static void writeSInt32List(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (list instanceof PackedIntList) {
            PackedIntList ints = (PackedIntList) list;
            if (packed) {
               output.writeTag(fieldNumber, 2);
               int dataSize = 0;
               for (int i = 0; i < ints.count; i++) {
                  int value = ints.getInt(i);
                  // Zigzag maps n to (n << 1) ^ (n >> 31), so −1 becomes 1 and 1 becomes 2. The
                  // result of StringUtils.scaledBitLength, shifted right by six, is added as that
                  // element's byte count.
                  dataSize += StringUtils.scaledBitLength(value << 1 ^ value >> 31, 9, 352) >>> 6;
               }
               output.writeUInt32NoTag(dataSize);
               for (; index < ints.count; index++) {
                  int value = ints.getInt(index);
                  output.writeUInt32NoTag(value << 1 ^ value >> 31);
               }
            } else {
               for (; index < ints.count; index++) {
                  int value = ints.getInt(index);
                  output.writeUInt32(fieldNumber, value << 1 ^ value >> 31);
               }
            }
         } else if (packed) {
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            for (int i = 0; i < list.size(); i++) {
               int value = (Integer) list.get(i);
               dataSize += StringUtils.scaledBitLength(value << 1 ^ value >> 31, 9, 352) >>> 6;
            }
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               int value = (Integer) list.get(index);
               output.writeUInt32NoTag(value << 1 ^ value >> 31);
            }
         } else {
            for (; index < list.size(); index++) {
               int value = (Integer) list.get(index);
               output.writeUInt32(fieldNumber, value << 1 ^ value >> 31);
            }
         }
      }
   }

   /**
    * Maps the level whose switch-map entry is 1 to DIFFICULT and returns every other level
    * unchanged.
    */
   public static final DiagnosticReport mapDifficulty(DiagnosticReport level) {
      switch (SwitchMaps.$SwitchMap$unnamed$DiagnosticReport[level.ordinal()]) {
         case 1:
            level = DiagnosticReport.DIFFICULT;
            break;
         default:
            break;
      }
      return level;
   }

   /**
    * Writes four-byte fixed values, packed or one tag per element. A PackedIntList is read without
    * boxing.
    */
   public static void writeFixed32List(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (list instanceof PackedIntList) {
            PackedIntList ints = (PackedIntList) list;
            if (packed) {
               output.writeTag(fieldNumber, 2);
               int dataSize = 0;
               for (int i = 0; i < ints.count; i++) {
                  // The value read here is not used; each element counts a flat four bytes.
                  ints.getInt(i);
                  dataSize += 4;
               }
               output.writeUInt32NoTag(dataSize);
               for (; index < ints.count; index++) {
                  output.writeFixed32NoTag(ints.getInt(index));
               }
            } else {
               for (; index < ints.count; index++) {
                  output.writeFixed32(fieldNumber, ints.getInt(index));
               }
            }
         } else if (packed) {
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            for (int i = 0; i < list.size(); i++) {
               ((Integer) list.get(i)).getClass();
               dataSize += 4;
            }
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               output.writeFixed32NoTag((Integer) list.get(index));
            }
         } else {
            for (; index < list.size(); index++) {
               output.writeFixed32(fieldNumber, (Integer) list.get(index));
            }
         }
      }
   }

   /**
    * Turns the training data's scores into StepScore items in order, one per score, each with its
    * position, a current flag and a done flag.
    */
   public static final ArrayList toStepScores(TrainingData data) {
      Iterable scores = data.getScores();
      // The size hint falls back to 10 when sizeOrDefault cannot take a size from scores.
      ArrayList list = new ArrayList<>(IterableUtils.sizeOrDefault(scores, 10));
      int index = 0;
      for (Object score : scores) {
         int next = index + 1;
         // The index turns negative only after an int overflow, which is reported through
         // Lists.throwIndexOverflow.
         if (index < 0) {
            Lists.throwIndexOverflow();
            throw null;
         }
         int value = ((Number) score).intValue();
         // The second flag is true only for the current step, and only while today is not
         // completed. For example, with step 2 and today not done, the third item gets true and
         // the others get false.
         list.add(new StepScore(value, index == data.getStep() && !data.isTodayCompleted(), data.isNthStepDone(index)));
         index = next;
      }
      return list;
   }

   /**
    * Same layout as writeFixed32List: four bytes per value, packed or one tag per element.
    */
   public static void writeSFixed32List(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (list instanceof PackedIntList) {
            PackedIntList ints = (PackedIntList) list;
            if (packed) {
               output.writeTag(fieldNumber, 2);
               int dataSize = 0;
               for (int i = 0; i < ints.count; i++) {
                  ints.getInt(i);
                  dataSize += 4;
               }
               output.writeUInt32NoTag(dataSize);
               for (; index < ints.count; index++) {
                  output.writeFixed32NoTag(ints.getInt(index));
               }
            } else {
               for (; index < ints.count; index++) {
                  output.writeFixed32(fieldNumber, ints.getInt(index));
               }
            }
         } else if (packed) {
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            for (int i = 0; i < list.size(); i++) {
               ((Integer) list.get(i)).getClass();
               dataSize += 4;
            }
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               output.writeFixed32NoTag((Integer) list.get(index));
            }
         } else {
            for (; index < list.size(); index++) {
               output.writeFixed32(fieldNumber, (Integer) list.get(index));
            }
         }
      }
   }

   /**
    * Creates the directories above file, resolved through its canonical form, and fails through
    * IoFailures.raise if the parent still is not a directory. A file with no parent, such as a
    * root, needs nothing.
    */
   public static void ensureParentDirs(File file) throws IOException {
      File parent = file.getCanonicalFile().getParentFile();
      if (parent != null) {
         // The mkdirs result is ignored; the isDirectory check that follows also passes when the
         // directory already existed.
         parent.mkdirs();
         if (!parent.isDirectory()) {
            IoFailures.raise("Unable to create parent directories of ", file);
            return;
         }
      }
   }

   /**
    * Writes enum numbers the same way as writeInt32List: int32 varints, with negative numbers
    * sign-extended to ten bytes.
    */
   public static void writeEnumList(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (list instanceof PackedIntList) {
            PackedIntList ints = (PackedIntList) list;
            if (packed) {
               output.writeTag(fieldNumber, 2);
               int dataSize = 0;
               for (int i = 0; i < ints.count; i++) {
                  dataSize += 640 - Long.numberOfLeadingZeros(ints.getInt(i)) * 9 >>> 6;
               }
               output.writeUInt32NoTag(dataSize);
               for (; index < ints.count; index++) {
                  output.writeInt32NoTag(ints.getInt(index));
               }
            } else {
               for (; index < ints.count; index++) {
                  output.writeInt32(fieldNumber, ints.getInt(index));
               }
            }
         } else if (packed) {
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            for (int i = 0; i < list.size(); i++) {
               dataSize += 640 - Long.numberOfLeadingZeros(((Integer) list.get(i)).intValue()) * 9 >>> 6;
            }
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               output.writeInt32NoTag((Integer) list.get(index));
            }
         } else {
            for (; index < list.size(); index++) {
               output.writeInt32(fieldNumber, (Integer) list.get(index));
            }
         }
      }
   }

   /**
    * Writes booleans as one byte each, packed or one tag per element.
    */
   public static void writeBoolList(int fieldNumber, List list, CompletionListener writer, boolean packed) throws IOException {
      if (list != null && !list.isEmpty()) {
         CodedOutputWriter output = (CodedOutputWriter) writer.output;
         int index = 0;
         if (packed) {
            output.writeTag(fieldNumber, 2);
            int dataSize = 0;
            for (int i = 0; i < list.size(); i++) {
               ((Boolean) list.get(i)).getClass();
               dataSize++;
            }
            output.writeUInt32NoTag(dataSize);
            for (; index < list.size(); index++) {
               // true is written as byte 1 and false as byte 0, matching the one byte per element
               // counted above.
               output.writeRawByte(((Boolean) list.get(index)).booleanValue() ? (byte) 1 : (byte) 0);
            }
         } else {
            for (; index < list.size(); index++) {
               output.writeBool(fieldNumber, (Boolean) list.get(index));
            }
         }
      }
   }

   /**
    * True unless the node's merged config carries the DISABLED property at all, whatever its
    * value.
    */
   public static final boolean isNotDisabled(SemanticsNode node) {
      SemanticsConfiguration config = node.getConfig();
      SemanticsKey key = SemanticsProperties.DISABLED;
      return !config.props.contains(key);
   }

   /**
    * Sums the unsigned 64-bit varint sizes of the list's values, without tags or a length prefix;
    * an empty list gives 0. For [0, 300] the sum is 1 + 2 = 3.
    */
   public static int computeInt64ListSize(List list) {
      int size = list.size();
      int index = 0;
      if (size == 0) {
         return 0;
      }
      // A PackedLongList is read through getLong, so no Long objects are boxed.
      if (list instanceof PackedLongList) {
         PackedLongList longs = (PackedLongList) list;
         int total = 0;
         for (; index < size; index++) {
            total += 640 - Long.numberOfLeadingZeros(longs.getLong(index)) * 9 >>> 6;
         }
         return total;
      }
      int total = 0;
      for (; index < size; index++) {
         total += 640 - Long.numberOfLeadingZeros((Long) list.get(index)) * 9 >>> 6;
      }
      return total;
   }

   /**
    * Same sum as computeInt64ListSize, since both treat values as unsigned 64-bit varints.
    */
   public static int computeUInt64ListSize(List list) {
      int size = list.size();
      int index = 0;
      if (size == 0) {
         return 0;
      }
      if (list instanceof PackedLongList) {
         PackedLongList longs = (PackedLongList) list;
         int total = 0;
         for (; index < size; index++) {
            total += 640 - Long.numberOfLeadingZeros(longs.getLong(index)) * 9 >>> 6;
         }
         return total;
      }
      int total = 0;
      for (; index < size; index++) {
         total += 640 - Long.numberOfLeadingZeros((Long) list.get(index)) * 9 >>> 6;
      }
      return total;
   }

   public static final boolean longsEqual(long first, long second) {
      return first == second;
   }

   /**
    * Sums the varint sizes after the zigzag transform, matching writeSInt64List. For [−1, 1] the
    * sum is 1 + 1 = 2.
    */
   public static int computeSInt64ListSize(List list) {
      int size = list.size();
      int index = 0;
      if (size == 0) {
         return 0;
      }
      if (list instanceof PackedLongList) {
         PackedLongList longs = (PackedLongList) list;
         int total = 0;
         for (; index < size; index++) {
            long value = longs.getLong(index);
            total += 640 - Long.numberOfLeadingZeros(value << 1 ^ value >> 63) * 9 >>> 6;
         }
         return total;
      }
      int total = 0;
      for (; index < size; index++) {
         long value = (Long) list.get(index);
         total += 640 - Long.numberOfLeadingZeros(value << 1 ^ value >> 63) * 9 >>> 6;
      }
      return total;
   }

   /**
    * Merges two coroutine contexts. A plain plus is used when a ContextFolder(4) fold reports
    * false for both; otherwise the contexts are first rewritten by further folds.
    */
   public static final CoroutineContext combineContexts(CoroutineContext first, CoroutineContext second, boolean isNewCoroutine) {
      Object secondValue = second;
      Boolean initial = Boolean.FALSE;
      boolean firstHasCopyable = (Boolean) first.fold(new ContextFolder((byte) 4), initial);
      boolean secondHasCopyable = (Boolean) second.fold(new ContextFolder((byte) 4), initial);
      // Neither context reported true, so the elements of second simply override those of first.
      if (!firstHasCopyable && !secondHasCopyable) {
         return first.plus(second);
      }
      ContextFolder folder = new ContextFolder((byte) 5);
      EmptyContext empty = EmptyContext.INSTANCE;
      // first is always refolded with ContextFolder(5), starting from EmptyContext. second is
      // refolded with ContextFolder(6) only when its own check was true, and is added unchanged
      // otherwise.
      return ((CoroutineContext) first.fold(folder, empty)).plus((CoroutineContext) (secondHasCopyable
            ? ((CoroutineContext) second).fold(new ContextFolder((byte) 6), empty) : secondValue));
   }

   /**
    * Sums int32 varint sizes with values widened to long, so each negative entry adds 10; empty
    * gives 0.
    */
   public static int computeInt32ListSize(List list) {
      int size = list.size();
      int index = 0;
      if (size == 0) {
         return 0;
      }
      if (list instanceof PackedIntList) {
         PackedIntList ints = (PackedIntList) list;
         int total = 0;
         for (; index < size; index++) {
            total += 640 - Long.numberOfLeadingZeros(ints.getInt(index)) * 9 >>> 6;
         }
         return total;
      }
      int total = 0;
      for (; index < size; index++) {
         total += 640 - Long.numberOfLeadingZeros(((Integer) list.get(index)).intValue()) * 9 >>> 6;
      }
      return total;
   }

   /**
    * Returns the result of a future that must already be done, and throws through
    * IllegalStates.raise if it is not done.
    */
   public static Object getDone(Future future) throws ExecutionException {
      if (future.isDone()) {
         boolean interrupted = false;
         try {
            // get is retried after an interrupt instead of giving up; since the future is done,
            // the retry returns or throws at once.
            while (true) {
               try {
                  return future.get();
               } catch (InterruptedException e) {
                  interrupted = true;
               }
            }
         } finally {
            // The interrupt that was swallowed during the retries is restored before returning, so
            // callers still see it.
            if (interrupted) {
               Thread.currentThread().interrupt();
            }
         }
      }
      IllegalStates.raise(Formats.format("Future was expected to be done: %s", future));
      return null;
   }

   /**
    * Same sizing as computeInt32ListSize, with enum numbers treated as int32 varints.
    */
   public static int computeEnumListSize(List list) {
      int size = list.size();
      int index = 0;
      if (size == 0) {
         return 0;
      }
      if (list instanceof PackedIntList) {
         PackedIntList ints = (PackedIntList) list;
         int total = 0;
         for (; index < size; index++) {
            total += 640 - Long.numberOfLeadingZeros(ints.getInt(index)) * 9 >>> 6;
         }
         return total;
      }
      int total = 0;
      for (; index < size; index++) {
         total += 640 - Long.numberOfLeadingZeros(((Integer) list.get(index)).intValue()) * 9 >>> 6;
      }
      return total;
   }

   /**
    * True when the node has a SELECTED value, whether true or false. Otherwise the result is
    * whether it has a toggleable state.
    */
   public static final boolean isActiveState(SemanticsNode node) {
      SemanticsConfiguration config = node.unmergedConfig;
      SemanticsKey key = SemanticsProperties.TOGGLEABLE_STATE;
      ToggleState toggle = (ToggleState) config.props.get(key);
      PackedTable props = node.unmergedConfig.props;
      Role role = (Role) props.get(SemanticsProperties.ROLE);
      boolean hasToggle = toggle != null;
      Boolean selected = (Boolean) props.get(SemanticsProperties.SELECTED);
      if (selected != null) {
         return true;
      }
      return hasToggle;
   }

   /**
    * Sums unsigned 32-bit varint sizes; empty gives 0. For [127, 128] the sum is 1 + 2 = 3.
    */
   public static int computeUInt32ListSize(List list) {
      int size = list.size();
      int index = 0;
      if (size == 0) {
         return 0;
      }
      if (list instanceof PackedIntList) {
         PackedIntList ints = (PackedIntList) list;
         int total = 0;
         for (; index < size; index++) {
            total += 352 - Integer.numberOfLeadingZeros(ints.getInt(index)) * 9 >>> 6;
         }
         return total;
      }
      int total = 0;
      for (; index < size; index++) {
         total += 352 - Integer.numberOfLeadingZeros((Integer) list.get(index)) * 9 >>> 6;
      }
      return total;
   }

   /**
    * Builds the spoken state of a node. An explicit state description comes first; otherwise the
    * first of these that applies supplies the text: indeterminate toggle, selected or not
    * selected, progress percent, in progress. A node with editable text then replaces the result,
    * whatever it was, with the empty-state string or null.
    */
   public static final String describeState(SemanticsNode node, Resources resources) {
      SemanticsConfiguration config = node.unmergedConfig;
      SemanticsConfiguration config1 = node.unmergedConfig;
      SemanticsKey key = SemanticsProperties.STATE_DESCRIPTION;
      // An explicit description set on the node blocks every fallback below, because each one
      // checks for null first.
      Object state = config.props.get(key);
      String emptyState = null;
      PackedTable props = config1.props;
      ToggleState toggle = (ToggleState) props.get(SemanticsProperties.TOGGLEABLE_STATE);
      Role role = (Role) props.get(SemanticsProperties.ROLE);
      if (toggle != null) {
         int ordinal = toggle.ordinal();
         // Toggle ordinals 0 and 1 add no text; ordinal 2 gets the indeterminate string; any other
         // ordinal makes the method return null.
         if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2) {
               Assertions.noWhenBranchMatched();
               return null;
            }
            if (state == null) {
               state = resources.getString(R.string.indeterminate);
            }
         }
      }
      // A SELECTED value of either kind yields text when nothing earlier did.
      Boolean selected = (Boolean) props.get(SemanticsProperties.SELECTED);
      if (selected != null) {
         boolean isSelected = selected;
         if (state == null) {
            if (isSelected) {
               state = resources.getString(R.string.selected);
            } else {
               state = resources.getString(R.string.not_selected);
            }
         }
      }
      RangeState range = (RangeState) props.get(SemanticsProperties.PROGRESS_RANGE);
      if (range != null) {
         // A determinate range is turned into a percent; the INDETERMINATE marker gets the
         // in-progress string instead.
         if (range != RangeState.INDETERMINATE) {
            if (state == null) {
               float start = (Float) range.range.getStart();
               float span = (Float) range.range.getEndInclusive() - start;
               // Progress is the fraction of the range covered by current, clamped to 0..1; an
               // empty span counts as 0. On the range 0..10, current 2.5 gives 0.25, which becomes
               // 25 percent.
               float progress = span == 0.0F ? 0.0F : Math.max(0.0F, Math.min(1.0F, (range.current - start) / span));
               // Only an exact 0 or 1 reads as 0% or 100%; anything between rounds into 1..99.
               int percent = progress == 0.0F ? 0 : progress == 1.0F ? 100 : Math.max(1, Math.min(99, Math.round(progress * 100.0F)));
               // For example, current 0.05 on 0..10 would round to 1, and 9.96 would round to 100
               // but is held at 99.
               state = resources.getString(R.string.template_percent, Integer.valueOf(percent));
            }
         } else if (state == null) {
            state = resources.getString(R.string.in_progress);
         }
      }
      SemanticsKey editableKey = SemanticsProperties.EDITABLE_TEXT;
      // Any node with the editable-text key ends here, and whatever state text was built above is
      // replaced.
      if (props.contains(editableKey)) {
         // A new SemanticsNode built from the same parts with merging turned on supplies the
         // merged properties that are checked below.
         PackedTable mergedProps = new SemanticsNode(node.outerNode, true, node.layoutNode, config1).getConfig().props;
         Collection descriptions = (Collection) mergedProps.get(SemanticsProperties.CONTENT_DESCRIPTION);
         if (descriptions == null || descriptions.isEmpty()) {
            Collection texts = (Collection) mergedProps.get(SemanticsProperties.TEXT);
            if (texts == null || texts.isEmpty()) {
               CharSequence editable = (CharSequence) mergedProps.get(editableKey);
               if (editable == null || editable.length() == 0) {
                  emptyState = resources.getString(R.string.state_empty);
               }
            }
         }
         // Only a node with no merged description, no text and empty editable text gets the
         // state_empty string; any other editable node ends with null.
         state = emptyState;
      }
      return (String) state;
   }

   public static int computeSInt32ListSize(List list) {
      int size = list.size();
      int index = 0;
      if (size == 0) {
         return 0;
      }
      if (list instanceof PackedIntList) {
         PackedIntList ints = (PackedIntList) list;
         int total = 0;
         for (; index < size; index++) {
            int value = ints.getInt(index);
            total += StringUtils.scaledBitLength(value << 1 ^ value >> 31, 9, 352) >>> 6;
         }
         return total;
      }
      int total = 0;
      for (; index < size; index++) {
         int value = (Integer) list.get(index);
         total += StringUtils.scaledBitLength(value << 1 ^ value >> 31, 9, 352) >>> 6;
      }
      return total;
   }

   /**
    * Prefers the node's editable text, falls back to the first entry of its text list, and returns
    * null when neither exists.
    */
   public static final AnnotatedText findPrimaryItem(SemanticsNode node) {
      SemanticsConfiguration config = node.unmergedConfig;
      SemanticsKey editableKey = SemanticsProperties.EDITABLE_TEXT;
      Object editable = config.props.get(editableKey);
      AnnotatedText firstText = null;
      AnnotatedText editableText = (AnnotatedText) editable;
      SemanticsConfiguration config1 = node.unmergedConfig;
      SemanticsKey textKey = SemanticsProperties.TEXT;
      List texts = (List) config1.props.get(textKey);
      if (texts != null) {
         firstText = (AnnotatedText) ListUtils.firstOrNull(texts);
      }
      if (editableText == null) {
         return firstText;
      }
      return editableText;
   }

   /**
    * Size of a repeated four-byte fixed field written with one tag per element: (tag bytes + 4) ×
    * count. The tag bytes are the StringUtils.scaledBitLength result for fieldNumber << 3, shifted
    * right by six. An empty list gives 0.
    */
   public static int computeFixed32FieldSize(int fieldNumber, List list) {
      int size = list.size();
      if (size == 0) {
         return 0;
      }
      return ((StringUtils.scaledBitLength(fieldNumber << 3, 9, 352) >>> 6) + 4) * size;
   }

   /**
    * Builds the intro pages for the given type, with one set of page ids for a Japanese locale and
    * another for every other language. Type ordinal 0 gives six pages and ordinal 1 gives nine;
    * any other ordinal ends in noWhenBranchMatched and null.
    */
   public static final List introPages(IntroType type, Context context) {
      // Only a language code of exactly "ja" chooses the alternative id set.
      boolean japanese = LocaleHelper.languageOf(context).equals("ja");
      int ordinal = type.ordinal();
      if (ordinal != 0) {
         if (ordinal == 1) {
            if (japanese) {
               // The first page carries true and id 0, while each later page carries false and its
               // own id. The texts are the same for both languages.
               return Lists.of(new IntroPage[]{
                     new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_0), true, 0),
                     new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_1), false, 2131231104),
                     new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_2), false, 2131231105),
                     new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_3), false, 2131231106),
                     new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_4), false, 2131231107),
                     new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_5), false, 2131231108),
                     new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_6), false, 2131231109),
                     new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_7), false, 2131231110),
                     new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_8), false, 2131231111)});
            }
            return Lists.of(new IntroPage[]{
                  new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_0), true, 0),
                  new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_1), false, 2131231096),
                  new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_2), false, 2131231097),
                  new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_3), false, 2131231098),
                  new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_4), false, 2131231099),
                  new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_5), false, 2131231100),
                  new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_6), false, 2131231101),
                  new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_7), false, 2131231102),
                  new IntroPage(ResourceText.get(context, R.string.intro_content_description_sightsinging_8), false, 2131231103)});
         }
         // Reached for any type ordinal other than 0 or 1.
         Assertions.noWhenBranchMatched();
         return null;
      }
      if (japanese) {
         // For type 0 the last page also carries true and id 0, like the first.
         return Lists.of(new IntroPage[]{
               new IntroPage(ResourceText.get(context, R.string.intro_content_description_all_0), true, 0),
               new IntroPage(ResourceText.get(context, R.string.intro_content_description_all_1), false, 2131231092),
               new IntroPage(ResourceText.get(context, R.string.intro_content_description_all_2), false, 2131231093),
               new IntroPage(ResourceText.get(context, R.string.intro_content_description_all_3), false, 2131231094),
               new IntroPage(ResourceText.get(context, R.string.intro_content_description_all_4), false, 2131231095),
               new IntroPage(ResourceText.get(context, R.string.intro_content_description_all_5), true, 0)});
      }
      return Lists.of(new IntroPage[]{
            new IntroPage(ResourceText.get(context, R.string.intro_content_description_all_0), true, 0),
            new IntroPage(ResourceText.get(context, R.string.intro_content_description_all_1), false, 2131231088),
            new IntroPage(ResourceText.get(context, R.string.intro_content_description_all_2), false, 2131231089),
            new IntroPage(ResourceText.get(context, R.string.intro_content_description_all_3), false, 2131231090),
            new IntroPage(ResourceText.get(context, R.string.intro_content_description_all_4), false, 2131231091),
            new IntroPage(ResourceText.get(context, R.string.intro_content_description_all_5), true, 0)});
   }

   /**
    * Same as computeFixed32FieldSize with eight bytes per value.
    */
   public static int computeFixed64FieldSize(int fieldNumber, List list) {
      int size = list.size();
      if (size == 0) {
         return 0;
      }
      return ((StringUtils.scaledBitLength(fieldNumber << 3, 9, 352) >>> 6) + 8) * size;
   }

   /**
    * Chooses exercise settings for a level and a step within it. Each level fixes the grade, note
    * values, complexity and interval range, while the step selects the key pool, time-signature
    * pool, measure count and the third constructor flag. Several choices are random picks from a
    * pool, so repeated calls can differ.
    */
   public static final ExerciseSettings buildSettings(DiagnosticReport level, int step) {
      int ordinal = level.ordinal();
      boolean variant = false;
      switch (ordinal) {
         // These two level ordinals have no exercise and give null.
         case 0:
         case 6:
            return null;
         case 1: {
            // Level 1: steps 0–2 set the flag to true, step 3 keeps it false, and any other step
            // picks it at random; key, time and measures stay fixed.
            if (step != 0 && step != 1 && step != 2) {
               if (step != 3) {
                  List choices = Lists.of(new Boolean[]{Boolean.TRUE, Boolean.FALSE});
                  RandomSource random = Randoms.DEFAULT;
                  variant = (Boolean) ListUtils.random(choices);
               }
            } else {
               variant = true;
            }
            GradeLevel grade = GradeLevel.INTRODUCTORY;
            KeySignature key = KeySignature.NATURAL;
            ScoreOption scoreOption = ScoreDefaults.PRIMARY;
            TimeSignature time = TimeSignature.TIME_SIGNATURE_4_4;
            MeasureCount measures = MeasureCount.ONE;
            List notes = Lists.of(new NoteValue[]{NoteValue.NOTE_HALF, NoteValue.NOTE_QUARTER});
            Complexity complexity = Complexity.NONE;
            RangeOption rangeOption = RangeDefaults.PRIMARY;
            IntervalRange range = IntervalRange.WITHIN_OCTAVE;
            return new ExerciseSettings(grade, key, variant, time, measures, notes, false, false, complexity, range);
         }
         case 2: {
            KeySignature key;
            boolean stepVariant;
            // Level 2 pairs steps: even steps set the flag true and odd steps leave it false. The
            // key pool grows from natural only (0–3), to one or two accidentals (4–5), to three or
            // four (6–7), to every key with one to seven accidentals (8 and up).
            switch (step) {
               case 0:
               case 2:
                  key = KeySignature.NATURAL;
                  stepVariant = true;
                  break;
               case 1:
               case 3:
                  key = KeySignature.NATURAL;
                  stepVariant = false;
                  break;
               case 4: {
                  // One of the four listed keys is picked at random each time this step is built.
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.FLAT_1, KeySignature.FLAT_2});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  stepVariant = true;
                  break;
               }
               case 5: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.FLAT_1, KeySignature.FLAT_2});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  stepVariant = false;
                  break;
               }
               case 6: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_3, KeySignature.SHARP_4, KeySignature.FLAT_3, KeySignature.FLAT_4});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  stepVariant = true;
                  break;
               }
               case 7: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_3, KeySignature.SHARP_4, KeySignature.FLAT_3, KeySignature.FLAT_4});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  stepVariant = false;
                  break;
               }
               case 8: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.SHARP_3, KeySignature.SHARP_4,
                        KeySignature.SHARP_5, KeySignature.SHARP_6, KeySignature.SHARP_7, KeySignature.FLAT_1, KeySignature.FLAT_2, KeySignature.FLAT_3,
                        KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6, KeySignature.FLAT_7});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  stepVariant = true;
                  break;
               }
               // Any step above 8, or a negative one, falls here and uses the widest key pool with
               // the flag false.
               default: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.SHARP_3, KeySignature.SHARP_4,
                        KeySignature.SHARP_5, KeySignature.SHARP_6, KeySignature.SHARP_7, KeySignature.FLAT_1, KeySignature.FLAT_2, KeySignature.FLAT_3,
                        KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6, KeySignature.FLAT_7});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  stepVariant = false;
                  break;
               }
            }
            GradeLevel grade = GradeLevel.INTRODUCTORY_II;
            ScoreOption scoreOption = ScoreDefaults.PRIMARY;
            TimeSignature time = TimeSignature.TIME_SIGNATURE_4_4;
            MeasureCount measures = MeasureCount.TWO;
            List notes = Lists.of(new NoteValue[]{NoteValue.NOTE_HALF, NoteValue.NOTE_QUARTER});
            Complexity complexity = Complexity.NONE;
            RangeOption rangeOption = RangeDefaults.PRIMARY;
            IntervalRange range = IntervalRange.WITHIN_OCTAVE;
            return new ExerciseSettings(grade, key, stepVariant, time, measures, notes, false, false, complexity, range);
         }
         case 3: {
            KeySignature key;
            TimeSignature time;
            MeasureCount measures;
            boolean stepVariant;
            // Level 3 follows the same even and odd flag pattern. It also picks the time signature
            // at random, choosing from 2/4 and 4/4 on steps 0–1 and adding 3/4 later. Measures are
            // four or eight, depending on the step.
            switch (step) {
               case 0: {
                  key = KeySignature.NATURAL;
                  List times = Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_4_4});
                  RandomSource random = Randoms.DEFAULT;
                  time = (TimeSignature) ListUtils.random(times);
                  measures = MeasureCount.FOUR;
                  stepVariant = true;
                  break;
               }
               case 1: {
                  key = KeySignature.NATURAL;
                  List times = Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_4_4});
                  RandomSource random = Randoms.DEFAULT;
                  time = (TimeSignature) ListUtils.random(times);
                  measures = MeasureCount.FOUR;
                  stepVariant = false;
                  break;
               }
               case 2: {
                  key = KeySignature.NATURAL;
                  List times = Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4});
                  RandomSource random = Randoms.DEFAULT;
                  time = (TimeSignature) ListUtils.random(times);
                  measures = MeasureCount.EIGHT;
                  stepVariant = true;
                  break;
               }
               case 3: {
                  key = KeySignature.NATURAL;
                  List times = Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4});
                  RandomSource random = Randoms.DEFAULT;
                  time = (TimeSignature) ListUtils.random(times);
                  measures = MeasureCount.EIGHT;
                  stepVariant = false;
                  break;
               }
               case 4: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.FLAT_1, KeySignature.FLAT_2});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  // Key and time are picked independently from their own pools.
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4}));
                  measures = MeasureCount.FOUR;
                  stepVariant = true;
                  break;
               }
               case 5: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.FLAT_1, KeySignature.FLAT_2});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4}));
                  measures = MeasureCount.FOUR;
                  stepVariant = false;
                  break;
               }
               case 6: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_3, KeySignature.SHARP_4, KeySignature.FLAT_3, KeySignature.FLAT_4});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4}));
                  measures = MeasureCount.FOUR;
                  stepVariant = true;
                  break;
               }
               case 7: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_3, KeySignature.SHARP_4, KeySignature.FLAT_3, KeySignature.FLAT_4});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4}));
                  measures = MeasureCount.FOUR;
                  stepVariant = false;
                  break;
               }
               case 8: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.SHARP_3, KeySignature.SHARP_4,
                        KeySignature.SHARP_5, KeySignature.SHARP_6, KeySignature.SHARP_7, KeySignature.FLAT_1, KeySignature.FLAT_2, KeySignature.FLAT_3,
                        KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6, KeySignature.FLAT_7});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4}));
                  measures = MeasureCount.EIGHT;
                  stepVariant = true;
                  break;
               }
               default: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.SHARP_3, KeySignature.SHARP_4,
                        KeySignature.SHARP_5, KeySignature.SHARP_6, KeySignature.SHARP_7, KeySignature.FLAT_1, KeySignature.FLAT_2, KeySignature.FLAT_3,
                        KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6, KeySignature.FLAT_7});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4}));
                  measures = MeasureCount.EIGHT;
                  stepVariant = false;
                  break;
               }
            }
            // Level 3 adds quarter rests to half and quarter notes and keeps every interval within
            // an octave.
            GradeLevel grade = GradeLevel.EASY;
            ScoreOption scoreOption = ScoreDefaults.PRIMARY;
            List notes = Lists.of(new NoteValue[]{NoteValue.NOTE_HALF, NoteValue.NOTE_QUARTER, NoteValue.REST_QUARTER});
            Complexity complexity = Complexity.NONE;
            RangeOption rangeOption = RangeDefaults.PRIMARY;
            IntervalRange range = IntervalRange.WITHIN_OCTAVE;
            return new ExerciseSettings(grade, key, stepVariant, time, measures, notes, false, false, complexity, range);
         }
         case 4: {
            KeySignature key;
            TimeSignature time;
            MeasureCount measures;
            boolean stepVariant;
            // Level 4 widens the pools: 6/8 appears from step 2, keys with up to six accidentals
            // from step 6, and 3/8 and 9/8 from step 8.
            switch (step) {
               case 0: {
                  key = KeySignature.NATURAL;
                  List times = Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_4_4});
                  RandomSource random = Randoms.DEFAULT;
                  time = (TimeSignature) ListUtils.random(times);
                  measures = MeasureCount.FOUR;
                  stepVariant = true;
                  break;
               }
               case 1: {
                  key = KeySignature.NATURAL;
                  List times = Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_4_4});
                  RandomSource random = Randoms.DEFAULT;
                  time = (TimeSignature) ListUtils.random(times);
                  measures = MeasureCount.FOUR;
                  stepVariant = false;
                  break;
               }
               case 2: {
                  key = KeySignature.NATURAL;
                  List times = Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8});
                  RandomSource random = Randoms.DEFAULT;
                  time = (TimeSignature) ListUtils.random(times);
                  measures = MeasureCount.EIGHT;
                  stepVariant = true;
                  break;
               }
               case 3: {
                  key = KeySignature.NATURAL;
                  List times = Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8});
                  RandomSource random = Randoms.DEFAULT;
                  time = (TimeSignature) ListUtils.random(times);
                  measures = MeasureCount.EIGHT;
                  stepVariant = false;
                  break;
               }
               case 4: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.SHARP_3, KeySignature.FLAT_1,
                        KeySignature.FLAT_2, KeySignature.FLAT_3});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4}));
                  measures = MeasureCount.FOUR;
                  stepVariant = true;
                  break;
               }
               case 5: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.SHARP_3, KeySignature.FLAT_1,
                        KeySignature.FLAT_2, KeySignature.FLAT_3});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4}));
                  measures = MeasureCount.FOUR;
                  stepVariant = false;
                  break;
               }
               case 6: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_3, KeySignature.SHARP_4, KeySignature.SHARP_5, KeySignature.SHARP_6,
                        KeySignature.FLAT_3, KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8}));
                  measures = MeasureCount.FOUR;
                  stepVariant = true;
                  break;
               }
               case 7: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_3, KeySignature.SHARP_4, KeySignature.SHARP_5, KeySignature.SHARP_6,
                        KeySignature.FLAT_3, KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8}));
                  measures = MeasureCount.FOUR;
                  stepVariant = false;
                  break;
               }
               case 8: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.SHARP_3, KeySignature.SHARP_4,
                        KeySignature.SHARP_5, KeySignature.SHARP_6, KeySignature.SHARP_7, KeySignature.FLAT_1, KeySignature.FLAT_2, KeySignature.FLAT_3,
                        KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6, KeySignature.FLAT_7});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_3_8, TimeSignature.TIME_SIGNATURE_6_8,
                        TimeSignature.TIME_SIGNATURE_9_8}));
                  measures = MeasureCount.EIGHT;
                  stepVariant = true;
                  break;
               }
               default: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.SHARP_3, KeySignature.SHARP_4,
                        KeySignature.SHARP_5, KeySignature.SHARP_6, KeySignature.SHARP_7, KeySignature.FLAT_1, KeySignature.FLAT_2, KeySignature.FLAT_3,
                        KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6, KeySignature.FLAT_7});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_3_8, TimeSignature.TIME_SIGNATURE_6_8,
                        TimeSignature.TIME_SIGNATURE_9_8}));
                  measures = MeasureCount.EIGHT;
                  stepVariant = false;
                  break;
               }
            }
            GradeLevel grade = GradeLevel.MODERATE;
            ScoreOption scoreOption = ScoreDefaults.PRIMARY;
            // Level 4 adds eighth notes and eighth rests and uses EASY complexity.
            List notes = Lists.of(new NoteValue[]{NoteValue.NOTE_HALF, NoteValue.NOTE_QUARTER, NoteValue.REST_QUARTER, NoteValue.NOTE_EIGHTH,
                  NoteValue.REST_EIGHTH});
            Complexity complexity = Complexity.EASY;
            RangeOption rangeOption = RangeDefaults.PRIMARY;
            IntervalRange range = IntervalRange.WITHIN_OCTAVE;
            // Unlike levels 1–3, level 4 passes true as the seventh constructor argument.
            return new ExerciseSettings(grade, key, stepVariant, time, measures, notes, true, false, complexity, range);
         }
         case 5: {
            KeySignature key;
            TimeSignature time;
            MeasureCount measures;
            boolean stepVariant;
            // Level 5 mirrors level 4's step layout with larger pools: up to four accidentals on
            // steps 4–5, up to seven on steps 6–7, and 9/8 from step 6.
            switch (step) {
               case 0: {
                  key = KeySignature.NATURAL;
                  List times = Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_4_4});
                  RandomSource random = Randoms.DEFAULT;
                  time = (TimeSignature) ListUtils.random(times);
                  measures = MeasureCount.FOUR;
                  stepVariant = true;
                  break;
               }
               case 1: {
                  key = KeySignature.NATURAL;
                  List times = Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_4_4});
                  RandomSource random = Randoms.DEFAULT;
                  time = (TimeSignature) ListUtils.random(times);
                  measures = MeasureCount.FOUR;
                  stepVariant = false;
                  break;
               }
               case 2: {
                  key = KeySignature.NATURAL;
                  List times = Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8});
                  RandomSource random = Randoms.DEFAULT;
                  time = (TimeSignature) ListUtils.random(times);
                  measures = MeasureCount.EIGHT;
                  stepVariant = true;
                  break;
               }
               case 3: {
                  key = KeySignature.NATURAL;
                  List times = Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8});
                  RandomSource random = Randoms.DEFAULT;
                  time = (TimeSignature) ListUtils.random(times);
                  measures = MeasureCount.EIGHT;
                  stepVariant = false;
                  break;
               }
               case 4: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.SHARP_3, KeySignature.SHARP_4,
                        KeySignature.FLAT_1, KeySignature.FLAT_2, KeySignature.FLAT_3, KeySignature.FLAT_4});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8}));
                  measures = MeasureCount.FOUR;
                  stepVariant = true;
                  break;
               }
               case 5: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.SHARP_3, KeySignature.SHARP_4,
                        KeySignature.FLAT_1, KeySignature.FLAT_2, KeySignature.FLAT_3, KeySignature.FLAT_4});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8}));
                  measures = MeasureCount.FOUR;
                  stepVariant = false;
                  break;
               }
               case 6: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_3, KeySignature.SHARP_4, KeySignature.SHARP_5, KeySignature.SHARP_6,
                        KeySignature.SHARP_7, KeySignature.FLAT_3, KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6, KeySignature.FLAT_7});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8, TimeSignature.TIME_SIGNATURE_9_8}));
                  measures = MeasureCount.FOUR;
                  stepVariant = true;
                  break;
               }
               case 7: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_3, KeySignature.SHARP_4, KeySignature.SHARP_5, KeySignature.SHARP_6,
                        KeySignature.SHARP_7, KeySignature.FLAT_3, KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6, KeySignature.FLAT_7});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_6_8, TimeSignature.TIME_SIGNATURE_9_8}));
                  measures = MeasureCount.FOUR;
                  stepVariant = false;
                  break;
               }
               case 8: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.SHARP_3, KeySignature.SHARP_4,
                        KeySignature.SHARP_5, KeySignature.SHARP_6, KeySignature.SHARP_7, KeySignature.FLAT_1, KeySignature.FLAT_2, KeySignature.FLAT_3,
                        KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6, KeySignature.FLAT_7});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_3_8, TimeSignature.TIME_SIGNATURE_6_8,
                        TimeSignature.TIME_SIGNATURE_9_8}));
                  measures = MeasureCount.EIGHT;
                  stepVariant = true;
                  break;
               }
               default: {
                  List keys = Lists.of(new KeySignature[]{KeySignature.SHARP_1, KeySignature.SHARP_2, KeySignature.SHARP_3, KeySignature.SHARP_4,
                        KeySignature.SHARP_5, KeySignature.SHARP_6, KeySignature.SHARP_7, KeySignature.FLAT_1, KeySignature.FLAT_2, KeySignature.FLAT_3,
                        KeySignature.FLAT_4, KeySignature.FLAT_5, KeySignature.FLAT_6, KeySignature.FLAT_7});
                  RandomSource random = Randoms.DEFAULT;
                  key = (KeySignature) ListUtils.random(keys);
                  time = (TimeSignature) ListUtils.random(Lists.of(new TimeSignature[]{TimeSignature.TIME_SIGNATURE_2_4, TimeSignature.TIME_SIGNATURE_3_4,
                        TimeSignature.TIME_SIGNATURE_4_4, TimeSignature.TIME_SIGNATURE_3_8, TimeSignature.TIME_SIGNATURE_6_8,
                        TimeSignature.TIME_SIGNATURE_9_8}));
                  measures = MeasureCount.EIGHT;
                  stepVariant = false;
                  break;
               }
            }
            GradeLevel grade = GradeLevel.DIFFICULT;
            ScoreOption scoreOption = ScoreDefaults.PRIMARY;
            List notes = Lists.of(new NoteValue[]{NoteValue.NOTE_QUARTER, NoteValue.REST_QUARTER, NoteValue.NOTE_EIGHTH, NoteValue.REST_EIGHTH});
            Complexity complexity = Complexity.HARD;
            RangeOption rangeOption = RangeDefaults.PRIMARY;
            // Only level 5 lets intervals go beyond an octave; it also drops half notes and uses
            // HARD complexity.
            IntervalRange range = IntervalRange.BEYOND_OCTAVE;
            // Level 5 is the one level that passes true for both the seventh and eighth arguments.
            return new ExerciseSettings(grade, key, stepVariant, time, measures, notes, true, true, complexity, range);
         }
         default:
            // Any level ordinal above 6 ends here with null.
            Assertions.noWhenBranchMatched();
            return null;
      }
   }

   /**
    * Size of a message field: the tag's varint size counted twice plus the message's own
    * serialized size. The 32-bit varint formula is applied to fieldNumber << 3, then shifted left
    * once to double it. Field 3 gives a one-byte tag, so 2 plus the message size.
    */
   public static int computeMessageSize(int fieldNumber, SizedMessage message, SizeContext context) {
      return (352 - Integer.numberOfLeadingZeros(fieldNumber << 3) * 9 >>> 6 << 1) + message.getSerializedSize(context);
   }

   /**
    * Tests whether a tiny square, 0.01 on each side and centred on (x, y), touches region. Both
    * pooled regions are reset before returning.
    */
   public static final boolean hitTestRect(float x, float y, Region region) {
      float left = x - 0.005F;
      float top = y - 0.005F;
      float right = x + 0.005F;
      float bottom = y + 0.005F;
      Region rectRegion = RegionPool.obtain();
      // A NaN coordinate is reported through RegionPool.fail before any geometry is built.
      if (Float.isNaN(left) || Float.isNaN(top) || Float.isNaN(right) || Float.isNaN(bottom)) {
         RegionPool.fail("Invalid rectangle, make sure no value is NaN");
      }
      RectF rect = rectRegion.rect;
      // The pooled region's rectangle is created on first use and reused afterwards.
      if (rect == null) {
         rect = new RectF();
         rectRegion.rect = rect;
      }
      rect.set(left, top, right, bottom);
      Path path = rectRegion.path;
      RectF bounds = rectRegion.rect;
      path.addRect(bounds, Path.Direction.CCW);
      Region intersection = RegionPool.obtain();
      // region and the square are combined into a second pooled region with op code 1. A non-empty
      // result path means the point is counted as a hit.
      intersection.op(region, rectRegion, 1);
      boolean empty = intersection.path.isEmpty();
      // Both pooled regions are reset after the check, so none of this call's geometry stays in
      // them.
      intersection.reset();
      rectRegion.reset();
      return !empty;
   }

   /**
    * Null-safe equality: same reference or both null gives true; otherwise first must be non-null
    * and equal to second.
    */
   public static boolean objectsEqual(Object first, Object second) {
      if (first != second) {
         return first != null && first.equals(second);
      }
      return true;
   }

   /**
    * A finite value is integral when its fractional significand bits fit within its binary
    * exponent. 3.0 is 1.1₂ × 2¹: one fractional bit within exponent 1, so true. 2.5 is 1.01₂ × 2¹:
    * two bits, so false.
    */
   public static boolean isIntegral(double value) {
      return DoubleUtils.isFinite(value)
            && (value == 0.0 || 52 - Long.numberOfTrailingZeros(DoubleUtils.significand(value)) <= Math.getExponent(value));
   }

   /**
    * True for a positive finite value whose significand from DoubleUtils.significand has at most
    * one bit set; zero, negatives, infinities and NaN give false.
    */
   public static boolean isPowerOfTwo(double value) {
      if (value > 0.0 && DoubleUtils.isFinite(value)) {
         long significand = DoubleUtils.significand(value);
         if ((significand & significand - 1L) == 0L) {
            return true;
         }
      }
      return false;
   }

   /**
    * A hidden node is never labelled. A node that merges its descendants always is. Any other node
    * needs to be important and to have some content: a description, text, state text or an active
    * toggle or selection.
    */
   public static final boolean shouldShowLabel(SemanticsNode node, Resources resources) {
      SemanticsConfiguration config = node.unmergedConfig;
      SemanticsKey key = SemanticsProperties.CONTENT_DESCRIPTION;
      List descriptions = (List) config.props.get(key);
      // hasInfo is false only when all four sources are empty; describeState and isActiveState are
      // called only if the earlier sources come back empty.
      boolean hasInfo = !((descriptions != null ? (String) ListUtils.firstOrNull(descriptions) : null) == null
            && findPrimaryItem(node) == null && describeState(node, resources) == null && !isActiveState(node));
      return !SemanticsUtils.isHidden(node) && (node.unmergedConfig.mergeDescendants || node.isImportant() && hasInfo);
   }

   /**
    * Tests whether (x, y) lies inside or on an axis-aligned ellipse centred on (cx, cy). radius
    * packs the x radius in its high 32 bits and the y radius in its low 32 bits, both as float
    * bits.
    */
   public static final boolean isInsideEllipse(float x, float y, float cx, float cy, long radius) {
      float dx = x - cx;
      float dy = y - cy;
      float rx = Float.intBitsToFloat((int) (radius >> 32));
      float ry = Float.intBitsToFloat((int) (radius & 0xffffffffL));
      // Standard ellipse test. With radii 2 and 1, offset (1, 0.5) gives 0.25 + 0.25 = 0.5, which
      // is inside.
      return dy * dy / (ry * ry) + dx * dx / (rx * rx) <= 1.0F;
   }

   /**
    * Replaces each "%s" in template with the next argument, in order; no other format codes are
    * read. Placeholders left without an argument stay as literal text, so "%s-%s" with one
    * argument 1 gives "1-%s".
    */
   public static String lenientFormat(String template, Object... args) {
      int length = template.length();
      // Initial capacity is the template length plus 16 characters per argument; the builder grows
      // if that is not enough.
      int capacity = (args.length << 4) + length;
      StringBuilder builder = new StringBuilder(capacity);
      int argIndex = 0;
      int start = 0;
      for (; argIndex < args.length; argIndex++) {
         // The search starts after the previous placeholder, so text inserted from an argument is
         // never scanned for placeholders.
         int placeholder = template.indexOf("%s", start);
         if (placeholder == -1) {
            break;
         }
         builder.append(template, start, placeholder);
         builder.append(lenientToString(args[argIndex]));
         start = placeholder + 2;
      }
      // Copies the rest of the template after the last used placeholder.
      builder.append(template, start, template.length());
      // leftover arguments are appended in square brackets
      if (argIndex < args.length) {
         // For example, "%s" with arguments 1, 2, 3 gives "1 [2, 3]".
         String separator = " [";
         while (argIndex < args.length) {
            builder.append(separator);
            builder.append(lenientToString(args[argIndex]));
            argIndex++;
            separator = ", ";
         }
         builder.append(']');
      }
      return builder.toString();
   }

   /**
    * Converts a value to text for lenientFormat; null gives "null", and a failing toString does
    * not escape.
    */
   public static String lenientToString(Object value) {
      if (value == null) {
         return "null";
      }
      try {
         // Any Exception from toString is caught, and Errors still propagate.
         return value.toString();
      } catch (Exception e) {
         // Builds a description from the class name and the identity hash in hex, which does not
         // call the object's own methods.
         String description = new StringBuilder(value.getClass().getName()).append('@')
               .append(Integer.toHexString(System.identityHashCode(value))).toString();
         Logger.getLogger("com.google.uploader.shaded.guava.base.Strings")
               .log(Level.WARNING, "Exception during lenientFormat for ".concat(description), e);
         // The warning is logged and the failure is returned as text naming the object and the
         // exception class, between angle brackets.
         return StringUtils.builderOf("<", description, " threw ").append(e.getClass().getName()).append(">").toString();
      }
   }

   /**
    * Returns the smallest integer n with 2^n ≥ value. For example, 5.0 gives 3, 8.0 gives 3, and
    * 0.75 gives 0.
    */
   public static int log2Ceiling(double value) {
      RoundingMode mode = RoundingMode.CEILING;
      boolean increment = false;
      // The value must be positive and finite; the check goes through Preconditions2.checkArgument
      // with this message.
      Preconditions2.checkArgument("x must be positive and finite", value > 0.0 && DoubleUtils.isFinite(value));
      int exponent = Math.getExponent(value);
      // Math.getExponent returns −1023 for subnormal values, so only normal values take this path.
      if (Math.getExponent(value) >= -1022) {
         boolean powerOfTwo;
         // mode is fixed to CEILING just above, so of this switch only the CEILING case runs here.
         switch (mode) {
            case UNNECESSARY:
               RoundingChecks.checkRoundingUnnecessary(isPowerOfTwo(value));
               break;
            case FLOOR:
               break;
            case CEILING:
               // Rounding up adds one unless value is an exact power of two. 5.0 has exponent 2,
               // so 3; 8.0 stays at 3.
               increment = !isPowerOfTwo(value);
               break;
            case DOWN:
               if (exponent < 0) {
                  increment = true;
               }
               powerOfTwo = isPowerOfTwo(value);
               increment &= !powerOfTwo;
               break;
            case UP:
               if (exponent >= 0) {
                  increment = true;
               }
               powerOfTwo = isPowerOfTwo(value);
               increment &= !powerOfTwo;
               break;
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN: {
               double normalized = Double.longBitsToDouble(Double.doubleToRawLongBits(value)
                     & 0xfffffffffffffL | 0x3ff0000000000000L);
               if (normalized * normalized > 2.0) {
                  increment = true;
               }
               break;
            }
            default:
               throw new AssertionError();
         }
         // Returns the exponent, plus one when the chosen case asked for rounding up.
         return increment ? exponent + 1 : exponent;
      }
      // subnormal values are scaled up by 2^52 first
      return log2Ceiling(value * 4.503599627370496E15) - 52;
   }

   /**
    * −1 stands for "not set": the key is skipped and the format keeps whatever it already had.
    */
   public static void setIntegerIfSet(MediaFormat format, String key, int value) {
      if (value != -1) {
         format.setInteger(key, value);
      }
   }

   /**
    * Measures count segments in order along the main axis, then positions them and returns the
    * result. Each segment is measured against the width still available, and the spacing after it
    * is capped at whatever room is left. Runs already present in runs are reused, and new
    * measurements are stored back into the array.
    */
   public static MeasureResult layoutSegments(SegmentMeasurer measurer, int minWidth, int minHeight, int availableWidth, int availableHeight, int spacing, SegmentStyle style, List segments, SegmentRun[] runs, int count) {
      int[] widths = new int[count];
      int totalWidth = 0;
      int lastSpacing = 0;
      int maxBaseline = 0;
      for (int i = 0; i < count; ++i) {
         SegmentGroup segment = (SegmentGroup) segments.get(i);
         segment.prepare();
         int remaining = availableWidth - totalWidth;
         SegmentRun run = runs[i];
         // A null slot means the segment has not been measured yet. It is measured against the
         // remaining width, floored at 0, or left unbounded when the available width is
         // Integer.MAX_VALUE.
         if (run == null) {
            int constraint = Integer.MAX_VALUE;
            if (availableWidth != Integer.MAX_VALUE) {
               constraint = remaining < 0 ? 0 : remaining;
            }
            run = segment.measure(measurer.createConstraints(constraint, availableHeight));
         }
         int runWidth = measurer.mainAxisSize(run);
         int runBaseline = measurer.crossAxisSize(run);
         widths[i] = runWidth;
         int left = remaining - runWidth;
         if (left < 0) {
            left = 0;
         }
         // The gap after a segment shrinks to the room left. With width 100, spacing 10 and three
         // 30-wide segments, the gaps are 10, 10 and then 0, so the total is 110.
         lastSpacing = Math.min(spacing, left);
         totalWidth += runWidth + lastSpacing;
         maxBaseline = Math.max(maxBaseline, runBaseline);
         runs[i] = run;
      }
      // The gap added after the last segment is taken off again.
      int usedWidth = totalWidth - lastSpacing;
      int effectiveWidth = Math.max(usedWidth < 0 ? 0 : usedWidth, minWidth);
      // Height is the tallest cross-axis size, but never less than minHeight, and minHeight itself
      // is floored at 0.
      int effectiveHeight = Math.max(maxBaseline, Math.max(minHeight, 0));
      int[] positions = new int[count];
      // arrange fills positions from the widths and the style; the result is then built from the
      // runs and these positions.
      measurer.arrange(effectiveWidth, style, widths, positions);
      return measurer.createResult(runs, style, positions, effectiveWidth, effectiveHeight);
   }

   /**
    * Combines the scope's context with context and adds the default dispatcher when the result has
    * no interceptor and is not that dispatcher already.
    */
   public static final CoroutineContext withDispatcher(CoroutineScope scope, CoroutineContext context) {
      CoroutineContext combined = combineContexts(scope.coroutineContext(), context, true);
      DispatcherImpl dispatcher = DefaultDispatchers.DEFAULT;
      return combined != dispatcher && combined.get(FlowKey.INTERCEPTOR_KEY) == null ? combined.plus(dispatcher) : combined;
   }

   /**
    * An instance reports zero entries: every indexed read throws IndexOutOfBoundsException, and
    * lookupEntry returns null for any key.
    */
   public int getSize() {
      return 0;
   }

   public NamedKey getEntry(int index) {
      throw new IndexOutOfBoundsException("cannot read from empty metadata");
   }

   public Object getValue(int index) {
      throw new IndexOutOfBoundsException("cannot read from empty metadata");
   }

   public Object lookupEntry(NamedKey key) {
      return null;
   }

   /**
    * Subclasses decode length bytes starting at offset into a String, and may throw
    * BadInputException for input they reject.
    */
   public abstract String decodeString(byte[] bytes, int offset, int length) throws BadInputException;

   public abstract int encodeString(String text, byte[] bytes, int offset, int length);
}
