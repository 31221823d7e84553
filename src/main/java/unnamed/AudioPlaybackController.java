/*
 * Wraps two untyped slots, primary and secondary, plus a kind byte, and each constructor fills the
 * slots with a different pair of objects. Every method casts the slots back to the types one
 * particular constructor stored, so a method only works on an instance built by its matching
 * constructor. Some of these pairings are: a MediaCodec with a CodecConfig for the codec calls; a
 * FileChannel with a FileLock from acquireFileLock for releaseLock; an int[] with a SlotItem list
 * for the slot methods; MapStorage with LazyLongMap for flag entries; a byte buffer with a
 * DataOutputStream for encodeEntry; and a concurrent job set for scheduleJob and cancelAll.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.work.impl.WorkDatabase_Impl;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class AudioPlaybackController implements ValueProvider, Listener, Registry, Dispatcher, Callback2 {
    /**
     * Holds a different type depending on the constructor used, and methods cast it without
     * checking, so calling a method meant for another layout throws ClassCastException.
     */
    public Object primary;
    public Object secondary;
    /**
     * Fixed at construction; among the methods here only removeCallback reads it, to choose which
     * slot holds the CompletionSource.
     */
    public final byte kind;

    /**
     * The lazy value's lambda receives this instance. LazyThreadSafetyMode.NONE computes it on
     * first access without synchronization, so it must only be read from one thread.
     */
    public AudioPlaybackController(View view) {
        this.kind = 8;
        this.primary = view;
        TaggedLambda lambda = new TaggedLambda(this, (byte) 4);
        this.secondary = LazyKt.lazy(LazyThreadSafetyMode.NONE, lambda);
    }

    /**
     * The ViewGroup argument is not stored; only the two views and the caller's kind are kept.
     */
    public AudioPlaybackController(ViewGroup viewGroup, View view, View view2, byte b) {
        this.kind = b;
        this.primary = view;
        this.secondary = view2;
    }

    /**
     * Keeps the database itself in primary and a StorageWrapper over the same database in
     * secondary.
     */
    public AudioPlaybackController(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 0;
        this.primary = workDatabase_Impl;
        this.secondary = new StorageWrapper(workDatabase_Impl, (byte) 3);
    }

    /**
     * primary is left null; only the ConfigHolder is kept.
     */
    public AudioPlaybackController(ConfigHolder configHolder) {
        this.kind = (byte) 1;
        this.secondary = configHolder;
    }

    /**
     * The slots are stored in reverse order here: TaskOwner goes to secondary and CompletionSource
     * to primary, matching how case 18 of removeCallback reads them.
     */
    public AudioPlaybackController(TaskOwner taskOwner, CompletionSource completionSource) {
        this.kind = 18;
        this.secondary = taskOwner;
        this.primary = completionSource;
    }

    public AudioPlaybackController(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Builds a name-to-backend HashMap in primary and an ArrayList in secondary. A backend with an
     * empty name is logged and skipped, while a second backend under an already used name logs
     * both class names and ends construction with an exception.
     */
    public AudioPlaybackController(ArrayList arrayList) {
        this.kind = 21;
        List arrayList2 = Collections.EMPTY_LIST;
        this.primary = new HashMap();
        this.secondary = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            StorageBackend backend = (StorageBackend) it.next();
            if (TextUtils.isEmpty(backend.name())) {
                Log.w("MobStore.FileStorage", "Cannot register backend, name empty");
            } else {
                // put returns the backend previously mapped to the name, which is how a duplicate
                // is detected; by then the new backend has already replaced it in the map.
                StorageBackend existing = (StorageBackend) ((HashMap) this.primary).put(backend.name(), backend);
                if (existing != null) {
                    String existingName = existing.getClass().getCanonicalName();
                    String newName = backend.getClass().getCanonicalName();
                    Logger2.error(HashUtil.appendAll(new StringBuilder(String.valueOf(existingName).length() + 30 + String.valueOf(newName).length()), "Cannot override Backend ", existingName, " with ", newName));
                    throw null;
                }
            }
        }
        Iterator it2 = arrayList2.iterator();
        if (!it2.hasNext()) {
            ((ArrayList) this.secondary).addAll(arrayList2);
        } else {
            throw HashUtil.unexpectedElement(it2);
        }
    }

    /**
     * kind picks the slot contents. 10 gives a provider plus the concurrent key set used by
     * scheduleJob and cancelAll. 15 leaves both slots null, which ensureCapacity treats as not yet
     * allocated. 17 gives MapStorage plus LazyLongMap for the flag methods. Any other value gives
     * a 512-byte growable buffer with a DataOutputStream over it for encodeEntry.
     */
    public AudioPlaybackController(byte b) {
        this.kind = b;
        switch (b) {
            case 10:
                DefaultValueProvider defaultValueProvider0 = new DefaultValueProvider((byte) 20);
                this.primary = defaultValueProvider0;
                this.secondary = ConcurrentHashMap.newKeySet();
                break;
            case 15:
                return;
            case 17:
                this.primary = new MapStorage(0);
                this.secondary = new LazyLongMap(null);
                break;
            default:
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
                this.primary = byteArrayOutputStream;
                this.secondary = new DataOutputStream(byteArrayOutputStream);
                break;
        }
    }

    /**
     * On API 35 and later, when a config is given, registers the codec with the config's loudness
     * controller if it has one, then adds it to the config's codec set. checkState fails if the
     * codec was already in that set. If the controller refuses the codec, the constructor returns
     * without adding it to the set. releaseCodec undoes this registration.
     */
    public AudioPlaybackController(MediaCodec mediaCodec, CodecConfig codecConfig) {
        this.kind = 16;
        this.primary = mediaCodec;
        this.secondary = codecConfig;
        if (Build.VERSION.SDK_INT >= 35 && codecConfig != null) {
            LoudnessCodecController loudnessController = codecConfig.loudnessController;
            if (loudnessController != null && !loudnessController.addMediaCodec(mediaCodec)) {
                return;
            }
            boolean z = codecConfig.mediaCodecs.add(mediaCodec);
            Preconditions2.checkState(z);
        }
    }

    /**
     * createRenderers reads both slots: the context and a DataSourceFactory built from it.
     */
    public AudioPlaybackController(Context context) {
        this.kind = (byte) 5;
        this.primary = context;
        this.secondary = new DataSourceFactory(context);
    }

    /**
     * Wraps the single animator in a new AnimatorSet. A null primary with kind 7 distinguishes
     * this layout from the Animation constructor below.
     */
    public AudioPlaybackController(Animator animator) {
        this.kind = 7;
        this.primary = null;
        AnimatorSet animatorSet = new AnimatorSet();
        this.secondary = animatorSet;
        animatorSet.play(animator);
    }

    public AudioPlaybackController(Animation animation) {
        this.kind = 7;
        this.primary = animation;
        this.secondary = null;
    }

    /**
     * Takes an exclusive lock on generatefid.lock in the app's files directory, so processes that
     * use the same file take turns. On success it returns an instance holding the channel in
     * primary and the lock in secondary, which releaseLock expects. On IOException, Error or
     * OverlappingFileLockException (the lock is already held within this JVM), it logs the error,
     * releases whatever was acquired while ignoring any further IOExceptions, and returns null.
     * Callers must therefore handle null and carry on without the lock.
     */
    public static AudioPlaybackController acquireFileLock(Context context) {
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            fileChannel = new RandomAccessFile(file, "rw").getChannel();
            // FileChannel.lock blocks until the lock can be held.
            fileLock = fileChannel.lock();
            return new AudioPlaybackController(fileChannel, fileLock, (byte) 4);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e2) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e3) {
                }
            }
            return null;
        }
    }

    /**
     * Needs an instance from the Context constructor. It returns renderers in a fixed order: the
     * built renderer, PoseGroup with the audio listener, VideoRenderer, four TextRenderers,
     * MotionSensorRenderer and RendererWrapper. handler.getLooper is called unconditionally
     * further down, so handler must be non-null even though the builder check accepts a null
     * handler with a null listener.
     */
    public final RendererComponent[] createRenderers(Handler handler, RendererListener eventListener, RendererListener audioListener, RendererListener videoListener, RendererListener textListener) {
        ArrayList arrayList = new ArrayList();
        Context context = (Context) this.primary;
        RendererBuilder rendererBuilder = new RendererBuilder(context);
        DataSourceFactory dataSourceFactory = rendererBuilder.dataSourceFactory = (DataSourceFactory) this.secondary;
        rendererBuilder.timeoutMs = 5000;
        rendererBuilder.handler = handler;
        rendererBuilder.listener = eventListener;
        rendererBuilder.frameLimit = 50;
        // The built flag prevents a builder from being configured twice; checkState fails if it is
        // already set.
        Preconditions2.checkState(!rendererBuilder.built);
        Handler builderHandler = rendererBuilder.handler;
        RendererListener builderListener = rendererBuilder.listener;
        // A listener needs a handler to be notified on, and a handler without a listener is useless.
        Preconditions2.checkState(builderHandler == null ? builderListener == null : builderListener != null);
        rendererBuilder.built = true;
        arrayList.add(new BuiltRenderer(rendererBuilder));
        RendererFactoryBuilder factoryBuilder = new RendererFactoryBuilder(context);
        Preconditions2.checkState(!factoryBuilder.built);
        factoryBuilder.built = true;
        // Defaults are filled in only for parts the builder does not already have.
        if (((ChunkDownloader) factoryBuilder.chunkDownloader) == null) {
            factoryBuilder.chunkDownloader = new ChunkDownloader(new ChainStep[0]);
        }
        CounterMetric counterMetric = (CounterMetric) factoryBuilder.counterMetric;
        SmartTimer smartTimer = (SmartTimer) factoryBuilder.smartTimer;
        // When no CounterMetric was supplied, one is built around a ChromecastPlayer that takes
        // the builder's timer and text cache, creating defaults for any that are missing. When a
        // CounterMetric was supplied, checkState rejects a builder that also set a timer or a text
        // cache.
        if (counterMetric == null) {
            if (smartTimer == null) {
                factoryBuilder.smartTimer = new SmartTimer(context, (byte) 4);
            }
            if (((TextCache) factoryBuilder.textCache) == null) {
                factoryBuilder.textCache = TextCache.DEFAULT;
            }
            ChromecastPlayer player = new ChromecastPlayer(context);
            Context playerContext = (Context) player.context;
            if (playerContext == null) {
                player.cached = null;
            }
            SmartTimer playerTimer = (SmartTimer) (player.smartTimer = (SmartTimer) factoryBuilder.smartTimer);
            player.textCache = (TextCache) factoryBuilder.textCache;
            if (playerTimer == null) {
                player.smartTimer = new SmartTimer(playerContext, (byte) 4);
            }
            factoryBuilder.counterMetric = new CounterMetric(player);
        } else {
            Preconditions2.checkState(smartTimer == null);
            Preconditions2.checkState(((TextCache) factoryBuilder.textCache) == null);
        }
        RendererFactory rendererFactory = new RendererFactory(factoryBuilder);
        arrayList.add(new PoseGroup(context, dataSourceFactory, handler, audioListener, rendererFactory));
        Looper looper1 = handler.getLooper();
        arrayList.add(new VideoRenderer(videoListener, looper1));
        Looper looper2 = handler.getLooper();
        // All four text renderers share the same listener and the handler's looper.
        for (int i = 0; i < 4; i++) {
            arrayList.add(new TextRenderer(textListener, looper2));
        }
        arrayList.add(new MotionSensorRenderer());
        arrayList.add(new RendererWrapper(new DefaultCodecs(context)));
        return (RendererComponent[]) arrayList.toArray(new RendererComponent[0]);
    }

    /**
     * Serializes the entry as: key bytes, a 0 terminator, value bytes, a 0 terminator, timestamp
     * and id as 8-byte big-endian longs, then the raw payload. writeBytes keeps only the low byte
     * of each char. For example, key "a", value "b" and an empty payload give 1+1+1+1+8+8 = 20
     * bytes. The shared buffer is reset on each call, so concurrent calls on one instance would
     * interleave their output. On IOException the error is handed to ErrorHandler and null is
     * returned.
     */
    public final byte[] encodeEntry(EntryData entryData) {
        DataOutputStream dataOutputStream = (DataOutputStream) this.secondary;
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) this.primary;
        byteArrayOutputStream.reset();
        try {
            dataOutputStream.writeBytes(entryData.key);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeBytes(entryData.value);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeLong(entryData.timestamp);
            dataOutputStream.writeLong(entryData.id);
            dataOutputStream.write(entryData.payload);
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException ioException) {
            ErrorHandler.handle(ioException);
            return null;
        }
    }

    /**
     * Makes index a valid position, with new slots set to -1 to mean empty. The first allocation
     * has max(index, 10) + 1 slots, so index 3 gives 11. Later growth doubles the length until it
     * exceeds index: with length 11 and index 30, the length goes 22 and then 44, and the old
     * values are copied to the front.
     */
    public final void ensureCapacity(int index) {
        int[] iArr2 = (int[]) this.primary;
        if (iArr2 == null) {
            int[] iArr = new int[Math.max(index, 10) + 1];
            this.primary = iArr;
            Arrays.fill(iArr, -1);
        } else if (index >= iArr2.length) {
            int length = iArr2.length;
            while (length <= index) {
                length <<= 1;
            }
            int[] iArr3 = new int[length];
            this.primary = iArr3;
            System.arraycopy(iArr2, 0, iArr3, 0, iArr2.length);
            int[] iArr4 = (int[]) this.primary;
            Arrays.fill(iArr4, iArr2.length, iArr4.length, -1);
        }
    }

    /**
     * Delegates to another controller held in primary, so this only works on an instance whose
     * primary is one.
     */
    public final boolean isEmpty() {
        return ((AudioPlaybackController) this.primary).isEmpty();
    }

    /**
     * Opens i2 empty slots at position i by shifting later values right; values pushed past the
     * end of the array are lost. It does nothing if the array is unallocated or i is at or beyond
     * its end. For example, [5,6,7,-1,…] with insertSlots(1,2) becomes [5,-1,-1,6,7,…]. SlotItems
     * at position i or later move up by i2.
     */
    public final void insertSlots(int i, int i2) {
        int[] iArr = (int[]) this.primary;
        if (iArr != null && i < iArr.length) {
            int i3 = i + i2;
            // Growing the array to hold index i+i2 first means the shifted block always has room
            // for its first moved value.
            ensureCapacity(i3);
            int[] iArr2 = (int[]) this.primary;
            System.arraycopy(iArr2, i, iArr2, i3, (iArr2.length - i) - i2);
            Arrays.fill((int[]) this.primary, i, i3, -1);
            ArrayList arrayList = (ArrayList) this.secondary;
            if (arrayList != null) {
                for (int i4 = arrayList.size() - 1; i4 >= 0; i4--) {
                    SlotItem slotItem = (SlotItem) ((ArrayList) this.secondary).get(i4);
                    int i5 = slotItem.position;
                    if (i5 >= i) {
                        slotItem.position = i5 + i2;
                    }
                }
            }
        }
    }

    /**
     * Deletes i2 slots starting at position i by shifting later values left and filling the freed
     * tail with -1. For example, with length 11, [5,6,7,8,-1,…] and removeSlots(1,2) gives
     * [5,8,-1,…]. SlotItems inside [i, i+i2) are dropped and later ones move down by i2.
     */
    public final void removeSlots(int i, int i2) {
        int[] iArr = (int[]) this.primary;
        if (iArr != null && i < iArr.length) {
            int i3 = i + i2;
            ensureCapacity(i3);
            int[] iArr2 = (int[]) this.primary;
            System.arraycopy(iArr2, i3, iArr2, i, (iArr2.length - i) - i2);
            int[] iArr3 = (int[]) this.primary;
            Arrays.fill(iArr3, iArr3.length - i2, iArr3.length, -1);
            ArrayList arrayList = (ArrayList) this.secondary;
            if (arrayList != null) {
                // Walking the list backwards lets remove(i4) run without shifting the items that
                // are still to be visited.
                for (int i4 = arrayList.size() - 1; i4 >= 0; i4--) {
                    SlotItem slotItem = (SlotItem) ((ArrayList) this.secondary).get(i4);
                    int i5 = slotItem.position;
                    if (i5 >= i) {
                        if (i5 < i3) {
                            ((ArrayList) this.secondary).remove(i4);
                        } else {
                            slotItem.position = i5 - i2;
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs the kind 10 layout. An empty list launches nothing. Otherwise it launches a coroutine
     * that runs SequenceScheduler with every argument, adds the job to the tracked set in
     * secondary, and attaches a completion handler that receives this instance and the job.
     */
    public final void scheduleJob(JobScope scope, List list, double d, double d1, int i, float f, double d2, double d3, double d4, int i1, boolean enabled, SequenceListener listener, SequenceCallback callback, String str) {
        if (list.isEmpty()) {
            return;
        }
        LaunchedJob job = CoroutineLauncher.launch(scope, null, new SequenceScheduler(d2, list, d, d3, d4, listener, d1, i1, enabled, i, callback, this, str, f, null), 3);
        ConcurrentHashMap.KeySetView jobs = (ConcurrentHashMap.KeySetView) this.secondary;
        jobs.add(job);
        job.onCompletion(new JobCompletionHandler(this, job, (byte) 7));
    }

    /**
     * Clears the bits of i in the key's entry and returns the matching callback: preCallback for
     * 4, postCallback for 8. It returns null if the key is missing, the entry is null, or none of
     * those bits were set. Once neither bit 4 nor bit 8 remains, the entry is removed, wiped and
     * returned to the pool. For example, flags 12 with i=4 leaves 8 and returns preCallback while
     * keeping the entry; a later call with i=8 leaves 0, returns postCallback and recycles the
     * entry.
     */
    public final FlagCallback takeFlagged(FlagKey key, int i) {
        MapStorage storage = (MapStorage) this.primary;
        int index = storage.indexOfKey(key);
        if (index >= 0) {
            FlagEntry entry = (FlagEntry) storage.valueAt(index);
            if (entry != null && (entry.flags & i) != 0) {
                // Equivalent to flags & ~i.
                int i2 = entry.flags & (i ^ 0xFFFFFFFF);
                entry.flags = i2;
                FlagCallback result = null;
                if (i == 4) {
                    result = entry.preCallback;
                } else {
                    if (i != 8) {
                        Logger2.error("Must provide flag PRE or POST");
                        return null;
                    }
                    result = entry.postCallback;
                }
                if ((i2 & 12) == 0) {
                    storage.removeAt(index);
                    entry.flags = 0;
                    entry.preCallback = null;
                    entry.postCallback = null;
                    FlagEntry.pool.release(entry);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Only for instances from acquireFileLock. An IOException is logged and swallowed, so callers
     * continue even if releasing fails.
     */
    public final void releaseLock() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException ioException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", ioException);
        }
    }

    /**
     * -2 has every bit set except bit 1, so only that bit is cleared. The entry stays stored even
     * when its flags become 0.
     */
    public final void clearFlag(FlagKey key) {
        FlagEntry entry = (FlagEntry) ((MapStorage) this.primary).get(key);
        if (entry != null) {
            entry.flags &= -2;
        }
    }

    /**
     * Searches the LazyLongMap from the end for the first value identical to key, marks it deleted
     * and sets needsGc, unless it is already marked. It then removes the key's entry from
     * MapStorage and wipes it and returns it to the pool.
     */
    public final void removeEntry(FlagKey key) {
        LazyLongMap longMap = (LazyLongMap) this.secondary;
        for (int size2 = longMap.size2() - 1; size2 >= 0; size2--) {
            if (key == longMap.valueAt(size2)) {
                if (longMap.values[size2] != ViewFinder.DELETED) {
                    longMap.values[size2] = ViewFinder.DELETED;
                    longMap.needsGc = true;
                }
                break;
            }
        }
        FlagEntry entry = (FlagEntry) ((MapStorage) this.primary).remove(key);
        if (entry != null) {
            entry.flags = 0;
            entry.preCallback = null;
            entry.postCallback = null;
            FlagEntry.pool.release(entry);
        }
    }

    /**
     * Cancels every tracked job, then empties the set so later calls do not cancel them again.
     */
    public final void cancelAll() {
        ConcurrentHashMap.KeySetView jobs = (ConcurrentHashMap.KeySetView) this.secondary;
        Iterator it = jobs.iterator();
        while (it.hasNext()) {
            CancellableJob job = (CancellableJob) it.next();
            job.cancel(null);
        }
        jobs.clear();
    }

    /**
     * Stops the codec before releasing it only on API 30 to 32. Whether stop succeeds or throws,
     * on API 35 and later the codec is removed from its CodecConfig, and the codec is released. A
     * failure from stop is rethrown after that cleanup.
     */
    @Override
    public final void releaseCodec() {
        CodecConfig codecConfig = (CodecConfig) this.secondary;
        MediaCodec mediaCodec = (MediaCodec) this.primary;
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                int sdkVersion = Build.VERSION.SDK_INT;
                if (sdkVersion < 33) {
                    mediaCodec.stop();
                }
            }
        } catch (Throwable throwable) {
            if (Build.VERSION.SDK_INT >= 35 && codecConfig != null) {
                codecConfig.removeMediaCodec(mediaCodec);
            }
            mediaCodec.release();
            throw throwable;
        }
        if (Build.VERSION.SDK_INT >= 35 && codecConfig != null) {
            codecConfig.removeMediaCodec(mediaCodec);
        }
        mediaCodec.release();
    }

    /**
     * The default branch removes the CompletionSource held in secondary from the registry's
     * sources while holding the registry lock. Kind 18, built by the TaskOwner constructor, finds
     * the source in primary and the map in secondary.
     */
    @Override
    public final void removeCallback(AsyncResult result) {
        switch (this.kind) {
            default:
                ListenerRegistry registry = (ListenerRegistry) this.primary;
                CompletionSource completionSource = (CompletionSource) this.secondary;
                synchronized (registry.lock) {
                    registry.sources.remove(completionSource);
                }
                return;
            case 18:
                ((Map) ((TaskOwner) this.secondary).sources).remove((CompletionSource) this.primary);
                return;
        }
    }

    @Override
    public final void setParameters2(Bundle bundle) {
        ((MediaCodec) this.primary).setParameters(bundle);
    }

    /**
     * Starts from copy() of the request held in primary, then sets the argument under the String
     * key held in secondary.
     */
    @Override
    public final RequestSpec createRequest(RequestArgument argument) {
        RequestSpec request = ((RequestSpec) this.primary).copy();
        request.set((String) this.secondary, argument);
        return request;
    }

    @Override
    public final Object invokeTarget(InvocationTarget targetInvocation, Object obj) {
        return ((TwoArgFunction) this.primary).invoke(targetInvocation, obj);
    }

    /**
     * The buffer offset is always 0.
     */
    @Override
    public final void queueSecureInput(int i, SecureBufferInfo bufferInfo, long j, int i1) {
        ((MediaCodec) this.primary).queueSecureInputBuffer(i, 0, bufferInfo.cryptoInfo, j, i1);
    }

    @Override
    public final void flush() {
        ((MediaCodec) this.primary).flush();
    }

    /**
     * The offset is always 0, so i1 is the number of bytes queued from the start of the buffer.
     */
    @Override
    public final void queueInput(int i, int i1, long j, int i2) {
        ((MediaCodec) this.primary).queueInputBuffer(i, 0, i1, j, i2);
    }

    /**
     * Each call builds a new SessionProvider from the holder's context and a value freshly
     * obtained from the provider in secondary.
     */
    @Override
    public final Object get() {
        return new SessionProvider((Context) ((AppHolder) this.primary).value, (SessionMetrics) ((ValueProvider) this.secondary).get());
    }

    /**
     * Polls with a timeout of 0. It loops past -3 (MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) and
     * returns any other result, including -1 (try again later) and -2 (output format changed), to
     * the caller.
     */
    @Override
    public final int dequeueOutput(MediaCodec.BufferInfo bufferInfo) {
        while (true) {
            int i = ((MediaCodec) this.primary).dequeueOutputBuffer(bufferInfo, 0);
            if (i != -3) {
                return i;
            }
        }
    }

    /**
     * false returns the buffer without rendering it to the surface.
     */
    @Override
    public final void releaseOutputBuffer2(int i) {
        ((MediaCodec) this.primary).releaseOutputBuffer(i, false);
    }

    @Override
    public final void setScalingMode(int i) {
        ((MediaCodec) this.primary).setVideoScalingMode(i);
    }

    @Override
    public final MediaFormat getOutputFormat2() {
        return ((MediaCodec) this.primary).getOutputFormat();
    }

    @Override
    public final void detachOutputSurface2() {
        ((MediaCodec) this.primary).detachOutputSurface();
    }

    @Override
    public final ByteBuffer getInputBuffer2(int i) {
        return ((MediaCodec) this.primary).getInputBuffer(i);
    }

    @Override
    public final void setOutputSurface2(Surface surface) {
        ((MediaCodec) this.primary).setOutputSurface(surface);
    }

    @Override
    public final ByteBuffer getOutputBuffer2(int i) {
        return ((MediaCodec) this.primary).getOutputBuffer(i);
    }

    /**
     * j is the render timestamp in nanoseconds passed to MediaCodec.
     */
    @Override
    public final void releaseOutputBufferAt(int i, long j) {
        ((MediaCodec) this.primary).releaseOutputBuffer(i, j);
    }

    /**
     * The 0 timeout returns -1 at once when no input buffer is free.
     */
    @Override
    public final int dequeueInput() {
        return ((MediaCodec) this.primary).dequeueInputBuffer(0);
    }

    @Override
    public final void subscribeVendorParameters(ArrayList arrayList) {
        ((MediaCodec) this.primary).subscribeToVendorParameters(arrayList);
    }

    /**
     * The adapter also receives this instance, and frame-rendered events are delivered on the
     * handler's thread.
     */
    @Override
    public final void setFrameRenderedListener(FrameRenderedCallback callback, Handler handler) {
        ((MediaCodec) this.primary).setOnFrameRenderedListener(new FrameRenderedAdapter(this, callback, (byte) 1), handler);
    }

    @Override
    public final void unsubscribeVendorParameters(ArrayList arrayList) {
        ((MediaCodec) this.primary).unsubscribeFromVendorParameters(arrayList);
    }

    /**
     * Takes an entry from the pool on first use. It sets postCallback and bit 8 while leaving bit
     * 4 and preCallback as they were; takeFlagged(key, 8) later returns this callback.
     */
    public final void putListener(FlagKey key, FlagCallback callback) {
        MapStorage storage = (MapStorage) this.primary;
        FlagEntry entry = (FlagEntry) storage.get(key);
        if (entry == null) {
            entry = FlagEntry.obtain();
            storage.put(key, entry);
        }
        entry.postCallback = callback;
        entry.flags |= 8;
    }

    /**
     * A negative scroll index returns the nested controller's items unchanged. Otherwise the list
     * built for that index and its resolved value is concatenated with those items.
     */
    public final List collectItems(Integer num) {
        List list0 = ((AudioPlaybackController) this.primary).collectItems(null);
        ScrollPosition scrollPosition = (ScrollPosition) this.secondary;
        int index = scrollPosition.index;
        if (index < 0) {
            return list0;
        }
        return CollectionUtils.concat(SnapshotLock.buildList(scrollPosition, num, index, scrollPosition.resolve(scrollPosition.source, index)), list0);
    }

    /**
     * Resets every slot to -1 without shrinking the array. The SlotItem list is dropped, so
     * insertSlots and removeSlots skip item updates until a new list is set.
     */
    public final void clearSlots() {
        int[] iArr = (int[]) this.primary;
        if (iArr != null) {
            Arrays.fill(iArr, -1);
        }
        this.secondary = null;
    }
}
