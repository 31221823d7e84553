/*
 * Collects unrelated static helpers around an abstract base class whose subclasses supply
 * field-store, compare-and-set and read operations, path building and item collection. The helpers
 * cover numeric narrowing and parsing, finding a system emoji-font provider, reflective ViewModel
 * creation, caching a continuation's dispatched wrapper, waiting on a finished future, starting a
 * completer-backed request and merging subtitle styles. None of the static helpers keeps state of
 * its own; intercepted writes only into the continuation passed to it. The instance part holds
 * just the kind value, which changes hashCode and toString only when it is 8.
 */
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
import app.util.AppHelpers;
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
import app.drill.Level;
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

public abstract class MiscUtilsLibrary {

    /** Selects the behaviour of {@link #hashCode()} and {@link #toString()}. */
    public final int kind;

    public MiscUtilsLibrary(int kind) {
        this.kind = kind;
    }

    /**
     * No arguments give the shared empty list; otherwise the full range 0 to length of the given
     * array is wrapped in an IntArrayView, the type toIntArray later recognises.
     */
    public static List<Integer> intList(int... indexes) {
        return indexes.length == 0 ? Collections.emptyList() : new IntArrayView(0, indexes.length, indexes);
    }

    public static int toIntChecked(long value) {
        // The cast drops high bits, so comparing it with the original detects loss: 1L << 31
        // narrows to -2147483648, which differs from 2147483648, and the check receives false with
        // the value for its message.
        int narrowed = (int) value;
        Checks.checkArgumentFormat(value, "Out of range: %s", narrowed == value);
        return narrowed;
    }

    /**
     * Takes the first content provider answering the emoji-font action that is installed as a
     * system app and builds a font query from its authority, package and signing certificates. It
     * returns null when no such provider exists or its package lookup fails.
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
            // info is reset before each test so that running off the end of the list leaves it
            // null; only the break on a system provider keeps a value.
            info = null;
            if (!hasNext) break;
            ResolveInfo info2 = iterator.next();
            if (info2.providerInfo == null) continue;
            ApplicationInfo appInfo = info2.providerInfo.applicationInfo;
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
                // Every signature of the provider's package goes into one certificate set, which
                // becomes the single entry of the outer list.
                for (Signature sig : sigs) {
                    signatures.add(sig.toByteArray());
                }
                List<List<byte[]>> signaturesList = Collections.singletonList(signatures);
                request = new FontQuery(authority, packageName, "emojicompat-emoji-font", signaturesList, null, null);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that can no longer be found is logged, and the method then returns
                // null rather than throwing.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }

        return (request != null) ? new FontEmojiConfig(new FontMetadataLoader(context, request)) : null;
    }

    /**
     * Only a public no-argument constructor is accepted. A missing or non-public one, or a failed
     * instantiation, becomes a RuntimeException naming the class.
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
        // Without a caller-supplied factory producer, a DelegateSupplier of mode 2 over the host
        // fragment is used in its place.
        LambdaHandler factoryProducer = lambdaHandler2 == null ? new DelegateSupplier(2, host) : lambdaHandler2;
        return new ViewModelLazy(appContext, lambdaHandler, factoryProducer, new d1_2(0));
    }

    /**
     * Returns the 52-bit fraction with the implicit leading one set for normal values: 1.0 has
     * fraction 0, so the result is 1L << 52. Subnormals report exponent -1023 and have no implicit
     * bit, so their fraction is shifted left once instead.
     */
    public static long toMantissaBits(double value) {
        Checks.checkArgumentMessage("not a normal value", isNormal(value));
        int doubleExponent = Math.getExponent(value);
        long longValue = Double.doubleToRawLongBits(value) & 0xFFFFFFFFFFFFFL;
        return doubleExponent == -1023 ? longValue << 1 : longValue | 0x10000000000000L;
    }

    /**
     * Continuations that are not BaseContinuation come back unchanged. Otherwise the wrapper is
     * built once, stored in interceptedCache and returned on every later call. With no interceptor
     * in the context, the continuation caches itself.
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
                    // The interceptor is cast to Dispatcher, so one of any other type found under
                    // this key throws ClassCastException.
                    wrapped = new DispatchedStep((Dispatcher) interceptor, impl);
                } else {
                    wrapped = impl;
                }
                impl.interceptedCache = wrapped;
                result = wrapped;
            }
            return result;
        }
    }

    /**
     * Math.getExponent gives 1024 only for NaN and infinities, so this is true for every finite
     * value, zero and subnormals included.
     */
    public static boolean isNormal(double value) {
        return Math.getExponent(value) <= 1023;
    }

    /**
     * Only futures that are already done are accepted; a pending one throws IllegalStateException.
     * An interrupted get is retried, and the interrupt flag is restored in finally after get
     * returns or throws ExecutionException.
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

    /**
     * The completer and its future are created and linked both ways before the resolver sees the
     * completer. The tag starts as the resolver's class and is replaced by any non-null value
     * attachCompleter returns. An exception thrown there fails the returned future through its
     * delegate instead of propagating.
     */
    public static CompleterFuture runRequest(FutureResolver xmlRequest) {
        FutureCompleter requestParams = new FutureCompleter();
        requestParams.cancellationFuture = new SettableResult();
        CompleterFuture xmlsender = new CompleterFuture(requestParams);
        requestParams.future = xmlsender;
        requestParams.tag = xmlRequest.getClass();
        try {
            Object response = xmlRequest.attachCompleter(requestParams);
            if (response != null) {
                requestParams.tag = response;
            }
        } catch (Exception e) {
            xmlsender.delegate.setException(e);
        }
        return xmlsender;
    }

    /**
     * Packs the bytes big-endian. The first byte needs no mask because the shift by 24 pushes its
     * sign extension out; the others are masked so negative bytes do not fill higher bits with
     * ones. Example: 0x12, 0x34, 0x56, 0x78 give 0x12345678.
     */
    public static int packBytes(byte b3, byte b4, byte b5, byte b6) {
        return b3 << 24 | (b4 & 255) << 16 | (b5 & 255) << 8 | b6 & 255;
    }

    /**
     * Without an own style: no ids give null, one id gives the global style itself, and several
     * ids are inherited in order into a fresh TextStyle. With an own style, each named style is
     * inherited into it and it is returned. A null style with an empty id array returns null.
     */
    public static TextStyle resolveStyle(TextStyle style, String[] styleIds, Map globalStyles) {
        if (style == null) {
            if (styleIds == null) {
                return null;
            }
            if (styleIds.length == 1) {
                // This returns the very object held in globalStyles, or null for an unknown id, so
                // changing it changes that shared entry.
                return (TextStyle) globalStyles.get(styleIds[0]);
            }
            if (styleIds.length > 1) {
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
     * Clamps instead of wrapping: 3_000_000_000L gives Integer.MAX_VALUE and -3_000_000_000L gives
     * Integer.MIN_VALUE.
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

    /**
     * An IntArrayView is copied straight from its backing range. Any other collection has each
     * element unboxed through Number, so a null element throws NullPointerException and a
     * non-Number throws ClassCastException.
     */
    public static int[] toIntArray(Collection collection) {
        if (collection instanceof IntArrayView) {
            IntArrayView view = (IntArrayView) collection;
            return Arrays.copyOfRange(view.array, view.start, view.end);
        }
        Object[] boxed = collection.toArray();
        int length = boxed.length;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            Object element = boxed[i];
            Objects.requireNonNull(element);
            result[i] = ((Number) element).intValue();
        }
        return result;
    }

    /**
     * Accepts an optional leading minus followed by base-10 digits only. It returns null for empty
     * input, a lone "-", a "+" sign, any other character, or a value outside int.
     */
    public static Integer parseIntOrNull(String str) {
        Objects.requireNonNull(str);
        Long parsed = null;
        if (!str.isEmpty()) {
            boolean negative = str.charAt(0) == '-';
            int index = negative ? 1 : 0;
            if (index != str.length()) {
                char first = str.charAt(index++);
                // Characters at or above 0x80 are never looked up; only table values 0 to 9 count
                // as digits.
                byte digit = first < '\u0080' ? DigitTable.VALUES[first] : -1;
                if (digit >= 0 && digit < 10) {
                    // Digits are accumulated negatively so that Long.MIN_VALUE can be represented.
                    long accum = -digit;
                    long radix = 10;
                    // Before each multiply, accum below cap would overflow. After it, accum < next
                    // + Long.MIN_VALUE means subtracting next would pass Long.MIN_VALUE.
                    long cap = Long.MIN_VALUE / radix;
                    boolean valid = true;
                    while (index < str.length()) {
                        char ch = str.charAt(index++);
                        byte next = ch < '\u0080' ? DigitTable.VALUES[ch] : -1;
                        if (next < 0 || next >= 10 || accum < cap) {
                            valid = false;
                            break;
                        }
                        accum *= radix;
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

        // The long result is narrowed last: "2147483648" parses but differs from its int cast, so
        // null is returned.
        if (parsed != null && parsed.longValue() == parsed.intValue()) {
            return parsed.intValue();
        }
        return null;
    }

    /**
     * Maps 0 to 4 onto 1 to 5; every other value, negatives included, gives 0.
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

    /**
     * Subclasses supply these field operations; the base class has no implementation of them.
     */
    public abstract void putNext(n0_2 waiter, n0_2 next);

    public abstract void putThread(n0_2 waiter, Thread thread);

    public abstract boolean casListeners(z0_2 future, i0 expect, i0 update);

    public abstract boolean casValue(o0_2 future, Object expect, Object update);

    public abstract boolean casWaiters(o0_2 future, n0_2 expect, n0_2 update);

    @Override
    public int hashCode() {
        // For kind 8 the hash comes from toString, the simple class name, so all kind-8 instances
        // of one subclass share a hash code. Other kinds keep Object's hash.
        switch (kind) {
            case 8:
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
                // The simple name is resolved through ClassLookup for the runtime subclass, not
                // for this base class.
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
     * T is inferred as an unchecked type at the call site, so a checked exception leaves without a
     * throws clause. The RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
