/*
 * Holds standalone helpers plus an abstract contract for creating typefaces, which subclasses fill
 * in. The static methods share no state and each works alone: one rewrites metadata units inside a
 * media buffer, some build observable state and run a sharing task, some choose a channel buffer
 * or provide composition locals, some resolve a parent activity from the manifest, and two turn a
 * note list into maps keyed by note index for hairpins and slurs. The slur and hairpin builders
 * both use computeNoteHeight for horizontal positions, and the slur builder calls createSlurPoint
 * for its ends.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import com.daldavel.android.sightsinging.R;

import java.lang.reflect.Method;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Level;

/**
 * Library code split out of DrawableUtils (typeface compat, media frames, coroutine state flows,
 * Compose locals, parent-activity lookup ...) with U's slur and hairpin map builders, which nothing
 * built calls.
 */
public abstract class DrawableUtilsLibrary {
   public static boolean methodChecked;
   public static Method cachedMethod;
   /**
    * Prefix compared byte by byte with a metadata payload in processFrames when clear is set; a
    * payload starting with it is left as it is.
    */
   public static final byte[] signature = {-75, 0, 60, 0, 1, 4};
   public static final SharedDelegate shared = new SharedDelegate((byte) 28);
   public static final NamedSymbol NONE = new NamedSymbol("NONE", (byte) 4);
   public static final NamedSymbol PENDING = new NamedSymbol("PENDING", (byte) 4);

   /**
    * The base version always throws IllegalStateException, so only a subclass that overrides it
    * can create a typeface from a font list.
    */
   public Typeface createFromFontInfoWithFallback(Context context, List fonts, int style) {
      throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
   }

   public abstract Typeface createFromFamilyName(Context context, Resources resources, int id, String path);

   public abstract Typeface createFromFontInfo(Context context, FontInfoItem[] fonts, int style);

   public abstract Typeface createFromFontFamily(Context context, FontFamilyEntry entry, Resources resources, int style);

   // Neutralizes metadata units of payload type 4, keeping those that start with the signature when clear is set.
   public static void processFrames(ByteBuffer buffer, boolean clear) {
      // Iterates over units split from a read-only view, so the scan never moves the caller's
      // buffer position; the only write is the absolute put at the end of the loop.
      Iterator iterator = ListFactory.splitUnits(buffer.asReadOnlyBuffer()).iterator();

      while (iterator.hasNext()) {
         MediaUnit unit = (MediaUnit) iterator.next();
         byte type = unit.type;
         ByteBuffer payload = unit.payload;
         // Only units of type 5 are examined; every other unit passes through unchanged.
         if (type == 5) {
            boolean isMetadata;
            if (type == 5) {
               isMetadata = true;
            } else {
               isMetadata = false;
            }

            ByteBuffer payloadView;
            try {
               Preconditions2.checkArgument(isMetadata);
               payloadView = payload.asReadOnlyBuffer();
               // The signature check below starts at payloadView's position after this read, not
               // at the start of the payload.
               if (ListFactory.readMetadataType(payloadView) != 4) {
                  continue;
               }
            } catch (BufferUnderflowException e) {
               // A payload too short to read its type is skipped instead of ending the whole scan.
               continue;
            }

            // Uses absolute get so payloadView's position stays put; a payload shorter than the
            // signature can never match and is always overwritten.
            if (clear && payloadView.remaining() >= signature.length) {
               int position = payloadView.position();
               boolean matches = true;

               for (int i = 0; i < signature.length; ++i) {
                  if (payloadView.get(position + i) != signature[i]) {
                     matches = false;
                     break;
                  }
               }

               if (matches) {
                  continue;
               }
            }

            // Writes 31 into the caller's buffer at the payload's start index, changing the frame
            // in place.
            buffer.put(payload.position(), (byte) 31);
         }
      }

   }

   /**
    * Builds a read-only state that starts at initialValue and is fed by a task launched in scope;
    * the caller gets the state and the task together.
    */
   public static final ReadOnlyState createStateFlow(FlowSource source, LaunchScope scope, AudioInputMode started, Object initialValue) {
      CompanionDefaults defaults = CompanionDefaults.INSTANCE;
      TaggedPair upstream;
      resolve: {
         // A buffered source with an inner flow is unwrapped so that the inner flow runs in the
         // buffered source's context; any other source runs as given with EmptyContext.
         if (source instanceof BufferedFlowSource) {
            BufferedFlowSource buffered = (BufferedFlowSource) source;
            FlowSource inner = buffered.innerFlow();
            if (inner != null) {
               upstream = new TaggedPair(inner, buffered.context, (byte) 15);
               break resolve;
            }
         }

         upstream = new TaggedPair(source, EmptyContext.INSTANCE, (byte) 15);
      }

      ObservableState state = createState(initialValue);
      CoroutineEnv context = (CoroutineEnv) upstream.second;
      FlowSource flow = (FlowSource) upstream.first;
      // The EAGERLY mode starts the block with DEFAULT dispatching; every other mode starts it
      // UNDISPATCHED in the calling thread.
      LaunchedTask task = Launcher.launch(scope, context, started.equals(SharingModes.EAGERLY) ? StartMode.DEFAULT : StartMode.UNDISPATCHED, new SharingBlock(started, flow, state, initialValue, null, (byte) 0));
      return new ReadOnlyState(state, task);
   }

   /**
    * Collects values without allocating for the first one: null plus a gives a; a plus b gives a
    * new list [a, b]; [a, b] plus c adds to that same list. If the first item is itself an
    * ArrayList, later appends go into that list.
    */
   public static final Object appendToList(Object current, Object item) {
      Object result;
      if (current == null) {
         result = item;
      } else if (current instanceof ArrayList) {
         ((ArrayList) current).add(item);
         result = current;
      } else {
         ArrayList list = new ArrayList(4);
         list.add(current);
         list.add(item);
         result = list;
      }

      return result;
   }

   /**
    * Captures the caller's current execution context now, so the message is logged on the executor
    * under the context of the thread that asked for it.
    */
   public static final void logAsync(Level level, Executor executor, Exception exception, String message, Object... args) {
      LogMessage logMessage = new LogMessage(level, exception, message, args, (byte) 12, false);
      int flags = LogSettings.flags;
      ExecutionContext context = ContextHolder.current();
      PendingResult result = new PendingResult();
      executor.execute(new ContextRunnable(result, context, logMessage, (byte) 22));
   }

   /**
    * Null is stored as ValueChecks.NULL_MARKER, so the state never holds a Java null.
    */
   public static final ObservableState createState(Object value) {
      ObservableState state;
      if (value == null) {
         state = new ObservableState(ValueChecks.NULL_MARKER);
      } else {
         state = new ObservableState(value);
      }

      return state;
   }

   /**
    * The wrapped state has no task behind it, so nothing updates it but its own writers.
    */
   public static final ReadOnlyState wrapState(ObservableState state) {
      return new ReadOnlyState(state, (LaunchedTask) null);
   }

   /**
    * Adds an enforced minimum size of 20 by 20 to the given modifier.
    */
   public static LayoutModifier applyDefaultSize(LayoutModifier modifier) {
      MinimumSizeSpec spec = new MinimumSizeSpec();
      spec.width = 20.0F;
      spec.height = 20.0F;
      spec.enforced = true;
      return modifier.combine(spec);
   }

   /**
    * Maps KeyEvent.ACTION_DOWN (0) to 2, ACTION_UP (1) to 1, and any other action to 0.
    */
   public static final int keyActionType(KeyEvent event) {
      int action = event.getAction();
      if (action != 0) {
         if (action != 1) {
            action = 0;
         } else {
            action = 1;
         }
      } else {
         action = 2;
      }

      return action;
   }

   // Maps the start and stop index of each hairpin to its horizontal extent.
   public static final LinkedHashMap buildCrescendoMap(List notes, double ticksPerMeasure, ScoreOrientation orientation, boolean compact) {
      LinkedHashMap points = new LinkedHashMap<>();
      // Every type that opens a hairpin, including the combined types that close one hairpin and
      // open another on the same note.
      List startTypes = ListFactory.listOf(new HairpinType[]{HairpinType.CRESCENDO, HairpinType.CRESCENDO_STOP_AND_CRESCENDO, HairpinType.DECRESCENDO_STOP_AND_CRESCENDO, HairpinType.DECRESCENDO, HairpinType.CRESCENDO_STOP_AND_DECRESCENDO, HairpinType.DECRESCENDO_STOP_AND_DECRESCENDO});
      Iterator iterator = notes.iterator();
      int index = 0;

      while (iterator.hasNext()) {
         int nextIndex = index + 1;
         Note note = (Note) iterator.next();
         if (ListUtils.containsItem(startTypes, note.hairpin)) {
            boolean isCrescendo = ListUtils.containsItem(ListFactory.listOf(new HairpinType[]{HairpinType.CRESCENDO, HairpinType.CRESCENDO_STOP_AND_CRESCENDO, HairpinType.DECRESCENDO_STOP_AND_CRESCENDO}), note.hairpin);
            // A crescendo ends at any crescendo-stop type and a decrescendo at any
            // decrescendo-stop type, so a closing note may also open the next hairpin.
            List stopTypes = isCrescendo
                  ? ListFactory.listOf(new HairpinType[]{HairpinType.CRESCENDO_STOP, HairpinType.CRESCENDO_STOP_AND_CRESCENDO, HairpinType.CRESCENDO_STOP_AND_DECRESCENDO})
                  : ListFactory.listOf(new HairpinType[]{HairpinType.DECRESCENDO_STOP, HairpinType.DECRESCENDO_STOP_AND_CRESCENDO, HairpinType.DECRESCENDO_STOP_AND_DECRESCENDO});
            Note previous = null;
            float startX = computeNoteHeight(note, ticksPerMeasure, orientation, null, index > 0 ? (Note) notes.get(index - 1) : null, compact);
            int size = notes.size();
            int stopIndex = nextIndex;
            float endX;

            // Scans forward for the first matching stop; without one, stopIndex falls back to the
            // start index and endX to startX, so the hairpin has zero width and one key.
            while (true) {
               if (stopIndex >= size) {
                  stopIndex = index;
                  endX = startX;
                  break;
               }

               Note candidate = (Note) notes.get(stopIndex);
               if (!ListUtils.containsItem(stopTypes, candidate.hairpin)) {
                  ++stopIndex;
                  continue;
               }

               if (stopIndex > 0) {
                  previous = (Note) notes.get(stopIndex - 1);
               }

               endX = computeNoteHeight(candidate, ticksPerMeasure, orientation, null, previous, compact);
               break;
            }

            HairpinData data = new HairpinData(startX, endX, isCrescendo);
            // Both ends share one HairpinData; a later start on the stop note replaces it at that
            // key. For CRESCENDO, CRESCENDO_STOP_AND_DECRESCENDO, DECRESCENDO_STOP, key 0 keeps
            // the crescendo and keys 1 and 2 get the decrescendo.
            points.put(index, data);
            points.put(stopIndex, data);
         }

         index = nextIndex;
      }

      return points;
   }

   /**
    * Writes a double quote, apostrophe or backslash after a backslash, bytes 7 to 13 as named
    * escapes, printable ASCII 32 to 126 as is, and every other byte as three octal digits. Byte -1
    * gives \377 and byte 127 gives \177.
    */
   public static String escapeBytes(ByteView bytes) {
      StringBuilder builder = new StringBuilder(bytes.size());

      for(int i = 0; i < bytes.size(); ++i) {
         byte value = bytes.byteAt(i);
         if (value != 34) {
            if (value != 39) {
               if (value != 92) {
                  switch(value) {
                  case 7:
                     builder.append("\\a");
                     break;
                  case 8:
                     builder.append("\\b");
                     break;
                  case 9:
                     builder.append("\\t");
                     break;
                  case 10:
                     builder.append("\\n");
                     break;
                  case 11:
                     builder.append("\\v");
                     break;
                  case 12:
                     builder.append("\\f");
                     break;
                  case 13:
                     builder.append("\\r");
                     break;
                  default:
                     if (value >= 32 && value <= 126) {
                        builder.append((char)value);
                     } else {
                        builder.append('\\');
                        // The unsigned shift runs on the sign-extended int, but masking with 3 and
                        // 7 keeps only the byte's own bits.
                        builder.append((char)((value >>> 6 & 3) + 48));
                        builder.append((char)((value >>> 3 & 7) + 48));
                        builder.append((char)((value & 7) + 48));
                     }
                  }
               } else {
                  builder.append("\\\\");
               }
            } else {
               builder.append("\\'");
            }
         } else {
            builder.append("\\\"");
         }
      }

      return builder.toString();
   }

   /**
    * Returns index + 1 for an index from 0 to 2 and 1 for any other index, so index 5 gives 1.
    */
   public static int findMatchingValue(int index) {
      int[] values = new int[]{1, 2, 3};

      for(int i = 0; i < 3; ++i) {
         int value = values[i];
         int ordinal = value - 1;
         if (ordinal == index) {
            return value;
         }
      }

      return 1;
   }

   public static boolean equalsIgnoreAsciiCase(CharSequence sequence, String text) {
      // The length is read before the identity check, so a null sequence throws
      // NullPointerException even when text is null too.
      int length = sequence.length();
      if (sequence == text) {
         return true;
      }

      if (length != text.length()) {
         return false;
      }

      for (int i = 0; i < length; i++) {
         char first = sequence.charAt(i);
         char second = text.charAt(i);
         if (first != second) {
            // Lower-cases both characters and only accepts them when they are the same ASCII letter.
            char folded = (char) ((first | 0x20) - 97);
            // The char is unsigned, so anything below 'a' after OR 0x20 wraps to a large value and
            // fails. 'A' and 'a' both give 0 and match; '@' gives 0xFFFF and '[' gives 26, so
            // neither can match.
            if (folded >= '\u001a' || folded != (char) ((second | 0x20) - 97)) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * Looks the platform emoji consistency set up by reflection; any failure, a null result or an
    * element that is not an int[] gives an empty set.
    */
   public static Set emojiConsistencySet() {
      try {
         Object result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", (Class<?>[]) null)
               .invoke(null, (Object[]) null);
         if (result == null) {
            return Collections.EMPTY_SET;
         }

         Set set = (Set) result;
         Iterator iterator = set.iterator();
         while (iterator.hasNext()) {
            if (!(iterator.next() instanceof int[])) {
               return Collections.EMPTY_SET;
            }
         }

         return set;
      } catch (Throwable e) {
         return Collections.EMPTY_SET;
      }
   }

   /**
    * Each long packs two float bit patterns, x or width in the high 32 bits and y or height in the
    * low 32. An offset of (10, 5) and a size of 20 by 30 give the rect 10, 5, 30, 35.
    */
   public static final FloatRect rectFromOffsetAndSize(long offset, long size) {
      int xBits = (int) (offset >> 32);
      float left = Float.intBitsToFloat(xBits);
      int yBits = (int) (offset & 0xffffffffL);
      float top = Float.intBitsToFloat(yBits);
      float right = Float.intBitsToFloat((int) (size >> 32)) + Float.intBitsToFloat(xBits);
      float bottom = Float.intBitsToFloat((int) (size & 0xffffffffL)) + Float.intBitsToFloat(yBits);
      return new FloatRect(left, top, right, bottom);
   }



   /**
    * Returns null when the manifest names no parent; the parent is looked up in the same package
    * as component. A parent with no parent of its own gets a main-activity intent (ACTION_MAIN,
    * CATEGORY_LAUNCHER); a parent that has one gets an intent with only its component set.
    */
   public static Intent getParentIntent(Context context, ComponentName component) throws PackageManager.NameNotFoundException {
      String parentName = getParentActivityName(context, component);
      if (parentName == null) {
         return null;
      } else {
         ComponentName parent = new ComponentName(component.getPackageName(), parentName);
         Intent result;
         if (getParentActivityName(context, parent) == null) {
            result = Intent.makeMainActivity(parent);
         } else {
            Intent intent = new Intent();
            result = intent.setComponent(parent);
         }

         return result;
      }
   }

   /**
    * Throws NameNotFoundException for an unknown component. The declared parentActivityName wins;
    * otherwise the android.support.PARENT_ACTIVITY meta-data value is used.
    */
   public static String getParentActivityName(Context context, ComponentName component) throws PackageManager.NameNotFoundException {
      int flags;
      if (Build.VERSION.SDK_INT >= 29) {
         flags = 269222528;
      } else {
         flags = 787072;
      }

      ActivityInfo info = context.getPackageManager().getActivityInfo(component, flags);
      String parentName = info.parentActivityName;
      if (parentName != null) {
         return parentName;
      } else {
         BaseBundle metaData = info.metaData;
         if (metaData == null) {
            return null;
         } else {
            parentName = metaData.getString("android.support.PARENT_ACTIVITY");
            if (parentName == null) {
               return null;
            } else if (parentName.charAt(0) == '.') {
               StringBuilder builder = new StringBuilder();
               builder.append(context.getPackageName());
               builder.append(parentName);
               parentName = builder.toString();
               return parentName;
            } else {
               return parentName;
            }
         }
      }
   }

   /**
    * Horizontal position comes from computeNoteHeight with the previous note; a start point is
    * moved a further 16 dp right. The vertical position ignores stem direction, and the point
    * records whether the note's stem points down.
    */
   public static final SlurPoint createSlurPoint(boolean isStart, Note note, Clef clef, double ticksPerMeasure, ScoreOrientation orientation, Note previous, boolean compact) {
      float x = computeNoteHeight(note, ticksPerMeasure, orientation, (List)null, previous, compact);
      if (isStart) {
         List pitches = ClefPitches.ALL;
         ClefPitches.positionOf(note.notation(), clef);
         NoteUtils2.isStemDown(note, clef);
         x += Utils.dpToPx(16.0F);
      }

      double y = computeNoteY(note, clef, StemDirection.NONE);
      return new SlurPoint(x, y, NoteUtils2.isStemDown(note, clef));
   }

   /**
    * Pairs each opening note with the next closing note and maps both indices to the same
    * SlurData. A slur still open when the list ends is dropped, and slurs cannot nest.
    */
   public static final LinkedHashMap buildSlurMap(List notes, Clef clef, double ticksPerMeasure, ScoreOrientation orientation, boolean compact) {
      LinkedHashMap slurs = new LinkedHashMap<>();
      Iterator iterator = notes.iterator();
      SlurPoint start = null;
      Integer startIndex = null;
      Double extremeY = null;

      int nextIndex;
      for(int index = 0; iterator.hasNext(); index = nextIndex) {
         nextIndex = index + 1;
         Note note = (Note)iterator.next();
         SlurMarkType mark = note.slurMark;
         // A note without a slur mark counts as BLANK.
         if (mark == null) {
            mark = SlurMarkType.BLANK;
         }

         switch(mark.ordinal()) {
         case 0:
            // A second opening before a closing stops the whole scan, and only the slurs finished
            // up to that point are returned.
            if (start != null || startIndex != null) {
               Log.w("ScoreLib", "[Warning] Invalid 'nSlur.start' at the index, " + index + ", with an extra 'nSlur.start'.");
               return slurs;
            }

            start = createSlurPoint(true, note, clef, ticksPerMeasure, orientation, index > 0 ? (Note)notes.get(index - 1) : null, compact);
            startIndex = index;
            break;
         case 1:
            if (start == null || startIndex == null) {
               Log.w("Slur", "[Warning] Invalid 'nSlur.stop' at the index, " + index + ", without 'nSlur.start'.");
               return slurs;
            }

            // extremeY is the lowest y of the ordinal-2 notes since the start when the start's
            // stem points down, and the highest otherwise; it is null if there were none. With
            // stem up and y values 40, 55 and 48 it is 55.
            SlurData data = new SlurData(start, createSlurPoint(false, note, clef, ticksPerMeasure, orientation, index > 0 ? (Note)notes.get(index - 1) : null, compact), extremeY);
            slurs.put(startIndex, data);
            slurs.put(index, data);
            // Resetting all three values lets the same note list open a new slur after this one.
            start = null;
            startIndex = null;
            extremeY = null;
            break;
         case 2:
            // Ordinal-2 notes outside an open slur are ignored.
            if (start != null) {
               double y = computeNoteY(note, clef, StemDirection.NONE);
               if (extremeY != null) {
                  if (start.stemDown) {
                     extremeY = Math.min(extremeY.doubleValue(), y);
                  } else {
                     extremeY = Math.max(extremeY.doubleValue(), y);
                  }
               } else {
                  extremeY = y;
               }
            }
            break;
         default:
            Unreachable.fail();
            return null;
         }
      }

      return slurs;
   }



   /**
    * Bit 2 of mask forces SUSPEND. For capacity -2, SUSPEND gives the default capacity and any
    * other policy a dropping buffer of 1. For -1 it is DROP_OLDEST with 1, and other policies
    * fail. For 0, SUSPEND gives 0 and others a dropping 1; MAX_VALUE is always unbounded.
    * createChannel(8, 0, DROP_LATEST) gives DroppingChannelBuffer(8, DROP_LATEST), while mask 2
    * gives ChannelBuffer(8).
    */
   public static ChannelBuffer createChannel(int capacity, int mask, OverflowPolicy overflow) {
      OverflowPolicy suspend = OverflowPolicy.SUSPEND;
      if ((mask & 2) != 0) {
         overflow = suspend;
      }

      if (capacity == -2) {
         if (overflow == suspend) {
            Object sentinel = ChannelBuffer.SENTINEL;
            int defaultCapacity = CompanionDefaults.CHANNEL_CAPACITY;
            return new ChannelBuffer(defaultCapacity);
         }

         return new DroppingChannelBuffer(1, overflow);
      }

      if (capacity == -1) {
         if (overflow == suspend) {
            return new DroppingChannelBuffer(1, OverflowPolicy.DROP_OLDEST);
         }

         ArgumentErrors.fail("CONFLATED capacity cannot be used with non-default onBufferOverflow");
         return null;
      }

      if (capacity == 0) {
         if (overflow == suspend) {
            return new ChannelBuffer(0);
         }

         return new DroppingChannelBuffer(1, overflow);
      }

      if (capacity == Integer.MAX_VALUE) {
         return new ChannelBuffer(Integer.MAX_VALUE);
      }

      if (overflow == suspend) {
         return new ChannelBuffer(capacity);
      }

      return new DroppingChannelBuffer(capacity, overflow);
   }

   // Provides the given local values to the composition while running the content.
   public static final void provideLocalValues(ProvidedEntry[] values, ComposableContent content, ComposerEngine composer, int changed) {
      composer.startRestartGroup(415205898);
      IntStackList invalidStack = composer.providersInvalidStack;
      LocalMap parentScope = composer.currentLocalScope();
      OpaqueGroupKey providerKey = GroupKeys.PROVIDER;
      composer.startGroup(201, providerKey, 0, null);
      LocalMap providers;
      boolean invalid;
      // On first composition the new values are merged onto an empty map, so there is no old scope
      // to compare and nothing is invalid.
      if (composer.inserting) {
         providers = composer.updateProviderMapGroup(parentScope, LocalMaps.update(values, parentScope, LocalMap.EMPTY));
         composer.writerHasProvider = true;
         invalid = false;
      } else {
         SlotTableReader reader = composer.reader;
         LocalMap oldScope = (LocalMap) reader.groupGet(reader.currentGroup, 0);
         SlotTableReader valuesReader = composer.reader;
         LocalMap oldValues = (LocalMap) valuesReader.groupGet(valuesReader.currentGroup, 1);
         LocalMap newValues = LocalMaps.update(values, parentScope, oldValues);
         // When skipping and the merged values equal the stored ones, the group is skipped whole
         // and its node count is carried forward.
         if (composer.isSkipping() && !composer.reusing && oldValues.equals(newValues)) {
            int nodeCount = composer.groupNodeCount;
            composer.groupNodeCount = composer.reader.skipGroup() + nodeCount;
            providers = oldScope;
            invalid = false;
         } else {
            providers = composer.updateProviderMapGroup(parentScope, newValues);
            // Reuse, or a provider map that differs from the stored scope, marks the locals
            // invalid so readers below recompose.
            if (composer.reusing || !ValueChecks.areEqual(providers, oldScope)) {
               invalid = true;
            } else {
               invalid = false;
            }
         }
      }

      if (invalid && !composer.inserting) {
         composer.recordProviderUpdate(providers);
      }

      // Saves the enclosing invalid flag so that nested providers restore it when the pop after
      // the content runs.
      invalidStack.push(composer.providersInvalid ? 1 : 0);
      composer.providersInvalid = invalid;
      composer.providerCache = providers;
      composer.startGroup(202, GroupKeys.PROVIDER_VALUES, 0, providers);
      // Passes the content the caller's change bits shifted down by three and masked to the
      // content's own bits.
      content.invoke(composer, Integer.valueOf(changed >> 3 & 0xe));
      composer.end(false);
      composer.end(false);
      composer.providersInvalid = invalidStack.pop() != 0;
      composer.providerCache = null;
      // The restart scope, when there is one, reruns this call with the same values, content and
      // change bits.
      RestartScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new LocalProviderRestart(values, content, changed);
      }
   }


   /**
    * Always throws. Collects the element name of each bit set in flags but clear in validFlags;
    * with validFlags 0b0111 and flags 0b1011 only element 3 is listed.
    */
   public static final void throwInvalidFlags(int validFlags, int flags, TypeDescriptor descriptor) {
      ArrayList missing = new ArrayList<>();
      int bits = flags & ~validFlags;

      for(int bit = 0; bit < 32; ++bit) {
         if ((bits & 1) != 0) {
            missing.add(descriptor.elementName(bit));
         }

         bits >>>= 1;
      }

      throw new MissingFieldsException(descriptor.serialName(), missing);
   }

   public DrawableUtilsLibrary() {
   }

   public DrawableUtilsLibrary(byte kind) {
      switch(kind) {
      case 21:
         return;
      default:
         return;
      }
   }
}
