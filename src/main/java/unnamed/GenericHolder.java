/*
 * Packs many unrelated helpers into one class whose behaviour is fixed by the kind byte each
 * constructor sets, with two untyped slots, primary and secondary, holding that kind's state. Each
 * method casts those slots to the types it expects, so a method only works on an instance built by
 * the matching constructor. For example, the map methods need the kind 13 setup, where primary is
 * a lock object and secondary a LinkedHashMap, and the seek method a needs the jp3 constructor,
 * which puts a fresh of2 in secondary. secondary stays mutable because loadEntries and
 * getOffloadSupport rewrite it after construction.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class GenericHolder
        implements rf2,
                   gs,
                   wo2,
                   ki4,
                   pt2 {
    /**
     * Constructors with a byte parameter copy it here; the others set their own kind (1, 5, 9, 10,
     * 11 or 16). toString switches on it.
     */
    public final byte kind;
	public final Object primary;
	/**
	 * Not final because loadEntries and getOffloadSupport overwrite it after construction.
	 */
	public Object secondary;
    
    public GenericHolder(byte b) {
        this.kind = b;
        // Kind 13 creates the lock object and map used by contains, remove, removeAll and
        // getOrCreate. Any kind not listed gets a 500-byte direct buffer and leaves secondary
        // null.
        switch (b) {
            case 13:
                this.primary = new Object();
                this.secondary = new LinkedHashMap();
                break;
            case 14:
                this.primary = new mn2((byte) 20);
                this.secondary = new jc3(16);
                break;
            case 15:
                this.primary = new y62(new Reference[16]);
                this.secondary = new ReferenceQueue();
                break;
            default:
                this.primary = ByteBuffer.allocateDirect(500);
        }
    }
    
    public GenericHolder(dt2 items, int[] iArr) {
        this.kind = (byte) 9;
        this.primary = oe1.n(items);
        this.secondary = iArr;
    }
    
    public GenericHolder(Context context, byte b) {
        this.kind = b;
        switch (b) {
            case 4:
                // Kind 4 keeps only the application context, so no activity is retained. A null
                // context is allowed; getOffloadSupport then caches false for the variable-rate
                // query.
                this.primary = context == null ? null : context.getApplicationContext();
                break;
            default:
                // Any other kind runs a gr4 bound to this holder at once and then every 86400
                // seconds on its own scheduler thread, and keeps a separate single-thread executor
                // in secondary. Both fields are assigned before scheduleAtFixedRate because the
                // first run has zero delay and may start right away.
                ScheduledExecutorService scheduler =
                        Executors.newSingleThreadScheduledExecutor();
                this.secondary = Executors.newSingleThreadExecutor();
                this.primary = context;
                scheduler.scheduleAtFixedRate(
                        new gr4(this, (byte) 3),
                        (long) 0,
                        (long) 86400 /* 24H */,
                        TimeUnit.SECONDS);
        }
    }
    
    /**
     * Kind 10: toString prints the simple class name of keyset, followed by the entries that add
     * collects in primary.
     */
    public GenericHolder(Object keyset) {
        this.kind = (byte) 10;
        this.secondary = keyset;
        this.primary = new ArrayList();
    }
    
    /**
     * Kind 11 backs the seek method a: the jp3 converts raw timestamps, and the of2 is the scan
     * buffer that b() works on.
     */
    public GenericHolder(jp3 adjuster) {
        this.kind = (byte) 11;
        this.primary = adjuster;
        this.secondary = new of2();
    }
    
    /**
     * The extra argument is not kept.
     */
    public GenericHolder(String str, ua0 source, y9 extra) {
        this.kind = (byte) 1;
        this.secondary = str;
        this.primary = source;
    }
    
    public GenericHolder(q8 owner, AlertDialog alertDialog) {
        this.kind = (byte) 16;
        this.secondary = owner;
        this.primary = alertDialog;
    }
    
    public GenericHolder(Object first, Object second, byte b) {
        this.kind = b;
        this.primary = first;
        this.secondary = second;
    }
    
    /**
     * first is ignored. This shape feeds newAutofillId, which reads primary as a
     * ContentCaptureSession and secondary as the View.
     */
    public GenericHolder(Object first, Object second, View view, byte b) {
        this.kind = b;
        this.primary = second;
        this.secondary = view;
    }
    
    /**
     * Kind 5 stores a platform label in primary and, for Unity only, its version string in
     * secondary. A Unity version resource takes precedence, then a Flutter asset, otherwise both
     * slots stay null.
     */
    public GenericHolder(ml0 buildData) {
        this.kind = 5;
        Context context = (Context) buildData.s;
        // Only a nonzero id from a20.f selects the Unity branch.
        int resourceId = a20.f(context, "com.google.firebase.crashlytics.unity_version", "string");
        if (resourceId != 0) {
            this.primary = "Unity";
            String string = context.getResources().getString(resourceId);
            this.secondary = string;
            String message = wd3.o("Unity Editor version is: ", string);
            // Level 2 is Log.VERBOSE, so the message is written only when the tag is loggable at
            // verbose.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
                return;
            }
            return;
        }
        boolean flutterAssetsFound = false;
        // Opening the asset is only a probe: the stream is closed at once, and any IOException,
        // such as a missing asset, means the Flutter label is not set.
        if (context.getAssets() != null) {
            try {
                InputStream stream = context.getAssets().open("flutter_assets/NOTICES.Z");
                if (stream != null) {
                    stream.close();
                }
                flutterAssetsFound = true;
            } catch (IOException unused) {
                flutterAssetsFound = false;
            }
        }
        if (flutterAssetsFound) {
            this.primary = "Flutter";
            this.secondary = null;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v(
                        "FirebaseCrashlytics",
                        "Development platform is: Flutter",
                        null);
            }
            return;
        }
        this.primary = null;
        this.secondary = null;
    }
    
    /**
     * Mode 0 is Context.MODE_PRIVATE. Every app set ID read and write here goes through this one
     * preferences file.
     */
    public static final SharedPreferences getAppSetIdPreferences(Context context) {
        return context.getSharedPreferences(
                "app_set_id_storage", 0 /* MODE_PRIVATE */);
    }
    
    /**
     * commit() writes synchronously and returns false on failure. That case is logged with the
     * package name and turned into vx4, so the caller learns the timestamp was not stored.
     */
    public static final void updateLastUsedTime(Context context) throws vx4 {
        if (!getAppSetIdPreferences(context)
                .edit()
                .putLong("app_set_id_last_used_time", System.currentTimeMillis())
                .commit()) {
            String packageName = context.getPackageName();
            Log.e(
                    "AppSet",
                    new StringBuilder(String.valueOf(packageName).length() + 59)
                            .append("Failed to store app set ID last used time for App ")
                            .append(packageName)
                            .toString());
            throw new vx4("Failed to store the app set ID last used time.");
        }
    }
    
    /**
     * Scans at most 20000 bytes from the input's position u for start code 442 and converts each
     * timestamp with the jp3 in primary to choose where to resume relative to targetTimestamp.
     * With u at 1000 and t at 50000 the window is min(20000, 49000) = 20000 bytes. The result
     * holds -1 with the timestamp when the first one found is already past the target, 0 with a
     * byte position when a close enough pack is found, -2 with the last timestamp when all found
     * are earlier, and fs.d when none is found.
     */
    @Override
    public final fs a(nh0 input, long targetTimestamp) throws EOFException, InterruptedIOException, bg, cc1, gx0, hq2, q70, tv3 {
        long startPosition = input.u;
        long length = input.t;
        int bytesToSearch = (int) Math.min(20000, length - startPosition);
        of2 buffer = (of2) this.secondary;
        buffer.J(bytesToSearch);
        input.k(buffer.a, 0, bytesToSearch, false);
        int packHeaderEnd = -1;
        int lastPacketStart = -1;
        // -9223372036854775807L marks that no timestamp has been seen yet; the same value from
        // zo2.c is skipped.
        long lastTimestamp = -9223372036854775807L;
        while (buffer.a() >= 4) {
            // When the value kz0.b gives at index b is not 442, N(1) is called, so candidates are
            // tried at every offset.
            if (kz0.b(buffer.b, buffer.a) != 442) {
                buffer.N(1);
            } else {
                buffer.N(4);
                long scr = zo2.c(buffer);
                if (scr != -9223372036854775807L) {
                    long timestamp = ((jp3) this.primary).b(scr);
                    // If no earlier timestamp exists, the target lies before this window.
                    // Otherwise the result points at the start of the last pack that was still
                    // earlier.
                    if (timestamp > targetTimestamp) {
                        if (lastTimestamp == -9223372036854775807L) {
                            return new fs(-1, timestamp, startPosition);
                        }
                        return new fs(0, -9223372036854775807L, startPosition + lastPacketStart);
                    }
                    int packetStart = buffer.b;
                    // A timestamp fewer than 100000 units before the target is close enough to
                    // stop. Example: target 500000 and timestamp 420000 give 520000 > 500000, so
                    // this pack's start is returned; timestamp 390000 gives 490000 and the scan
                    // continues.
                    if (timestamp + 1000 * ((long) 100) > targetTimestamp) {
                        return new fs(0, -9223372036854775807L, startPosition + packetStart);
                    }
                    lastTimestamp = timestamp;
                    lastPacketStart = packetStart;
                }
                // The rest steps over the pack body so that packHeaderEnd follows it: N(9), then N
                // by the low 3 bits of z(), then an optional 443 block sized by G(), then any
                // further codes with 1 in their upper 24 bits other than 442 and 441. Whenever a()
                // is too small, M(limit) is called, which also ends the outer loop.
                int limit = buffer.c;
                if (buffer.a() < 10) {
                    buffer.M(limit);
                } else {
                    buffer.N(9);
                    int stuffingLength = buffer.z() & 7;
                    if (buffer.a() < stuffingLength) {
                        buffer.M(limit);
                    } else {
                        buffer.N(stuffingLength);
                        if (buffer.a() < 4) {
                            buffer.M(limit);
                        } else {
                            if (kz0.b(buffer.b, buffer.a) == 443) {
                                buffer.N(4);
                                int headerLength = buffer.G();
                                if (buffer.a() < headerLength) {
                                    buffer.M(limit);
                                } else {
                                    buffer.N(headerLength);
                                }
                            }
                            while (true) {
                                if (buffer.a() < 4) {
                                    break;
                                }
                                int startCode = kz0.b(buffer.b, buffer.a);
                                if (startCode != 442
                                        && startCode != 441
                                        && (startCode >>> 8) == 1) {
                                    buffer.N(4);
                                    if (buffer.a() < 2) {
                                        buffer.M(limit);
                                        break;
                                    }
                                    int packetLength = buffer.G();
                                    // The target index is capped at c, so b + packetLength cannot
                                    // run past the window even when a packet is cut off.
                                    buffer.M(Math.min(buffer.c, buffer.b + packetLength));
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
                packHeaderEnd = buffer.b;
            }
        }
        // packHeaderEnd is the index after the last pack processed, so a -2 result points just
        // past the most recent earlier pack.
        return lastTimestamp != -9223372036854775807L ? new fs(-2, lastTimestamp, startPosition + packHeaderEnd) : fs.d;
    }
    
    /**
     * Sends one binder call. The parcel carries, in this order, the callback wrapping the
     * completion, the key from primary, a 0, the values from secondary and a null byte array, and
     * is then passed to E with code 1. Parcels are read back sequentially, so this order must
     * match the receiving side.
     */
    @Override
    public final void accept(Object client, Object result) {
        String[] values = (String[]) this.secondary;
        String key = (String) this.primary;
        jm3 completion = (jm3) result;
        int i = a05.j;
        yz4 callback = new yz4(completion);
        d05 service = (d05) ((e05) client).u();
        Parcel parcel = service.d();
        ti4.c(parcel, callback);
        parcel.writeString(key);
        parcel.writeInt(0);
        parcel.writeStringArray(values);
        parcel.writeByteArray(null);
        service.E(parcel, 1);
    }
    
    /**
     * Passes gx3.b and its length to K on the of2 that a scans.
     */
    @Override
    public final void b() {
        byte[] emptyBytes = gx3.b;
        ((of2) this.secondary).K(emptyBytes.length, emptyBytes);
    }
    
    /**
     * Builds a "name=value" entry for toString; the value goes through String.valueOf, so null
     * prints as "null". The builder is sized for name, '=' and value: add("size", 3) gives
     * "size=3" with capacity 6.
     */
    public final void add(String str, Object obj) {
        int length = str.length();
        String valueOf = String.valueOf(obj);
        int valueLength = valueOf.length();
        String entry = wd3.u(new StringBuilder(valueLength + length + 1), str, "=", valueOf);
        ((ArrayList) this.primary).add(entry);
    }
    
    /**
     * Passes value to the pq4 in primary under the name held in secondary and returns that same
     * pq4, so calls can be chained.
     */
    @Override
    public final pq4 d(bh4 value) {
        pq4 source = (pq4) this.primary;
        source.g((String) this.secondary, value);
        return source;
    }
    
    public final boolean contains(e54 keyset) {
        boolean containsKey;
        // Every map access synchronises on the object in primary, the same lock that remove,
        // removeAll and getOrCreate take.
        synchronized (this.primary) {
            containsKey = ((LinkedHashMap) this.secondary).containsKey(keyset);
        }
        return containsKey;
    }
    
    /**
     * Loads the manifest through the ed0 in primary and, when stream keys are given, rebuilds it
     * with only the periods, groups and representations the keys name, where ci3 fields r, s and t
     * index them. Periods with no key are dropped, and their known durations are summed into
     * removedDuration, which is subtracted from each later kept period's b and from the total.
     * Example: keys (0,0,1), (0,0,2), (0,1,0) and (2,0,0) keep entries 1 and 2 of group 0 and
     * entry 0 of group 1 in period 0, drop period 1, and shift period 2 back by period 1's
     * duration.
     */
    @Override
    public final Object f(Uri uri, fe0 source) throws IOException {
        cd0 manifest = (cd0) ((ed0) this.primary).f(uri, source);
        List streamKeys = (List) this.secondary;
        // Null or empty keys return the loaded manifest unchanged.
        if (streamKeys == null || streamKeys.isEmpty()) {
            return manifest;
        }
        LinkedList keys = new LinkedList(streamKeys);
        Collections.sort(keys);
        // The extra ci3 after the sorted keys ensures that peek and poll still return an element
        // once the last real key has been consumed.
        keys.add(new ci3());
        ArrayList periods = new ArrayList();
        int i = 0;
        long removedDuration = 0;
        while (i < manifest.l.size()) {
            ci3 nextKey = (ci3) keys.peek();
            nextKey.getClass();
            if (nextKey.r == i) {
                oh2 period = manifest.a(i);
                List adaptationSets = period.c;
                ci3 key = (ci3) keys.poll();
                key.getClass();
                int periodIndex = key.r;
                ArrayList keptSets = new ArrayList();
                // Sorted keys for one period and group must sit next to each other. The inner loop
                // collects representations until the group changes, and the outer loop collects
                // groups until the period changes.
                do {
                    int groupIndex = key.s;
                    a6 adaptationSet = (a6) adaptationSets.get(groupIndex);
                    List representations = adaptationSet.c;
                    ArrayList keptRepresentations = new ArrayList();
                    do {
                        keptRepresentations.add((uu2) representations.get(key.t));
                        key = (ci3) keys.poll();
                        key.getClass();
                    } while (key.r == periodIndex && key.s == groupIndex);
                    keptSets.add(
                            new a6(
                                    adaptationSet.a,
                                    adaptationSet.b,
                                    keptRepresentations,
                                    adaptationSet.d,
                                    adaptationSet.e,
                                    adaptationSet.f));
                } while (key.r == periodIndex);
                // The key that ended this period belongs to a later one, so it goes back to the
                // head of the queue for the next peek.
                keys.addFirst(key);
                periods.add(new oh2(period.a, period.b - removedDuration, keptSets, period.d));
            } else {
                long periodDuration = manifest.b(i);
                // Unknown durations are not subtracted, so later periods keep their offset for
                // those periods.
                if (periodDuration != -9223372036854775807L) {
                    removedDuration += periodDuration;
                }
            }
            i++;
        }
        long totalDuration = manifest.b;
        if (totalDuration != -9223372036854775807L) {
            totalDuration -= removedDuration;
        }
        cd0 filtered =
                new cd0(
                        manifest.a,
                        totalDuration,
                        manifest.c,
                        manifest.d,
                        manifest.e,
                        manifest.f,
                        manifest.g,
                        manifest.h,
                        manifest.k,
                        manifest.i,
                        manifest.j,
                        periods,
                        manifest.m);
        return filtered;
    }
    
    /**
     * On API 29 and later, builds a virtual child id under the view's autofill id in the capture
     * session; earlier versions get null.
     */
    public final AutofillId newAutofillId(long virtualId) {
        return Build.VERSION.SDK_INT >= 29
                ? we.i(
                        (ContentCaptureSession) this.primary,
                        ((View) this.secondary).getAutofillId(),
                        virtualId)
                : null;
    }
    
    public final bg3 remove(e54 keyset) {
        bg3 removed;
        synchronized (this.primary) {
            removed = (bg3) ((LinkedHashMap) this.secondary).remove(keyset);
        }
        return removed;
    }
    
    public final List removeAll(String str) {
        List removed;
        synchronized (this.primary) {
            LinkedHashMap tokens = (LinkedHashMap) this.secondary;
            LinkedHashMap matching = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) tokens.entrySet()) {
                // A key matches when kh1.d holds for its a field and str.
                if (kh1.d(((e54) entry.getKey()).a, str)) {
                    matching.put(entry.getKey(), entry.getValue());
                }
            }
            // Matches are removed in a second pass because removing from the LinkedHashMap while
            // iterating its entry set would throw ConcurrentModificationException.
            for (e54 id : (Set<e54>) matching.keySet()) {
                ((LinkedHashMap) this.secondary).remove(id);
            }
            // matching keeps the map's insertion order, and its values are handed to q00.s0 for
            // the result.
            removed = q00.s0(matching.values());
        }
        return removed;
    }
    
    public final bg3 getOrCreate(e54 keyset) {
        bg3 token;
        synchronized (this.primary) {
            token = (bg3) ((LinkedHashMap) this.secondary).get(keyset);
            // Lookup and insert happen under one lock, so concurrent callers with equal keys
            // receive the same bg3.
            if (token == null) {
                token = new bg3(keyset);
                ((LinkedHashMap) this.secondary).put(keyset, token);
            }
        }
        return token;
    }
    
    /**
     * Only entries whose a field is 1 are parsed. Each match overwrites secondary, so the last
     * match wins, and a failed parse (mb2) leaves null even if an earlier entry parsed.
     */
    public final void loadEntries(ArrayList arrayList) {
        ob2 parsed;
        for (int i = 0; i < arrayList.size(); i++) {
            if (((nb2) arrayList.get(i)).a == 1) {
                try {
                    parsed = new ob2((nb2) arrayList.get(i));
                } catch (mb2 unused) {
                    parsed = null;
                }
                this.secondary = parsed;
            }
        }
    }
    
    @Override
    public final String toString() {
        // Only kind 10 has a custom form: the simple class name of secondary followed by the add
        // entries in order, such as Name{size=3, id=7}. Every other kind uses Object.toString.
        switch (this.kind) {
            case 10:
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.secondary.getClass().getSimpleName());
                sb.append('{');
                ArrayList arrayList = (ArrayList) this.primary;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) arrayList.get(i));
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }
    
    /**
     * Decides whether a format can be offloaded for the given attributes, returning oh.d for every
     * negative answer. Below API 29, or when the sample rate L is -1, the answer is oh.d at once.
     * The variable-rate answer is queried only once and cached as a Boolean in secondary; a holder
     * without a context caches false.
     */
    public final oh getOffloadSupport(u31 mediaFormat, zg attributes) {
        Objects.requireNonNull(mediaFormat);
        Objects.requireNonNull(attributes);
        if (Build.VERSION.SDK_INT < 29 || mediaFormat.L == -1) {
            return oh.d;
        }
        Context context = (Context) this.primary;
        Boolean cached = (Boolean) this.secondary;
        boolean variableRate;
        if (cached != null) {
            variableRate = cached.booleanValue();
        } else {
            if (context != null) {
                String parameters =
                        mh.q(context)
                                .getParameters(
                                        "offloadVariableRateSupported");
                variableRate =
                        parameters != null
                                && parameters.equals(
                                        "offloadVariableRateSupported=1");
            } else {
                variableRate = false;
            }
            this.secondary = Boolean.valueOf(variableRate);
        }
        mediaFormat.p.getClass();
        // An encoding of 0 falls through to oh.d at the end; otherwise the device API level must
        // reach gx3.m(encoding).
        int encoding =
                a32.b(mediaFormat.p, mediaFormat.l);
        if (encoding != 0) {
            if (Build.VERSION.SDK_INT < gx3.m(encoding)) {
                return oh.d;
            }
            int channelMask = mediaFormat.K;
            // A mask of -1 is derived from J with gx3.n, and a result of 0 gives oh.d.
            if (channelMask == -1) {
                channelMask = gx3.n(mediaFormat.J);
            }
            if (channelMask == 0) {
                return oh.d;
            }
            boolean variableRateFlag = variableRate;
            AudioFormat audioFormat;
            // AudioFormat.Builder rejects invalid rate, mask or encoding combinations with
            // IllegalArgumentException, which is treated as not offloadable.
            try {
                audioFormat =
                        new AudioFormat.Builder()
                                .setSampleRate(mediaFormat.L)
                                .setChannelMask(channelMask)
                                .setEncoding(encoding)
                                .build();
            } catch (IllegalArgumentException unused) {
                return oh.d;
            }
            // The platform check depends on the API level. On 33 and later, the direct playback
            // result must have bit 1 set, and bit 2 sets b. On 31 and 32, an offload support level
            // of 0 means no. Older versions get only yes or no, so b stays unset. Every yes builds
            // an nh with a true and c set to the cached variable-rate flag.
            if (Build.VERSION.SDK_INT >= 33) {
                int directPlaybackSupport =
                        AudioManager.getDirectPlaybackSupport(
                                audioFormat, attributes.a());
                if ((directPlaybackSupport & 1) == 0) {
                    return oh.d;
                }
                boolean fullySupported = (directPlaybackSupport & 2) != 0;
                nh result = new nh();
                result.a = true;
                result.b = fullySupported;
                result.c = variableRateFlag;
                return result.a();
            } else if (Build.VERSION.SDK_INT >= 31) {
                int playbackOffloadSupport =
                        AudioManager.getPlaybackOffloadSupport(
                                audioFormat, attributes.a());
                if (playbackOffloadSupport == 0) {
                    return oh.d;
                }
                boolean fullySupported =
                        Build.VERSION.SDK_INT > 32
                                && playbackOffloadSupport == 2;
                nh result = new nh();
                result.a = true;
                result.b = fullySupported;
                result.c = variableRateFlag;
                return result.a();
            } else {
                if (!AudioManager.isOffloadedPlaybackSupported(
                        audioFormat, attributes.a())) {
                    return oh.d;
                }
                nh result = new nh();
                result.a = true;
                result.c = variableRateFlag;
                return result.a();
            }
        }
        return oh.d;
    }
    
    /**
     * Calls both providers on every request and pairs their results in a new y43; nothing is
     * cached.
     */
    @Override
    public final Object get() {
        wo3 first = (wo3) ((wo2) this.primary).get();
        mx3 second = (mx3) ((wo2) this.secondary).get();
        return new y43(first, second);
    }
    
    /**
     * Static slot; nothing in this file reads or writes it.
     */
    public static GenericHolder instance;
}
