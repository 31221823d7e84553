/*
 * One Provider2 class that serves many unrelated default values; the byte passed at construction
 * picks the branch of invoke. Most branches build a new object on every call (Gson instances, a
 * MediaPlayer, wrappers), some return null or a shared constant, and several throw to report that
 * a required value was never provided. Types 6 and 7 look up SQLite internals by reflection and
 * return null instead of failing.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.media.MediaPlayer;
import android.os.CancellationSignal;

import com.daldavel.android.sightsinging.scorecontainer.ScoreBeginningView;
import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class DefaultValueProvider implements Provider2 {
    public final byte $type;

    /**
     * The object argument is ignored; only the type is stored.
     */
    public DefaultValueProvider(Object obj, byte type) {
        this.$type = type;
    }

    public DefaultValueProvider(byte type) {
        this.$type = type;
    }

    @Override
    public final Object invoke() {
        byte type = this.$type;
        switch (type) {
            case 0: {
                // Registers custom adapters for MusicStaffSettings and Note before the Gson is
                // built.
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.c(MusicStaffSettings.class, new MusicStaffSettingsAdapter());
                gsonBuilder.c(Note.class, new NoteTypeAdapter());
                gsonBuilder.i = true;
                return new Gson(gsonBuilder);
            }
            case 1:
                return new ProvidedValue((byte) 0);
            case 2: {
                return null;
            }
            case 3: {
                return null;
            }
            case 4: {
                // Reports the call and then always throws, so this type never yields a value.
                ErrorReporter.report("Unexpected call to default provider");
                throw new ProviderError((byte) 5);
            }
            case 5:
                return new ProvidedValue((byte) 0);
            case 6: {
                Method method;
                try {
                    // getDeclaredMethod also finds non-public methods, and setAccessible lets them
                    // be invoked. Any failure leaves the result null, so callers must check for
                    // null.
                    method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    method.setAccessible(true);
                } catch (Throwable e) {
                    method = null;
                }

                return method;
            }
            case 7: {
                Method beginTransaction = null;
                try {
                    // Uses the value from SQLiteReflection.threadSessionMethod and searches its
                    // return type for beginTransaction(int, SQLiteTransactionListener, int,
                    // CancellationSignal); a missing method or any exception leaves null.
                    Method threadSession = (Method) SQLiteReflection.threadSessionMethod.getValue();
                    if (threadSession != null) {
                        Class sessionClass = threadSession.getReturnType();
                        if (sessionClass != null) {
                            beginTransaction = sessionClass.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                        }
                    }
                } catch (Throwable e) {
                    // Not available on this platform version
                }

                return beginTransaction;
            }
            case 8: {
                return null;
            }
            case 9: {
                return null;
            }
            case 10: {
                // Types 10, 17 and 19 throw IllegalStateException, so reading these locals without
                // a provider fails loudly.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            }
            case 11: {
                return null;
            }
            case 12: {
                return Unit.INSTANCE;
            }
            case 13: {
                return Unit.INSTANCE;
            }
            case 14: {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.i = true;
                return new Gson(gsonBuilder);
            }
            case 15: {
                GsonBuilder gsonBuilder = new GsonBuilder();
                try {
                    // Validate the pattern before storing it
                    new SimpleDateFormat("yyyy'/'MM'/'dd");
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("The date pattern 'yyyy'/'MM'/'dd' is not valid", e);
                }
                gsonBuilder.f = "yyyy'/'MM'/'dd";
                return new Gson(gsonBuilder);
            }
            case 16: {
                // Builds from the shared GsonBuilder.u instead of a new builder.
                GsonBuilder gsonBuilder = GsonBuilder.u;
                return new Gson(gsonBuilder);
            }
            case 17: {
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            }
            case 18: {
                LocalValue localValue = LocalProviders.DEFAULT;
                return JobKey.DEFAULT;
            }
            case 19: {
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            }
            case 20:
                // Boxed to Long.
                return (long) System.nanoTime();
            case 21:
                return ListUtils.wrap(new ArrayList<>(0));
            case 22: {
                // The error listener is attached before the player is returned, so no error can go
                // without a handler.
                MediaPlayer mp = new MediaPlayer();
                MediaErrorListener errorListener = new MediaErrorListener();
                mp.setOnErrorListener(errorListener);
                return mp;
            }
            case 23:
                return new ProvidedValue((byte) 0);
            case 24: {
                return null;
            }
            case 25:
            case 26: {
                int i = ScoreBeginningView.DEFAULT_VALUE;
                return "[Error] the flow should not come here.";
            }
            case 27: {
                return null;
            }
            case 28: {
                DenseConfig dense = DenseConfig.INSTANCE;
                InputConfig input = InputConfig.INSTANCE;
                // Wraps the shared InputConfig.INSTANCE in a new holder on each call.
                return new InputConfigHolder(input);
            }
            default: {
                int i = LanbeNixActivity.INITIAL_VALUE;
                return "[Error] the flow should not come here.";
            }
        }
    }
}
