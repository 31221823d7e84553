/*
 * Converts stored strings and integers back into app model values, and as an instance supplies
 * small fixed implementations of several interfaces. Each lookup parser maps null to null and,
 * when a non-null value has no match, throws TypeConversionException caused by an
 * IllegalArgumentException holding the raw value. The JSON parsers differ in how they treat empty
 * or broken input. The instance side logs profile-install results, trims repeated stack frames and
 * reads the elapsed-realtime clock. It stores a value from kh1.D() under two locks, and its
 * remaining methods return constants or do nothing.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class AppConverters implements ProfileDiagnostics, StackTraceTrimmer, ElapsedClock, SeekController, StartupMarker, SessionFactory, SharingPolicy {
   public final byte type;

   /**
    * Null or empty input gives null, not an empty map; any exception from the JSON call, whatever
    * its kind, is rethrown as TypeConversionException with the original as cause.
    */
   public static final Map parseAnswerOptions(String json) throws TypeConversionException {
      if (json != null && json.length() != 0) {
         Type mapType = new AnswerOptionsMapTypeToken().getType();
         try {
            return (Map) SightSingingUtilsKt.getJson().d(json, mapType);
         } catch (Exception e) {
            throw new TypeConversionException("Failed to parse AnswerOptionsMap. Data is corrupt.", e);
         }
      }
      return null;
   }

   /**
    * Takes an Integer rather than a string; an unmatched value such as 7 throws with the message
    * "Unknown BarsCount value: 7" and a cause whose message is "7".
    */
   public static final BeatCount parseBarsCount(Integer value) throws TypeConversionException {
      if (value != null) {
         BeatCount barsCount = LogWriter.barsCountOf(value);
         if (barsCount == null) {
            throw new TypeConversionException("Unknown BarsCount value: " + value, new IllegalArgumentException(String.valueOf(value.intValue())));
         }
         return barsCount;
      }
      return null;
   }

   public static final Clef parseClef(String value) throws TypeConversionException {
      if (value != null) {
         Clef clef = LogWriter.clefOf(value);
         if (clef == null) {
            throw new TypeConversionException("Unknown Clef value: " + value, new IllegalArgumentException(value));
         }
         return clef;
      }
      return null;
   }

   public static final ExerciseType parseCourse(String value) throws TypeConversionException {
      if (value != null) {
         // The value is used as the byValue key exactly as given; nothing is trimmed or
         // case-folded first, and the same holds for the other byValue lookups here.
         ExerciseType course = (ExerciseType) ExerciseType.byValue.get(value);
         if (course == null) {
            throw new TypeConversionException("Unknown Course value: " + value, new IllegalArgumentException(value));
         }
         return course;
      }
      return null;
   }

   /**
    * Null or empty input gives null; with no try block here, a failure from the JSON call reaches
    * the caller unwrapped, unlike parseAnswerOptions.
    */
   public static final Set parseSet(String json) {
      if (json != null && json.length() != 0) {
         Type setType = new SetTypeToken().getType();
         return (Set) SightSingingUtilsKt.getJson().d(json, setType);
      }
      return null;
   }

   public static final KeySignature parseKey(String value) throws TypeConversionException {
      if (value != null) {
         KeySignature key = ListPreferenceSummaryProvider.findPrimaryByName(value);
         if (key == null) {
            throw new TypeConversionException("Unknown Key value: " + value, new IllegalArgumentException(value));
         }
         return key;
      }
      return null;
   }

   public static final Difficulty parseLevel(String value) throws TypeConversionException {
      if (value != null) {
         Difficulty level = (Difficulty) Difficulty.byValue.get(value);
         if (level == null) {
            throw new TypeConversionException("Unknown Level value: " + value, new IllegalArgumentException(value));
         }
         return level;
      }
      return null;
   }

   public static final NoteRules parseMinorScale(String value) throws TypeConversionException {
      if (value != null) {
         NoteRules minorScale = (NoteRules) NoteRules.byValue.get(value);
         if (minorScale == null) {
            throw new TypeConversionException("Unknown MinorScale value: " + value, new IllegalArgumentException(value));
         }
         return minorScale;
      }
      return null;
   }

   /**
    * Null, empty or unparsable input is logged as an error and yields the shared
    * EmptyStaveList.INSTANCE instead of null or an exception, so callers get a list back in those
    * cases.
    */
   public static final List parseNotes(String json) {
      EmptyStaveList empty = EmptyStaveList.INSTANCE;
      if (json != null && json.length() != 0) {
         try {
            Type listType = new NoteListTypeToken().getType();
            return (List) SightSingingUtilsKt.getJson().d(json, listType);
         } catch (Exception e) {
            Log.e("SightSingingTypeConverters", "[Error] Failed to parse the JSON string: " + json, e);
            return empty;
         }
      }
      Log.e("SightSingingTypeConverters", "[Error] Failed to convert to notes. The JSON string is null or empty.");
      return empty;
   }

   public static final DifficultyLevel parseReportLevel(String value) throws TypeConversionException {
      if (value != null) {
         DifficultyLevel level = (DifficultyLevel) DifficultyLevel.byValue.get(value);
         if (level == null) {
            throw new TypeConversionException("Unknown ReportLevel value: " + value, new IllegalArgumentException(value));
         }
         return level;
      }
      return null;
   }

   public static final TimeSignature parseTimeSignature(String value) throws TypeConversionException {
      if (value != null) {
         TimeSignature timeSignature = (TimeSignature) TimeSignature.byValue.get(value);
         if (timeSignature == null) {
            throw new TypeConversionException("Unknown TimeSignature value: " + value, new IllegalArgumentException(value));
         }
         return timeSignature;
      }
      return null;
   }

   /**
    * No null guard: UUID.fromString throws NullPointerException for null, which this catch does
    * not wrap, while a malformed string such as "abc" becomes a TypeConversionException.
    */
   public static final UUID parseUuid(String value) throws TypeConversionException {
      try {
         return UUID.fromString(value);
      } catch (IllegalArgumentException e) {
         throw new TypeConversionException(StringUtils.concat("Failed to parse UUID: ", value), e);
      }
   }

   public AppConverters(byte type) {
      this.type = type;
   }

   @Override
   public final void markStartupTime() {
      // The outer kh1.f lock is held across the kh1.h check, the kh1.D() call and the write, so
      // two callers of this method cannot both pass the check; once kh1.h is true, this method
      // returns without calling kh1.D() or touching kh1.i.
      synchronized (kh1.f) {
         Object lock = kh1.g;
         synchronized (lock) {
            if (kh1.h) {
               return;
            }
         }
         long startTime = kh1.D();
         synchronized (lock) {
            SystemClock.elapsedRealtime();
            kh1.i = startTime;
            kh1.h = true;
         }
      }
   }

   @Override
   public final FlowSource newSession(DelegateFactory delegateFactory) {
      return new FlowWrapper(delegateFactory, (byte) 6);
   }

   @Override
   public final void onDelay(long timeUs) {
   }

   @Override
   public final void onReset() {
   }

   /**
    * Codes 6, 7 and 8 go to the error log with data cast to Throwable, so for them data must be a
    * Throwable or null; all other codes go to the debug log, and unlisted ones such as 9 log an
    * empty message.
    */
   @Override
   public final void logResultCode(int code, Serializable data) {
      String message;
      switch (code) {
         case 1:
            message = "RESULT_INSTALL_SUCCESS";
            break;
         case 2:
            message = "RESULT_ALREADY_INSTALLED";
            break;
         case 3:
            message = "RESULT_UNSUPPORTED_ART_VERSION";
            break;
         case 4:
            message = "RESULT_NOT_WRITABLE";
            break;
         case 5:
            message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            break;
         case 6:
            message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            break;
         case 7:
            message = "RESULT_IO_EXCEPTION";
            break;
         case 8:
            message = "RESULT_PARSE_EXCEPTION";
            break;
         case 10:
            message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            break;
         case 11:
            message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            break;
         default:
            message = "";
            break;
      }

      if (code != 6 && code != 7 && code != 8) {
         Log.d("ProfileInstaller", message);
         return;
      }
      Log.e("ProfileInstaller", message, (Throwable) data);
   }

   @Override
   public final SeekMapping createDisabledTimer() {
      return new UnseekableMapping(-9223372036854775807L);
   }

   @Override
   public final long getElapsedRealtime() {
      return SystemClock.elapsedRealtime();
   }

   @Override
   public final void logCompressedProfile() {
      Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
   }

   /**
    * Returns -1 for every input without reading it.
    */
   @Override
   public final long getRetryDelay(nh0 input) {
      return -1L;
   }

   /**
    * Drops repeats of a run of frames beyond a limit. A frame last seen at previousIndex starts a
    * repeat when the next index - previousIndex frames equal those from previousIndex. Repeats are
    * copied while repeatCount is below 10 and skipped after that, and any non-repeating frame
    * resets the count to 1. Example: [A, B] twelve times, 24 frames, keeps the first pair plus
    * nine repeats, 20 frames. When nothing is dropped, including for an empty input, the input
    * array itself is returned.
    */
   @Override
   public final StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] elements) {
      HashMap<StackTraceElement, Integer> lastIndices = new HashMap<>();
      StackTraceElement[] trimmed = new StackTraceElement[elements.length];
      int count = 0;
      int repeatCount = 1;
      int next;

      for (int index = 0; index < elements.length; index = next + 1) {
         StackTraceElement element = elements[index];
         Integer previous = (Integer) lastIndices.get(element);
         // A repeat is a run of frames identical to the run since this frame's last occurrence
         boolean repeated = false;
         if (previous != null) {
            int previousIndex = previous;
            int length = index - previousIndex;
            // This bound keeps the comparison inside the array; a run that would reach past the
            // end is copied frame by frame instead.
            if (index + length <= elements.length) {
               repeated = true;
               for (int offset = 0; offset < length; offset++) {
                  if (!elements[previousIndex + offset].equals(elements[index + offset])) {
                     repeated = false;
                     break;
                  }
               }
            }
         }

         if (repeated) {
            int length = index - previous.intValue();
            if (repeatCount < 10) {
               System.arraycopy(elements, index, trimmed, count, length);
               count += length;
               repeatCount++;
            }
            // Setting next to index + length - 1 makes the loop's next + 1 step land just past the
            // matched run, whether that run was copied or skipped.
            next = length - 1 + index;
         } else {
            trimmed[count] = elements[index];
            count++;
            repeatCount = 1;
            next = index;
         }

         // Only the frame at the start of each step is recorded, so after a matched run the next
         // run's first frame is compared with this run's start and the run length stays the same.
         lastIndices.put(element, index);
      }

      StackTraceElement[] result = new StackTraceElement[count];
      System.arraycopy(trimmed, 0, result, 0, count);
      if (count < elements.length) {
         return result;
      }
      return elements;
   }

   @Override
   public final String toString() {
      // Type 15 gives the lazy sharing label; every other type falls back to Object's
      // class-name-and-hash text.
      switch (this.type) {
         case 15:
            return "SharingStarted.Lazily";
         default:
            return super.toString();
      }
   }
}
