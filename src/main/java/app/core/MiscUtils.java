package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.d1_2;

import com.daldavel.android.sightsinging.setting.Setting;
import com.google.android.gms.internal.measurement.h5_2;
import com.google.android.gms.internal.play_billing.i0;
import com.google.android.gms.internal.play_billing.n0_2;
import com.google.android.gms.internal.play_billing.o0_2;
import com.google.android.gms.internal.play_billing.z0_2;

import app.dispatch.DispatchTask;
import app.drill.Accidental;
import app.drill.BeamPoint;
import app.drill.BeamState;
import app.drill.Clef;
import app.drill.Key;
import app.drill.Level2;
import app.drill.Note;
import app.drill.NoteDuration;
import app.drill.NoteHead;
import app.drill.StemDirection;
import app.music.notation.NoteHelper;
import app.util.CommonUtils;

import background.BackgroundThreads;
import background.Gate;
import callback.CompleterFuture;
import callback.FutureCompleter;
import callback.FutureResolver;
import callback.SettableResult;
import collections.EmptyList;
import collections.EmptySet;
import collections.ListFactory;
import continuation.BaseContinuation;
import coroutine.ContextKey;
import coroutine.Continuation;
import coroutine.Interceptor;
import dispatched.DispatchedStep;
import dispatcher.Dispatcher;
import emoji.FontEmojiConfig;
import emoji.FontMetadataLoader;
import font.FontQuery;
import futures.ResultFuture;
import intro.DelegateSupplier;
import lambda.LambdaHandler;
import precondition.Checks;
import primitives.DigitTable;
import primitives.IntArrayView;
import random.DefaultRandom;
import random.RandomSource;
import runtime.ClassHandle;
import runtime.ClassLookup;
import runtime.Intrinsics;
import shape.OutlinePath;
import strings.Formats;
import subtitle.TextStyle;
import ui.HostFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * Implementations are chosen by kind. Only kind 8 changes hashCode and toString; other kinds keep
 * the identity-based defaults.
 */
public abstract class MiscUtils {

    /**
     * Cache filled by getAudioManager, either directly or by the background task it waits on. It
     * is only written under the class lock.
     */
    public static AudioManager audioManager;

    /** Selects the behaviour of {@link #hashCode()} and {@link #toString()}. */
    public final int kind;

    public MiscUtils(int kind) {
        this.kind = kind;
    }

    /**
     * No index gives the shared empty list. Otherwise the result is an IntArrayView over positions
     * 0 to length of the given array.
     */
    public static List<Integer> intList(int... indexes) {
        return indexes.length == 0 ? Collections.emptyList() : new IntArrayView(0, indexes.length, indexes);
    }

    /**
     * The narrowing is rejected if it changes the value. For example, 2147483648L narrows to
     * -2147483648, so the check throws.
     */
    public static int toIntChecked(long value) {
        int narrowed = (int) value;
        Checks.checkArgumentFormat(value, "Out of range: %s", narrowed == value);
        return narrowed;
    }

    /**
     * Returns null when no matching provider is found, or when the provider's package can't be
     * read.
     */
    public static FontEmojiConfig createDefaultEmojiConfig(Context context) {
        ProviderInfo info;

        PackageManager pm = context.getPackageManager();
        CommonUtils.checkNotNull(pm, "Package manager required to locate emoji font provider");

        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        List<ResolveInfo> providers = pm.queryIntentContentProviders(intent, 0);
        ResolveInfo resolveInfo = null;
        Iterator<ResolveInfo> iterator = providers.iterator();

        while (true) {
            boolean hasNext = iterator.hasNext();
            info = null;
            if (!hasNext) break;
            ResolveInfo info2 = iterator.next();
            if (info2.providerInfo == null) continue;
            ApplicationInfo appInfo = info2.providerInfo.applicationInfo;
            // Only a provider from a system app (FLAG_SYSTEM) is accepted. The first such one
            // wins, and any other resolved provider is ignored.
            if ((appInfo != null) && ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)) {
                resolveInfo = info2;
                info = resolveInfo.providerInfo;
                break;
            }
        }

        FontQuery request = null;
        if (info != null) {
            try {
                String authority = info.authority;
                String packageName = info.packageName;
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                Signature[] sigs = packageInfo.signatures;
                ArrayList<byte[]> signatures = new ArrayList<>();
                for (Signature sig : sigs) {
                    signatures.add(sig.toByteArray());
                }
                // All of the package's certificates form one signature set, so the query has
                // exactly one set.
                List<List<byte[]>> signaturesList = Collections.singletonList(signatures);
                request = new FontQuery(authority, packageName, "emojicompat-emoji-font", signaturesList, null, null);
            } catch (PackageManager.NameNotFoundException e) {
                // The lookup failure is logged and leaves request null, so the method returns null
                // instead of throwing.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }

        return (request != null) ? new FontEmojiConfig(new FontMetadataLoader(context, request)) : null;
    }

    /**
     * The class needs a public no-argument constructor. A missing or non-public one throws
     * RuntimeException, and only the missing case carries a cause.
     */
    public static ViewModel createInstance(Class clazz) {
        Constructor csr;
        try {
            csr = clazz.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cannot create an instance of " + clazz, e);
        }
        if (!Modifier.isPublic(csr.getModifiers())) {
            throw new RuntimeException("Cannot create an instance of " + clazz);
        } else {
            try {
                Object instance = csr.newInstance();
                Intrinsics.checkNotNull(instance);
                return (ViewModel) instance;
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + clazz, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + clazz, e);
            } catch (InvocationTargetException e) {
                // Passed on unchanged without being declared.
                throw sneakyThrow(e);
            }
        }
    }

    public static final ViewModelLazy createFactory(HostFragment host, ClassHandle appContext, LambdaHandler lambdaHandler, LambdaHandler lambdaHandler2) {
        // A null fourth argument is replaced by a default producer built from host.
        LambdaHandler factoryProducer = lambdaHandler2 == null ? new DelegateSupplier(2, host) : lambdaHandler2;
        return new ViewModelLazy(appContext, lambdaHandler, factoryProducer, new d1_2(0));
    }

    /**
     * Maps length to a note value: 2.0 is a half, 1.5 a dotted quarter, 1.0 a quarter, 0.5 an
     * eighth. Any other length leaves type and dot unchanged.
     */
    public static final void applyTempoMode(Note note) {
        double length = note.length;
        if (length == 2.0) {
            note.type = NoteDuration.HALF;
            note.dot = false;
        } else if (length == 1.5) {
            note.type = NoteDuration.QUARTER;
            note.dot = true;
        } else if (length == 1.0) {
            note.type = NoteDuration.QUARTER;
            note.dot = false;
        } else if (length == 0.5) {
            note.type = NoteDuration.EIGHTH;
            note.dot = false;
        }
    }

    /**
     * Returns copies of notes in which each index in noteIndexesModified gets a different pitch.
     * Any failure returns an empty list instead of a partial one.
     */
    public static final List<Note> buildAnswerNotes(
        List<Note> notes,
        Key key,
        Clef clef,
        boolean isListeningMode,
        Level2 level,
        Set<Integer> noteIndexesModified
    ) {
        if (noteIndexesModified.isEmpty()) {
            Log.w("DictationLib", "[Warning] The provided 'noteIndexesModified', is empty.");
            return EmptyList.INSTANCE;
        }

        ArrayList<Note> answerNotes = new ArrayList<>();
        int minKeySignature = h5_2.N(clef, key, isListeningMode);
        List<String> letters = h5_2.H();
        String prevLetterNotation = null;
        for (int i = 0; i < notes.size(); i++) {
            Note note = notes.get(i);
            Note answerNote = Note.copyOf(note);
            double pitchAnswer = 0.0;
            Accidental accidental = Accidental.NONE;

            if (noteIndexesModified.contains(i)) {
                // A modified note is placed relative to the last earlier non-rest note, so index 0
                // or a run of leading rests can't be modified.
                if (prevLetterNotation == null) {
                    Log.e("DictationLib", "[Error] Failed to find the letter notation of a previous non rest note.");
                    return EmptyList.INSTANCE;
                }

                int letterIndex1 = letters.indexOf(prevLetterNotation);
                if (letterIndex1 == -1) {
                    return EmptyList.INSTANCE;
                }

                int letterIndex2 = letters.indexOf(answerNote.getBaseLetter());
                if (letterIndex2 == -1) {
                    return EmptyList.INSTANCE;
                }

                // This is the real step in letters from the previous note to this one. The offset
                // chosen below never equals it, except under INTRODUCTORY with a step of 0.
                int diffInLetterIndexes = letterIndex2 - letterIndex1;
                int letterIndexSeed = -1;
                String letterNotationSeed = null;

                // The first pass always skips the acceptance block because letterNotationSeed is
                // still null, so a seed is drawn before any check.
                for (int trials = 0;; trials++) {
                    if (letterNotationSeed != null && h5_2.S(pitchAnswer, clef)) {
                        if (isListeningMode) {
                            accidental = Accidental.NONE;
                        } else {
                            Setting setting = h5_2.K();
                            accidental = h5_2.q(letterIndexSeed, minKeySignature, isListeningMode, key, setting.isScaleMode(), setting.actualMinorScale(), null);
                        }

                        // An accidental raises the answer pitch by 1.0.
                        if (accidental != Accidental.NONE) {
                            pitchAnswer += 1.0;
                        }

                        answerNote.pitch = pitchAnswer;
                        answerNote.letterNotation = letterNotationSeed;
                        answerNote.accidental = accidental;
                        answerNote.stem = h5_2.p0(answerNote, clef) ? StemDirection.DOWN : StemDirection.UP;

                        answerNotes.add(answerNote);
                        // An index pair such as findModifiableNotes adds shares one wrong pitch.
                        // The next note is then consumed here and skipped by the outer loop.
                        if (noteIndexesModified.contains(i + 1)) {
                            Note nextNote = notes.get(i + 1);
                            Note anotherAnswerNote = Note.copyOf(nextNote);
                            anotherAnswerNote.pitch = pitchAnswer;
                            anotherAnswerNote.letterNotation = letterNotationSeed;
                            anotherAnswerNote.accidental = accidental;
                            anotherAnswerNote.stem = h5_2.p0(anotherAnswerNote, clef) ? StemDirection.DOWN : StemDirection.UP;
                            answerNotes.add(anotherAnswerNote);
                            // The following note has been answered together with this one.
                            i++;
                        }
                        break;
                    }

                    int letterIndexDiffSeed;
                    if (level == Level2.INTRODUCTORY) {
                        // INTRODUCTORY mirrors the real step, for example a step of +1 becomes -1.
                        letterIndexDiffSeed = diffInLetterIndexes * -1;
                    } else if (diffInLetterIndexes > 2) {
                        DefaultRandom random = RandomSource.DEFAULT;
                        if (RandomSource.DEFAULT.getImpl().nextBoolean()) {
                            letterIndexDiffSeed = 2;
                        } else {
                            letterIndexDiffSeed = 1;
                        }
                    } else if (diffInLetterIndexes == 2) {
                        letterIndexDiffSeed = 1;
                    } else if (diffInLetterIndexes == 1) {
                        letterIndexDiffSeed = 0;
                        // About 9 times in 10 (nine of the ten values 0..9) the offset is 2.
                        // Otherwise it is 0, which repeats the previous letter.
                        if (RandomSource.DEFAULT.nextInt(0, 10) != 0) {
                            letterIndexDiffSeed = 2;
                        }
                    } else if (diffInLetterIndexes != 0) {
                        if (diffInLetterIndexes == -1) {
                            letterIndexDiffSeed = 0;
                            if (RandomSource.DEFAULT.nextInt(0, 10) != 0) {
                                letterIndexDiffSeed = -2;
                            }
                        } else if (diffInLetterIndexes == -2) {
                            letterIndexDiffSeed = -1;
                        } else {
                            DefaultRandom random = RandomSource.DEFAULT;
                            if (RandomSource.DEFAULT.getImpl().nextBoolean()) {
                                letterIndexDiffSeed = -1;
                            } else {
                                letterIndexDiffSeed = -2;
                            }
                        }
                    } else {
                        DefaultRandom random = RandomSource.DEFAULT;
                        if (RandomSource.DEFAULT.getImpl().nextBoolean()) {
                            letterIndexDiffSeed = 1;
                        } else {
                            letterIndexDiffSeed = -1;
                        }
                    }

                    // The offset applies to the previous note's letter, not this note's. For
                    // example, a previous index of 3 with an offset of 2 gives seed index 5.
                    letterIndexSeed = letterIndex1 + letterIndexDiffSeed;
                    if (letterIndexSeed < 0 || letterIndexSeed >= letters.size()) {
                        Log.e("DictationLib", "[Error] The generated letter seed index, " + letterIndexSeed + ", is not valid.");
                        return EmptyList.INSTANCE;
                    }

                    letterNotationSeed = letters.get(letterIndexSeed);
                    pitchAnswer = NoteHelper.toPitchWithKey(letterNotationSeed, key);
                    // The letter is re-derived from the keyed pitch, so pitch and notation agree
                    // under the key.
                    letterNotationSeed = NoteHelper.toLetterNotation(pitchAnswer, key, false);
                    // The loop gives up after about 10000 rejected seeds instead of looping
                    // forever.
                    if (trials >= 10000) {
                        Log.e("DictationLib", "[Error] Failed to find a valid new letter notation for an incorrect answer option in pitch.");
                        return EmptyList.INSTANCE;
                    }
                }
            } else {
                answerNotes.add(answerNote);
            }

            // Uses the original note, not its answer copy, and rests keep the old value. The next
            // reference is therefore the last real non-rest note.
            prevLetterNotation = !Intrinsics.areEqual(note.letterNotation, "rest") ? note.getBaseLetter() : prevLetterNotation;
        }

        return answerNotes;
    }

    /**
     * Picks one index, or a pair i and i-1, to receive a wrong pitch. Insertion order keeps i
     * before i-1. Returns an empty set after 10000 fruitless scans.
     */
    public static final Set<Integer> findModifiableNotes(List<Note> notes, Set<Integer> noteIndexesModified) {
        int notesSize = notes.size();
        Set<Integer> noteIndexSeeds = new LinkedHashSet();
        boolean firstNotePassed = false;
        int passedNotesCount = 0;

        while (noteIndexSeeds.isEmpty()) {
            // Scans backward and stops before index 0, so index 0 is never picked.
            for (int i = notesSize - 1; i > 0; i--) {
                Note note = notes.get(i);
                Note prevNote = notes.get(i - 1);
                // firstNotePassed is set only after this check, so the last non-rest note is never
                // picked. Tied notes and tuplet starts or stops are also excluded.
                if (!noteIndexesModified.contains(i) && !Intrinsics.areEqual(note.letterNotation, "rest") && firstNotePassed
                        && !ListFactory.listOf(new NoteHead[]{NoteHead.START, NoteHead.STOP, NoteHead.STOP_START}).contains(note.tie)
                        && !ListFactory.listOf(new BeamState[]{BeamState.START, BeamState.STOP}).contains(note.tuplet)) {
                    RandomSource random = RandomSource.DEFAULT;
                    // Each candidate is taken with chance 1 in (notesSize - 2). If the previous
                    // note is unmodified and in the same group, it is taken 1 in 2.
                    if (random.nextInt(0, notesSize - 2) == 0 || !noteIndexesModified.contains(i - 1) && isSameNoteGroup(note, prevNote) && random.nextInt(0, 2) == 0) {
                        // The previous note joins the pair only when it isn't index 0, since a
                        // modified note needs an earlier note for reference.
                        boolean isJobBothSidedTie = i > 1 && !noteIndexesModified.contains(i - 1) && isSameNoteGroup(note, prevNote);
                        noteIndexSeeds.add(i);
                        if (isJobBothSidedTie) {
                            noteIndexSeeds.add(i - 1);
                        }
                        break;
                    }
                }
                if (!firstNotePassed && !Intrinsics.areEqual(note.letterNotation, "rest")) {
                    firstNotePassed = true;
                }
            }

            int trials = ++passedNotesCount;
            if (trials > 10000) {
                Log.w("DictationLib", "[Warning] Failed to find a note to be modified for an incorrect answer option in pitch.");
                return EmptySet.INSTANCE;
            }

            // Each retry rescans from the end with the same rules.
            firstNotePassed = false;
        }

        return noteIndexSeeds;
    }

    /**
     * True when nextNote isn't a rest, has the same pitch and letter as note, and doesn't stop a
     * tie or tuplet.
     */
    public static final boolean isSameNoteGroup(Note note, Note nextNote) {
        return !Intrinsics.areEqual(nextNote.letterNotation, "rest") && nextNote.pitch == note.pitch && Intrinsics.areEqual(nextNote.letterNotation, note.letterNotation) && nextNote.tie != NoteHead.STOP && nextNote.tuplet != BeamState.STOP;
    }

    /**
     * True for a rest followed by a note that doesn't begin a beam, or a note that doesn't end a
     * beam followed by a rest.
     */
    public static final boolean isRestBoundary(Note note, Note nextNote) {
        boolean isPrevNoteRest = Intrinsics.areEqual(note.letterNotation, "rest");
        boolean isNextNoteRest = Intrinsics.areEqual(nextNote.letterNotation, "rest");
        return (isPrevNoteRest && !isNextNoteRest && nextNote.beam != BeamPoint.BEGIN) || (!isPrevNoteRest && isNextNoteRest && note.beam != BeamPoint.END);
    }

    /**
     * Returns the 53-bit significand. For example, 1.0 gives 0x10000000000000 with the implicit
     * leading bit added. Subnormals have no implicit bit and are shifted left one place instead.
     */
    public static long toMantissaBits(double value) {
        Checks.checkArgumentMessage("not a normal value", isNormal(value));
        int doubleExponent = Math.getExponent(value);
        long longValue = Double.doubleToRawLongBits(value) & 0xFFFFFFFFFFFFFL;
        return doubleExponent == -1023 ? longValue << 1 : longValue | 0x10000000000000L;
    }

    /**
     * Non-BaseContinuation values come back as they are. Otherwise the wrapped form is built once
     * and cached on the continuation.
     */
    public static Continuation intercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        BaseContinuation impl = continuation instanceof BaseContinuation ? (BaseContinuation) continuation : null;
        if (impl == null) {
            return continuation;
        } else {
            Continuation result = impl.interceptedCache;
            if (result == null) {
                Continuation wrapped;
                Interceptor interceptor = (Interceptor) impl.getContext().get(ContextKey.INSTANCE);
                if (interceptor != null) {
                    wrapped = new DispatchedStep((Dispatcher) interceptor, impl);
                } else {
                    wrapped = impl;
                }
                // Without an interceptor the continuation caches itself, so the context lookup
                // isn't repeated.
                impl.interceptedCache = wrapped;
                result = wrapped;
            }
            return result;
        }
    }

    /**
     * Math.getExponent gives 1024 only for NaN and infinities, so every finite value, including
     * zero and subnormals, passes.
     */
    public static boolean isNormal(double value) {
        return Math.getExponent(value) <= 1023;
    }

    public static synchronized AudioManager getAudioManager(Context context) {
        AudioManager am;
        context = context.getApplicationContext();
        if (context != null) {
            audioManager = null;
        }
        if (audioManager != null) {
            return audioManager;
        } else {
            // With no looper or on the main looper the service is fetched here. Other looper
            // threads fetch it through a background task.
            Looper looper = Looper.myLooper();
            if (looper == null || looper == Looper.getMainLooper()) {
                am = audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                Intrinsics.checkNotNull(am);
                return am;
            } else {
                Gate gate = new Gate();
                BackgroundThreads.executor().execute(new DispatchTask(context, 27, gate));
                // Blocks this thread while still holding the class lock. checkNotNull fails if the
                // task left audioManager null.
                gate.block();
                AudioManager result = audioManager;
                Intrinsics.checkNotNull(result);
                return result;
            }
        }
    }

    /**
     * The future must already be done. An interrupt during get is swallowed and retried, then
     * restored on the thread on exit. A failed future throws ExecutionException.
     */
    public static void getUninterruptibly(ResultFuture future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException(Formats.lenientFormat("Future was expected to be done: %s", future));
        } else {
            boolean interrupted = false;

            try {
                while (true) {
                    try {
                        future.get();
                        return;
                    } catch (InterruptedException ignore) {
                        interrupted = true;
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public static CompleterFuture runRequest(FutureResolver xmlRequest) {
        FutureCompleter requestParams = new FutureCompleter();
        requestParams.cancellationFuture = new SettableResult();
        CompleterFuture xmlsender = new CompleterFuture(requestParams);
        requestParams.future = xmlsender;
        // The tag defaults to the resolver's class and is replaced by any non-null value it
        // returns.
        requestParams.tag = xmlRequest.getClass();
        try {
            // The completer is fully wired before the resolver sees it.
            Object response = xmlRequest.attachCompleter(requestParams);
            if (response != null) {
                requestParams.tag = response;
            }
        } catch (Exception e) {
            // An exception from the resolver fails the returned future instead of propagating.
            xmlsender.delegate.setException(e);
        }
        return xmlsender;
    }

    public static int packBytes(byte b3, byte b4, byte b5, byte b6) {
        // Big-endian packing, for example bytes 0x12, 0x34, 0x56, 0x78 give 0x12345678. Masks stop
        // a negative byte from sign-filling the higher bits. The top byte needs none, since its
        // extension bits shift out.
        return b3 << 24 | (b4 & 255) << 16 | (b5 & 255) << 8 | b6 & 255;
    }

    /**
     * A null style with null or empty ids gives null. A non-null style is changed in place and
     * returned.
     */
    public static TextStyle resolveStyle(TextStyle style, String[] styleIds, Map globalStyles) {
        if (style == null) {
            if (styleIds == null) {
                return null;
            }
            if (styleIds.length == 1) {
                // A single id returns the map's own instance, not a new TextStyle.
                return (TextStyle) globalStyles.get(styleIds[0]);
            }
            if (styleIds.length > 1) {
                // Several ids are inherited in array order into a fresh style.
                TextStyle chained = new TextStyle();
                for (String styleId : styleIds) {
                    chained.inherit((TextStyle) globalStyles.get(styleId));
                }
                return chained;
            }
        } else {
            if (styleIds != null && styleIds.length == 1) {
                style.inherit((TextStyle) globalStyles.get(styleIds[0]));
                return style;
            }
            if (styleIds != null && styleIds.length > 1) {
                for (String styleId : styleIds) {
                    style.inherit((TextStyle) globalStyles.get(styleId));
                }
            }
        }
        return style;
    }

    /**
     * Clamps instead of wrapping, for example 3000000000L gives 2147483647.
     */
    public static int saturatedCast(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public static int[] toIntArray(Collection collection) {
        if (collection instanceof IntArrayView) {
            IntArrayView view = (IntArrayView) collection;
            // Only the view's window from start to end is copied.
            return Arrays.copyOfRange(view.array, view.start, view.end);
        }
        Object[] boxed = collection.toArray();
        int length = boxed.length;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            Object element = boxed[i];
            // A null element throws. Other Number types are truncated by intValue.
            Objects.requireNonNull(element);
            result[i] = ((Number) element).intValue();
        }
        return result;
    }

    /**
     * Returns null for empty input, a lone "-", a leading "+", any non-digit, or a value outside
     * int range. A null string throws.
     */
    public static Integer parseIntOrNull(String str) {
        Objects.requireNonNull(str);
        Long parsed = null;
        if (!str.isEmpty()) {
            boolean negative = str.charAt(0) == '-';
            int index = negative ? 1 : 0;
            if (index != str.length()) {
                char first = str.charAt(index++);
                byte digit = first < '\u0080' ? DigitTable.VALUES[first] : -1;
                if (digit >= 0 && digit < 10) {
                    // Digits are accumulated negatively so that Long.MIN_VALUE can be represented.
                    long accum = -digit;
                    long radix = 10;
                    long cap = Long.MIN_VALUE / radix;
                    boolean valid = true;
                    while (index < str.length()) {
                        char ch = str.charAt(index++);
                        byte next = ch < '\u0080' ? DigitTable.VALUES[ch] : -1;
                        // accum below cap means multiplying by 10 would pass Long.MIN_VALUE.
                        if (next < 0 || next >= 10 || accum < cap) {
                            valid = false;
                            break;
                        }
                        accum *= radix;
                        // Checks the subtraction of next before doing it, so accum never wraps.
                        if (accum < next + Long.MIN_VALUE) {
                            valid = false;
                            break;
                        }
                        accum -= next;
                    }
                    if (valid) {
                        if (negative) {
                            parsed = accum;
                        } else if (accum != Long.MIN_VALUE) {
                            parsed = -accum;
                        }
                    }
                }
            }
        }

        // Only values in int range are returned. For example, "-2147483648" parses, but
        // "2147483648" gives null.
        if (parsed != null && parsed.longValue() == parsed.intValue()) {
            return parsed.intValue();
        }
        return null;
    }

    /**
     * Maps 0..4 to 1..5. Every other value, including negatives, gives 0.
     */
    public static int toOneBasedIndex(int index) {
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return 0;
        }
    }

    public abstract void putNext(n0_2 waiter, n0_2 next);

    public abstract void putThread(n0_2 waiter, Thread thread);

    public abstract boolean casListeners(z0_2 future, i0 expect, i0 update);

    public abstract boolean casValue(o0_2 future, Object expect, Object update);

    public abstract boolean casWaiters(o0_2 future, n0_2 expect, n0_2 update);

    @Override
    public int hashCode() {
        switch (kind) {
            case 8:
                // Follows toString, so all instances of one class hash alike.
                return toString().hashCode();
            default:
                return super.hashCode();
        }
    }

    public abstract void buildPath(OutlinePath path, float first, float second);

    @Override
    public String toString() {
        switch (kind) {
            case 8: {
                // Kind 8 prints only the class's simple name.
                String name = ClassLookup.forClass(getClass()).getSimpleName();
                Intrinsics.checkNotNull(name);
                return name;
            }
            default:
                return super.toString();
        }
    }

    public abstract void collect(ArrayList items);

    public abstract i0 gasListeners(z0_2 future);

    public abstract n0_2 gasWaiters(z0_2 future);

    /**
     * The cast to T is unchecked and erased, so the throwable leaves as it is. The return type
     * lets callers write throw and end the flow.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
