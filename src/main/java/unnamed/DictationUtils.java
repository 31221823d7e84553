/*
 * Collects static helpers for a sight-singing dictation app together with Android and I/O
 * utilities. The dictation side turns practice statistics into feedback errors, each carrying a
 * severity, and looks up feedback text for them. It also builds wrong answer options in two steps:
 * selectNotesToModify picks note indexes, then generateIncorrectOptions rewrites the pitches at
 * those indexes. The other helpers map integer codes to work-scheduling values, wrap permission,
 * receiver and color-state-list calls across API levels, parse XMP motion-photo metadata, and
 * install a baseline profile. wrapThrowable and unwrapAndThrow work as a pair, and both they and
 * deserializeUriSet rethrow through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import com.daldavel.android.sightsinging.lanbenix.LanbeNixActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ServiceConfigurationError;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import sun.misc.Unsafe;

public abstract class DictationUtils {
    public static final HashConfig PRIMARY_CONFIG = new HashConfig(954879418, false, new HashFunction((byte) 1));
    public static final HashConfig SECONDARY_CONFIG = new HashConfig(1918065384, false, new HashFunction((byte) 2));
    public static final SortComparator DEFAULT_COMPARATOR = new SortComparator((byte) 15);
    public static final RecordBinder DEFAULT_RECORD_BINDER = new RecordBinder();
    /**
     * parseXmpMetadata reads these attribute names in this order on an rdf:Description element.
     * The first one present decides the outcome: a value of 1 continues parsing, any other value
     * rejects the document.
     */
    public static final String[] MOTION_PHOTO_KEYS = {"Camera:MotionPhoto", "GCamera:MotionPhoto", "Camera:MicroVideo", "GCamera:MicroVideo"};
    /**
     * Looked up in order once a motion-photo flag of 1 is found. The first key present supplies
     * the timestamp, and -1 there is treated the same as no key at all.
     */
    public static final String[] PRESENTATION_TIMESTAMP_KEYS = {"Camera:MotionPhotoPresentationTimestampUs", "GCamera:MotionPhotoPresentationTimestampUs",
            "Camera:MicroVideoPresentationTimestampUs", "GCamera:MicroVideoPresentationTimestampUs"};
    /**
     * If either key is present, its offset becomes the second item of a two-item image/video list.
     * If neither is present, the item list is reset to empty.
     */
    public static final String[] MICRO_VIDEO_OFFSET_KEYS = {"Camera:MicroVideoOffset", "GCamera:MicroVideoOffset"};

    /**
     * Picks the string array for the feedback mode. "Repeated" looks for an array named after the
     * error's resource entry name plus "_repeated" and falls back to the base array when
     * getIdentifier returns 0. "Praise" uses the "_praise" suffix, but returns "" when no such
     * array exists. Any other mode uses the base array directly. One string is then taken from the
     * chosen array by vf.f0.
     */
    public static String getFeedbackText(LanbeNixActivity lanbeNixActivity, NoteErrorType noteErrorType, String str) {
        int identifier;
        if (str.equals("Repeated")) {
            identifier = lanbeNixActivity.getResources().getIdentifier(lanbeNixActivity.getResources().getResourceEntryName(noteErrorType.resId) + "_repeated", "array", lanbeNixActivity.getPackageName());
            if (identifier == 0) {
                identifier = noteErrorType.resId;
            }
        } else if (str.equals("Praise")) {
            identifier = lanbeNixActivity.getResources().getIdentifier(lanbeNixActivity.getResources().getResourceEntryName(noteErrorType.resId) + "_praise", "array", lanbeNixActivity.getPackageName());
            if (identifier == 0) {
                return "";
            }
        } else {
            identifier = noteErrorType.resId;
        }
        return (String) vf.f0(lanbeNixActivity.getResources().getStringArray(identifier));
    }

    /**
     * The callback stored under MatchKeys.KEY fills the list and returns true on success, and the
     * first element is returned. Null comes back when there is no holder, no callback, or the
     * callback returns false. A true result with an empty list would make get(0) throw, so the
     * callback must add a candidate whenever it returns true.
     */
    public static final Candidate findFirstMatch(FirstMatchSpec firstMatchSpec) {
        ArrayList arrayList = new ArrayList();
        MatchHolder matchHolder = (MatchHolder) firstMatchSpec.store.get(MatchKeys.KEY);
        if (matchHolder != null) {
            BooleanCallback booleanCallback = (BooleanCallback) matchHolder.callback;
            if (booleanCallback != null && (Boolean) booleanCallback.invoke(arrayList)) {
                return (Candidate) arrayList.get(0);
            }
        }
        return null;
    }

    /**
     * Codes 0 and 1 map to 1 and 2. Any other input is logged and yields 0, so 0 from this method
     * always means the input was not recognised.
     */
    public static final int toBackoffPolicy(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        Logger2.error(HashUtils.format("Could not convert ", i, " to BackoffPolicy"));
        return 0;
    }

    /**
     * Codes 0 to 4 map to 1 to 5. Code 5 maps to 6 only on API 30 and above; on older devices it
     * falls through to the error log and returns 0, like any unknown code.
     */
    public static final int toNetworkType(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        if (i == 2) {
            return 3;
        }
        if (i == 3) {
            return 4;
        }
        if (i == 4) {
            return 5;
        }
        if (Build.VERSION.SDK_INT >= 30 && i == 5) {
            return 6;
        }
        Logger2.error(HashUtils.format("Could not convert ", i, " to NetworkType"));
        return 0;
    }

    /**
     * Same shifted mapping as toBackoffPolicy: 0 gives 1, 1 gives 2, and anything else is logged
     * and returns 0.
     */
    public static final int toOutOfQuotaPolicy(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        Logger2.error(HashUtils.format("Could not convert ", i, " to OutOfQuotaPolicy"));
        return 0;
    }

    /**
     * Codes 0 to 5 map to 1 to 6. For example, 3 returns 4, while 6 or -1 is logged and returns 0.
     */
    public static final int toWorkState(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        if (i == 2) {
            return 3;
        }
        if (i == 3) {
            return 4;
        }
        if (i == 4) {
            return 5;
        }
        if (i == 5) {
            return 6;
        }
        Logger2.error(HashUtils.format("Could not convert ", i, " to State"));
        return 0;
    }

    public static final void cancelWorkSpec(lm1 workSpec) {
        Entry.of(workSpec).cancel();
    }

    /**
     * True when exactly one of the pair is a rest. When the first note is the rest, the second
     * must not be a BEGIN note; when the second is the rest, the first must not be an END note.
     * For example, a rest followed by a BEGIN note gives false.
     */
    public static final boolean isRestAdjacent(Note note, Note note2) {
        boolean areEqual = kh1.d(note.letter, "rest");
        boolean areEqual2 = kh1.d(note2.letter, "rest");
        return (areEqual && !areEqual2 && note2.noteType != NoteType.BEGIN) || (!areEqual && areEqual2 && note.noteType != NoteType.END);
    }

    /**
     * Piecewise-linear lookup of |f| in the key table fArr, returning the matching value from
     * fArr2 with f's sign put back. fArr must be sorted ascending for the binary search and must
     * be as long as fArr2. For example, with keys {1,2}, values {10,30} and f = -1.5, the search
     * misses with insertion point 1, the fraction is 0.5, and the result is -(10 + 20 * 0.5) =
     * -20.
     */
    public static float interpolate(float f, float[] fArr, float[] fArr2) {
        float abs = Math.abs(f);
        float signum = Math.signum(f);
        int binarySearch = Arrays.binarySearch(fArr, abs);
        if (binarySearch >= 0) {
            return signum * fArr2[binarySearch];
        }
        // Turns the negative binary-search result into the insertion point i. i2 is the last key
        // below |f|.
        int i = -(binarySearch + 1);
        int i2 = i - 1;
        // Past the last key, the result is extrapolated along the line through the origin and the
        // last point. With keys {1,2}, values {10,30} and f = 4, the result is 30 / 2 * 4 = 60.
        // Multiplying by f, not abs, already carries the sign.
        if (i2 >= fArr.length - 1) {
            float f2 = fArr[fArr.length - 1];
            float f3 = fArr2[fArr.length - 1];
            return f2 == 0.0f ? 0.0f : (f3 / f2) * f;
        }
        float f2;
        float f3;
        float f4;
        float f5;
        // Below the first key, the segment starts at (0,0), so small inputs interpolate linearly
        // toward the first table entry.
        if (i2 == -1) {
            f5 = 0.0f;
            f4 = fArr[0];
            f2 = 0.0f;
            f3 = fArr2[0];
        } else {
            f5 = fArr[i2];
            f4 = fArr[i];
            f2 = fArr2[i2];
            f3 = fArr2[i];
        }
        // Equal neighbouring keys would divide by zero, so the fraction falls back to 0. The clamp
        // keeps the result within the segment's two values.
        float fraction = f5 == f4 ? 0.0f : (abs - f5) / (f4 - f5);
        return ((f3 - f2) * Math.max(0.0f, Math.min(1.0f, fraction)) + f2) * signum;
    }

    /**
     * Stores the package's lastUpdateTime as an 8-byte long. installBaselineProfile compares it on
     * later runs to skip reinstalling when the package has not changed. Write errors are
     * swallowed.
     */
    public static void writeProfileTimestamp(PackageInfo packageInfo, File file) {
        File file2 = new File(file, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file2))) {
            dataOutputStream.writeLong(packageInfo.lastUpdateTime);
        } catch (IOException unused) {
            // Best effort: a missing timestamp only causes a reinstall next time.
        }
    }

    /**
     * Peeking first separates input that ends before any token from input that ends part-way
     * through. Only the first case is accepted. EOF after the first token, syntax errors and
     * number-format errors are wrapped with tag 4 in one exception type. Other I/O failures use a
     * different type.
     */
    public static zj1 readJsonElement(jk1 jsonReader) {
        boolean isEmpty = true;
        try {
            jsonReader.peek();
            isEmpty = false;
            return bk1.a(jsonReader);
        } catch (EOFException e) {
            // An empty document reads as the null element.
            if (isEmpty) {
                return gk1.r;
            }
            throw new mk1(e, (byte) 4);
        } catch (lu1 e) {
            throw new mk1(e, (byte) 4);
        } catch (IOException e) {
            throw new dk1(e, (byte) 4);
        } catch (NumberFormatException e) {
            throw new mk1(e, (byte) 4);
        }
    }

    /**
     * The first parser event must be the x:xmpmeta start tag, or an exception is thrown. Events
     * are then read until the matching end tag. An rdf:Description element can reject the whole
     * document or produce a two-item list, while a Container or GContainer directory element
     * replaces the list with its parsed items. A result object is built only when the final list
     * is non-empty.
     */
    public static XmpMetadata parseXmpMetadata(String str) throws IOException, XmlPullParserException {
        XmlPullParserFactory newInstance = XmlPullParserFactory.newInstance();
        XmlPullParser newPullParser = newInstance.newPullParser();
        newPullParser.setInput(new StringReader(str));
        newPullParser.next();
        if (Preconditions2.isStartTag(newPullParser, "x:xmpmeta")) {
            AbstractCollection emptyAwareList = EmptyAwareList.EMPTY;
            // The timestamp starts at this sentinel and is reset to the same value when no
            // timestamp key is found.
            long j = -9223372036854775807L;
            do {
                newPullParser.next();
                if (Preconditions2.isStartTag(newPullParser, "rdf:Description")) {
                    int i = 0;
                    while (true) {
                        // None of the four motion-photo keys were on this Description element, so
                        // the whole document is rejected, even if a directory element would have
                        // followed.
                        if (i >= 4) {
                            return null;
                        }
                        String readAttribute = Preconditions2.readAttribute(newPullParser, MOTION_PHOTO_KEYS[i]);
                        if (readAttribute != null) {
                            // parseInt throws NumberFormatException for a non-numeric flag. Such
                            // an exception is not caught here and reaches the caller.
                            if (Integer.parseInt(readAttribute) == 1) {
                                int i2 = 0;
                                while (true) {
                                    if (i2 >= 4) {
                                        j = -9223372036854775807L;
                                        break;
                                    }
                                    String readAttribute2 = Preconditions2.readAttribute(newPullParser, PRESENTATION_TIMESTAMP_KEYS[i2]);
                                    if (readAttribute2 != null) {
                                        j = Long.parseLong(readAttribute2);
                                        if (j == -1) {
                                            j = -9223372036854775807L;
                                        }
                                        break;
                                    }
                                    i2++;
                                }
                                int i3 = 0;
                                while (true) {
                                    // Without an offset key, the list is reset to empty, so only a
                                    // later directory element can still supply items.
                                    if (i3 >= 2) {
                                        emptyAwareList = EmptyAwareList.EMPTY;
                                        break;
                                    }
                                    String readAttribute3 = Preconditions2.readAttribute(newPullParser, MICRO_VIDEO_OFFSET_KEYS[i3]);
                                    if (readAttribute3 != null) {
                                        long parseLong = Long.parseLong(readAttribute3);
                                        // The image item starts at 0. The offset goes into the
                                        // first DirectoryItem field, the same field that
                                        // parseContainerDirectory fills with an item's Length.
                                        emptyAwareList = ImmutableList2.ofTwo(new DirectoryItem(0L, 0L, "image/jpeg"), new DirectoryItem(parseLong, 0L, "video/mp4"));
                                        break;
                                    }
                                    i3++;
                                }
                                break;
                            } else {
                                return null;
                            }
                        }
                        i++;
                    }
                } else if (Preconditions2.isStartTag(newPullParser, "Container:Directory")) {
                    emptyAwareList = parseContainerDirectory(newPullParser, "Container", "Item");
                } else if (Preconditions2.isStartTag(newPullParser, "GContainer:Directory")) {
                    emptyAwareList = parseContainerDirectory(newPullParser, "GContainer", "GContainerItem");
                }
            } while (!Preconditions2.isEndTag(newPullParser, "x:xmpmeta"));
            // Returns null when neither the Description branch nor a directory produced any items.
            if (!emptyAwareList.isEmpty()) {
                return new XmpMetadata(j, emptyAwareList, (byte) 2);
            }
            return null;
        }
        throw XmpErrors.create(null, "Couldn't find xmp metadata");
    }

    /**
     * str is the element prefix and str2 the attribute prefix. For example, "GContainer" and
     * "GContainerItem" give elements named GContainer:Item with attributes such as
     * GContainerItem:Mime. Each item needs both Mime and Semantic, or the whole directory is
     * returned as empty. Missing Length or Padding defaults to 0. Items are kept in document order
     * until the Directory end tag.
     */
    public static EmptyAwareList parseContainerDirectory(XmlPullParser xmlPullParser, String str, String str2) throws IOException, XmlPullParserException {
        ImmutableListBuilder immutableListBuilder = ImmutableList2.builder();
        String concat = str.concat(":Item");
        String concat2 = str.concat(":Directory");
        while (true) {
            xmlPullParser.next();
            if (Preconditions2.isStartTag(xmlPullParser, concat)) {
                String concat3 = str2.concat(":Mime");
                String concat4 = str2.concat(":Semantic");
                String concat5 = str2.concat(":Length");
                String concat6 = str2.concat(":Padding");
                String readAttribute = Preconditions2.readAttribute(xmlPullParser, concat3);
                String readAttribute2 = Preconditions2.readAttribute(xmlPullParser, concat4);
                String readAttribute3 = Preconditions2.readAttribute(xmlPullParser, concat5);
                String readAttribute4 = Preconditions2.readAttribute(xmlPullParser, concat6);
                if (readAttribute != null && readAttribute2 != null) {
                    long parseLong = readAttribute3 != null ? Long.parseLong(readAttribute3) : 0L;
                    immutableListBuilder.add(new DirectoryItem(parseLong, readAttribute4 != null ? Long.parseLong(readAttribute4) : 0L, readAttribute));
                } else {
                    return EmptyAwareList.EMPTY;
                }
            }
            if (Preconditions2.isEndTag(xmlPullParser, concat2)) {
                return immutableListBuilder.build();
            }
        }
    }

    /**
     * On API 33 and above, flag 2 (Context.RECEIVER_EXPORTED) is passed, because those releases
     * require an explicit export flag. Older releases get 0.
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(broadcastReceiver, intentFilter, str, null, 2);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter, str, null, 0);
    }

    /**
     * The list must be sorted by TaggedValue.index. The search finds where index i is or would be,
     * then consecutive entries with index below i2 are removed from that point. For example,
     * indexes [1,3,5,7] with i=3 and i2=6 become [1,7]. If i2 is not greater than i, nothing is
     * removed.
     */
    public static final void removeEntriesBefore(ArrayList arrayList, int i, int i2) {
        int binarySearchIndex = binarySearchIndex(i, arrayList);
        if (binarySearchIndex < 0) {
            binarySearchIndex = -(binarySearchIndex + 1);
        }
        while (binarySearchIndex < arrayList.size() && ((TaggedValue) arrayList.get(binarySearchIndex)).index < i2) {
            arrayList.remove(binarySearchIndex);
        }
    }

    /**
     * A single null or empty permission aborts the whole request with only a log entry. Below API
     * 33, every POST_NOTIFICATIONS entry is dropped, duplicates included, because each index is
     * recorded separately. For example, ["CAMERA", "POST_NOTIFICATIONS"] on API 32 requests only
     * CAMERA. If every entry is dropped, requestPermissions is never called, so no result callback
     * follows.
     */
    public static void requestPermissionsFiltered(Activity activity, String[] strArr, int i) {
        HashSet hashSet = new HashSet();
        for (int i2 = 0; i2 < strArr.length; i2++) {
            if (TextUtils.isEmpty(strArr[i2])) {
                Logger2.error(StringUtils.buildMessage(new StringBuilder("Permission request for permissions "), Arrays.toString(strArr), " must not contain null or empty values"));
                return;
            }
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(strArr[i2], "android.permission.POST_NOTIFICATIONS")) {
                hashSet.add(i2);
            }
        }
        int size = hashSet.size();
        // The original array is reused unchanged when nothing was filtered.
        String[] strArr2 = size > 0 ? new String[strArr.length - size] : strArr;
        if (size > 0) {
            if (size == strArr.length) {
                return;
            }
            int i3 = 0;
            for (int i4 = 0; i4 < strArr.length; i4++) {
                if (!hashSet.contains(i4)) {
                    strArr2[i3] = strArr[i4];
                    i3++;
                }
            }
        }
        activity.requestPermissions(strArr2, i);
    }

    public static final IntRect toRoundedRect(FloatRect floatRect) {
        // Math.round rounds halves up, so a left edge of -0.5 becomes 0 and 2.5 becomes 3.
        return new IntRect(Math.round(floatRect.left), Math.round(floatRect.top), Math.round(floatRect.right), Math.round(floatRect.bottom));
    }

    /**
     * True only when the second note is not a rest, has the same pitch and the same letter as the
     * first, and neither its style nor its rest marker is STOP. selectNotesToModify uses this to
     * decide whether the preceding note should be changed together with the chosen one.
     */
    public static final boolean canContinue(Note note, Note note2) {
        return (kh1.d(note2.letter, "rest") || note2.pitch != note.pitch || !kh1.d(note2.letter, note.letter) || note2.style == NoteStyle.STOP || note2.noteRest == NoteRest.STOP) ? false : true;
    }

    /**
     * Scans the holder map in iteration order for the first key whose id equals i. An entry found
     * with a non-null holder ends in UnsupportedOps.throwUnsupported. A missing id or a null
     * holder returns normally.
     */
    public static final void checkLayoutNodeHolder(LayoutOwner layoutOwner, int i) {
        Iterator it = ((Iterable) layoutOwner.getLayoutNodeToHolder().entrySet()).iterator();
        Object obj;
        do {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
        } while (((LayoutNodeKey) ((Map.Entry) obj).getKey()).id != i);
        Map.Entry entry = (Map.Entry) obj;
        if (entry != null && entry.getValue() != null) {
            UnsupportedOps.throwUnsupported();
        }
    }

    /**
     * Input 0 throws. Other codes are converted through StringUtils.ordinal, ordinals 0 to 5 are
     * returned unchanged, and anything else goes to Assertions.unreachable.
     */
    public static final int toResultType(int i) {
        if (i == 0) {
            throw null;
        }
        int i2 = StringUtils.ordinal(i);
        if (i2 == 0) {
            return 0;
        }
        if (i2 == 1) {
            return 1;
        }
        if (i2 == 2) {
            return 2;
        }
        if (i2 == 3) {
            return 3;
        }
        if (i2 == 4) {
            return 4;
        }
        if (i2 == 5) {
            return 5;
        }
        Assertions.unreachable();
        return 0;
    }

    /**
     * The counterpart of wrapThrowable: a WrappedThrowable has its cause rethrown unchecked. Any
     * other object, null included, returns normally.
     */
    public static final void unwrapAndThrow(Object obj) {
        if (obj instanceof WrappedThrowable) {
            throw sneakyThrow(((WrappedThrowable) obj).cause);
        }
    }

    /**
     * Installs the packaged baseline profile. It first skips the install when the stored timestamp
     * matches, unless z forces it. It then checks that the target profile file is writable, reads
     * and checks the asset profile, merges metadata on API 31 and above, transcodes the result,
     * and writes it under a file lock. Each outcome is reported to the callback as a numeric code.
     * ProfileStatus.setInstalled receives true only when a forced install succeeds.
     */
    public static void installBaselineProfile(Context context, Executor executor, ProfileCallback profileCallback, boolean z) {
        Context applicationContext = context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
        AssetManager assets = applicationContext.getAssets();
        String name = new File(applicationInfo.sourceDir).getName();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e3) {
            profileCallback.reportSafe(7, e3);
            ProfileStatus.setInstalled(context, false);
            return;
        }
        File filesDir = context.getFilesDir();
        // With z false, an unchanged lastUpdateTime, read back from the file written by
        // writeProfileTimestamp, ends the call early. In that case code 2 is reported and the
        // status is set to false.
        if (!z) {
            File file2 = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
            boolean z2 = false;
            if (file2.exists()) {
                try {
                    long readLong;
                    try (DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file2))) {
                        readLong = dataInputStream.readLong();
                    }
                    z2 = readLong == packageInfo.lastUpdateTime;
                    if (z2) {
                        profileCallback.reportSafe(2, null);
                    }
                } catch (IOException unused) {
                    // An unreadable timestamp means the profile is installed again.
                }
            }
            if (z2) {
                Log.d("ProfileInstaller", "Skipping profile installation for " + context.getPackageName());
                ProfileStatus.setInstalled(context, false);
                return;
            }
        }
        Log.d("ProfileInstaller", "Installing profile for " + context.getPackageName());
        byte[] bArr3 = ProfileCodec.PROFILE_MAGIC;
        // The target is primary.prof inside this package's directory under the system's
        // current-profile path. The process must be able to write there or the install stops with
        // code 4.
        File file = new File(new File("/data/misc/profiles/cur/0", packageName), "primary.prof");
        ProfileInstallRequest profileInstallRequest = new ProfileInstallRequest(assets, executor, profileCallback, name, file);
        byte[] bArr4 = profileInstallRequest.profileBytes;
        // A request that produced no profile bytes is reported with code 3 and the SDK level, and
        // nothing is written.
        if (bArr4 == null) {
            profileInstallRequest.report(3, Build.VERSION.SDK_INT);
            ProfileStatus.setInstalled(context, false);
            return;
        }
        // The target must already exist and be writable, or be creatable now. Otherwise code 4
        // ends the call before any asset is read.
        if (file.exists()) {
            if (!file.canWrite()) {
                profileInstallRequest.report(4, null);
                ProfileStatus.setInstalled(context, false);
                return;
            }
        } else {
            boolean created;
            try {
                created = file.createNewFile();
            } catch (IOException unused2) {
                created = false;
            }
            if (!created) {
                profileInstallRequest.report(4, null);
                ProfileStatus.setInstalled(context, false);
                return;
            }
        }
        // Set here so that the aotSupported guards further down pass on this path.
        profileInstallRequest.aotSupported = true;
        FileInputStream openAsset;
        try {
            openAsset = profileInstallRequest.openAsset(assets, "dexopt/baseline.prof");
        } catch (FileNotFoundException e) {
            profileCallback.reportSafe(6, e);
            openAsset = null;
        } catch (IOException e) {
            profileCallback.reportSafe(7, e);
            openAsset = null;
        }
        if (openAsset != null) {
            ProfileEntry[] profileEntryArr = null;
            try {
                try {
                    // The asset starts with a 4-byte magic, which must equal PROFILE_MAGIC,
                    // followed by a 4-byte version passed on to readProfile. A wrong magic is
                    // reported as code 8 and an I/O error as code 7, and either leaves
                    // compiledProfile null.
                    if (!Arrays.equals(bArr3, NoteUtils2.readBytes(openAsset, 4))) {
                        throw new IllegalStateException("Invalid magic");
                    }
                    profileEntryArr = ProfileCodec.readProfile(openAsset, NoteUtils2.readBytes(openAsset, 4), profileInstallRequest.apkName);
                } catch (IOException e6) {
                    profileCallback.reportSafe(7, e6);
                } catch (IllegalStateException e7) {
                    profileCallback.reportSafe(8, e7);
                }
            } finally {
                try {
                    openAsset.close();
                } catch (IOException e4) {
                    profileCallback.reportSafe(7, e4);
                }
            }
            profileInstallRequest.compiledProfile = profileEntryArr;
        }
        ProfileEntry[] profileEntryArr2 = profileInstallRequest.compiledProfile;
        // Metadata is merged only when the base profile parsed and the device runs API 31 or
        // higher. A missing .profm asset reports code 9 but keeps the base profile. A bad metadata
        // magic clears compiledProfile, so nothing is written.
        if (profileEntryArr2 != null && Build.VERSION.SDK_INT >= 31) {
            try (FileInputStream openAsset2 = profileInstallRequest.openAsset(assets, "dexopt/baseline.profm")) {
                if (openAsset2 != null) {
                    if (!Arrays.equals(ProfileCodec.META_MAGIC, NoteUtils2.readBytes(openAsset2, 4))) {
                        throw new IllegalStateException("Invalid magic");
                    }
                    profileInstallRequest.compiledProfile = ProfileCodec.readMetaProfile(openAsset2, NoteUtils2.readBytes(openAsset2, 4), bArr4, profileEntryArr2);
                }
            } catch (FileNotFoundException e8) {
                profileCallback.reportSafe(9, e8);
            } catch (IOException e9) {
                profileCallback.reportSafe(7, e9);
            } catch (IllegalStateException e10) {
                profileInstallRequest.compiledProfile = null;
                profileCallback.reportSafe(8, e10);
            }
        }
        ProfileCallback profileCallback2 = profileInstallRequest.callback;
        ProfileEntry[] profileEntryArr3 = profileInstallRequest.compiledProfile;
        byte[] bArr5 = profileInstallRequest.profileBytes;
        if (profileEntryArr3 != null && bArr5 != null) {
            if (!profileInstallRequest.aotSupported) {
                IllegalStateHelper.logWarning("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                return;
            }
            // The output bytes are the magic, then the target version bytes, then the transcoded
            // body. If writeProfile returns false, code 5 is reported and mergedBytes stays null,
            // so the write step below is skipped.
            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                byteArrayOutputStream.write(bArr3);
                byteArrayOutputStream.write(bArr5);
                if (ProfileCodec.writeProfile(byteArrayOutputStream, bArr5, profileEntryArr3)) {
                    profileInstallRequest.mergedBytes = byteArrayOutputStream.toByteArray();
                } else {
                    profileCallback2.reportSafe(5, null);
                    profileInstallRequest.compiledProfile = null;
                }
            } catch (IOException e11) {
                profileCallback2.reportSafe(7, e11);
            } catch (IllegalStateException e12) {
                profileCallback2.reportSafe(8, e12);
            }
            // The parsed entries are no longer needed once transcoding is done, so they are
            // released on every path.
            profileInstallRequest.compiledProfile = null;
        }
        boolean installed;
        byte[] bArr6 = profileInstallRequest.mergedBytes;
        if (bArr6 == null) {
            installed = false;
        } else {
            if (!profileInstallRequest.aotSupported) {
                IllegalStateHelper.logWarning("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                return;
            }
            try {
                // tryLock returns null when another process holds a lock on the file. That case is
                // turned into an IOException, reported as code 7, so the profile is never written
                // without the lock.
                try (InputStream byteArrayInputStream = new ByteArrayInputStream(bArr6);
                     FileOutputStream fileOutputStream = new FileOutputStream(profileInstallRequest.targetFile);
                     FileChannel channel = fileOutputStream.getChannel();
                     FileLock tryLock = channel.tryLock()) {
                    if (tryLock == null || !tryLock.isValid()) {
                        throw new IOException("Unable to acquire a lock on the underlying file channel.");
                    }
                    // Copies the merged bytes to the file in 512-byte chunks until the in-memory
                    // stream is exhausted.
                    byte[] bArr7 = new byte[512];
                    while (true) {
                        int read = byteArrayInputStream.read(bArr7);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(bArr7, 0, read);
                    }
                    profileInstallRequest.report(1, null);
                }
                installed = true;
            } catch (FileNotFoundException e13) {
                profileInstallRequest.report(6, e13);
                installed = false;
            } catch (IOException e14) {
                profileInstallRequest.report(7, e14);
                installed = false;
            } finally {
                // Both buffers are cleared whether the write succeeded or failed, so the request
                // object does not keep the profile in memory.
                profileInstallRequest.mergedBytes = null;
                profileInstallRequest.compiledProfile = null;
            }
        }
        // The timestamp is written only after a successful install, so a failed attempt is retried
        // on the next call even when z is false.
        if (installed) {
            writeProfileTimestamp(packageInfo, filesDir);
        }
        ProfileStatus.setInstalled(context, installed && z);
    }

    public static Writer newStringBuilderWriter(StringBuilder sb) {
        return new StringBuilderWriter(sb);
    }

    /**
     * Returns i + 1 for i from 0 to 5, and 1 for any other value. For example, 2 gives 3 and 9
     * gives 1.
     */
    public static int indexToValue(int i) {
        int[] iArr = {1, 2, 3, 4, 5, 6};
        for (int i2 = 0; i2 < 6; i2++) {
            int i3 = iArr[i2];
            if (i3 == 0) {
                throw null;
            }
            if (i3 - 1 == i) {
                return i3;
            }
        }
        return 1;
    }

    /**
     * Returns true as soon as a swap succeeds. The loop keeps retrying while the field still holds
     * the expected object, and returns false once it holds something else.
     */
    public static boolean compareAndSetObjectLoop(Unsafe unsafe, FieldHolder fieldHolder, long j, Object obj, Object obj2) {
        do {
            if (unsafe.compareAndSwapObject(fieldHolder, j, obj, obj2)) {
                return true;
            }
        } while (unsafe.getObject(fieldHolder, j) == obj || unsafe.getObject(fieldHolder, j) == obj);
        return false;
    }

    /**
     * Looks up a generated protobuf extension registry loader by class name through this class's
     * loader. When that class is absent, it collects registries from the iterator below and
     * returns null for none, the single registry for one, or the result of a reflective static
     * combine call for several.
     */
    public static oc4 loadExtensionRegistry() {
        ClassLoader classLoader = DictationUtils.class.getClassLoader();
        if (oc4.class.equals(oc4.class)) {
            Class loaderClass = null;
            try {
                loaderClass = Class.forName("com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader", true, classLoader);
            } catch (ClassNotFoundException unused) {
                // Not present: fall back to the service loader path below.
            }
            if (loaderClass != null) {
                try {
                    if (loaderClass.getConstructor().newInstance() != null) {
                        throw new ClassCastException();
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                throw null;
            }
        }
        Iterator iterator;
        try {
            iterator = Arrays.asList(new DictationUtils[0]).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        ArrayList list = new ArrayList();
        while (iterator.hasNext()) {
            try {
                if (iterator.next() != null) {
                    throw new ClassCastException();
                }
            } catch (ServiceConfigurationError e) {
                Logger.getLogger(nc4.class.getName())
                        .logp(Level.SEVERE, "com.google.protobuf.GeneratedExtensionRegistryLoader", "load",
                                "Unable to load ".concat(oc4.class.getSimpleName()), e);
                continue;
            }
            throw null;
        }
        if (list.size() == 1) {
            return (oc4) list.get(0);
        }
        if (list.size() == 0) {
            return null;
        }
        try {
            Class[] parameterTypes = {Collection.class};
            return (oc4) oc4.class.getMethod("combine", parameterTypes).invoke(null, list);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Expected layout: an int count, then for each entry a UTF string, parsed as a Uri, and a
     * boolean. An empty array gives an empty set without opening any stream. Entries keep their
     * read order, and equal UriEntry values collapse into one. A read error is printed and the
     * entries read so far are returned. A null array throws at getClass.
     */
    public static final LinkedHashSet deserializeUriSet(byte[] bArr) {
        bArr.getClass();
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        if (bArr.length == 0) {
            return linkedHashSet;
        }
        try (ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr)) {
            try (ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream)) {
                int readInt = objectInputStream.readInt();
                for (int i = 0; i < readInt; i++) {
                    Uri parse = Uri.parse(objectInputStream.readUTF());
                    boolean readBoolean = objectInputStream.readBoolean();
                    linkedHashSet.add(new UriEntry(Objects.requireNonNull(parse), readBoolean));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return linkedHashSet;
    }

    /**
     * The miss ratio is misses divided by total. An entry is produced only when the ratio is below
     * 0.5, with severity (0.5 - ratio) / 0.5. For example, 1 of 4 gives 0.25 and severity 0.5, and
     * 0 of 4 gives severity 1.0. A null object or a zero total gives null.
     */
    public static ErrorEntry detectAccidentalMiss(CountStats countStats) {
        if (countStats != null && countStats.total > 0) {
            double d = (double) countStats.misses / countStats.total;
            if (d < 0.5d) {
                return new ErrorEntry(NoteErrorType.ACCIDENTAL_MISS, (0.5d - d) / 0.5d);
            }
            return null;
        }
        return null;
    }

    /**
     * Left is checked before right. For example, left 0.9 and right 0.3 differ by 0.6, above the
     * 0.4 limit, giving BALANCE_DECREASE with severity (0.6 - 0.4) / 0.4 = 0.5. A difference of
     * exactly 0.4 either way gives null.
     */
    public static ErrorEntry detectBalanceFeedback(SegmentStats segmentStats) {
        if (segmentStats != null) {
            double d = segmentStats.left;
            double d2 = segmentStats.right;
            double d3 = d - d2;
            if (d3 > 0.4d) {
                return new ErrorEntry(NoteErrorType.BALANCE_DECREASE, (d3 - 0.4d) / 0.4d);
            }
            double d4 = d2 - d;
            if (d4 > 0.4d) {
                return new ErrorEntry(NoteErrorType.BALANCE_INCREASE, (d4 - 0.4d) / 0.4d);
            }
            return null;
        }
        return null;
    }

    /**
     * Ascending and descending leaps are judged separately, each with a 0.4 ratio limit and
     * severity (0.4 - ratio) / 0.4. The more severe entry is returned. For example, 1 of 5
     * ascending gives 0.5 and 0 of 3 descending gives 1.0, so the descending entry wins. A side
     * with a zero total is skipped.
     */
    public static ErrorEntry detectLeapMiss(IntervalStats intervalStats) {
        if (intervalStats == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        if (intervalStats.ascendingTotal > 0) {
            double d = (double) intervalStats.ascendingMisses / intervalStats.ascendingTotal;
            if (d < 0.4d) {
                arrayList.add(new ErrorEntry(NoteErrorType.ASCENDING_LEAP_MISS, (0.4d - d) / 0.4d));
            }
        }
        if (intervalStats.descendingTotal > 0) {
            double d2 = (double) intervalStats.descendingMisses / intervalStats.descendingTotal;
            if (d2 < 0.4d) {
                arrayList.add(new ErrorEntry(NoteErrorType.DESCENDING_LEAP_MISS, (0.4d - d2) / 0.4d));
            }
        }
        // Pick the entry with the highest severity; the first one wins ties.
        ErrorEntry best = null;
        Iterator iterator = arrayList.iterator();
        if (iterator.hasNext()) {
            best = (ErrorEntry) iterator.next();
            double severity = best.severity;
            while (iterator.hasNext()) {
                ErrorEntry candidate = (ErrorEntry) iterator.next();
                if (Double.compare(severity, candidate.severity) < 0) {
                    best = candidate;
                    severity = candidate.severity;
                }
            }
        }
        return best;
    }

    /**
     * For example, a call with -1 and "count" throws with the message "count (-1) must be >= 0".
     * Zero passes.
     */
    public static void checkNonNegative(long j, String str) {
        if (j < 0) {
            throw new IllegalArgumentException(str + " (" + j + ") must be >= 0");
        }
    }

    /**
     * Same pattern as detectAccidentalMiss, but with a 0.4 limit: 1 of 10 gives a ratio of 0.1 and
     * severity 0.75. A null object or a zero total gives null.
     */
    public static ErrorEntry detectNoteAfterRestMiss(RhythmStats rhythmStats) {
        if (rhythmStats != null && rhythmStats.total > 0) {
            double d = (double) rhythmStats.misses / rhythmStats.total;
            if (d < 0.4d) {
                return new ErrorEntry(NoteErrorType.NOTE_AFTER_REST_MISS, (0.4d - d) / 0.4d);
            }
            return null;
        }
        return null;
    }

    /**
     * A ratio below 0.4 yields NOTE_AFTER_TIE_MISS with severity (0.4 - ratio) / 0.4. A null
     * object or a zero total gives null.
     */
    public static ErrorEntry detectNoteAfterTieMiss(ResultCounts resultCounts) {
        if (resultCounts != null && resultCounts.total > 0) {
            double d = (double) resultCounts.misses / resultCounts.total;
            if (d < 0.4d) {
                return new ErrorEntry(NoteErrorType.NOTE_AFTER_TIE_MISS, (0.4d - d) / 0.4d);
            }
            return null;
        }
        return null;
    }

    /**
     * The argument must not be null, because it is dereferenced without a check. At least 4 notes
     * are needed. One direction must exceed a 0.3 share while the other stays at or below 0.1. For
     * example, 5 sharp and 1 flat out of 10 gives shares 0.5 and 0.1, so PITCH_SHARP with severity
     * (0.5 - 0.3) / 0.3 ≈ 0.67. When both shares are high, null is returned.
     */
    public static ErrorEntry detectPitchError(PitchCounts pitchCounts) {
        if (pitchCounts.total > 3) {
            double d = (double) pitchCounts.sharp / pitchCounts.total;
            double d2 = (double) pitchCounts.flat / pitchCounts.total;
            if (d > 0.3d && d2 <= 0.1d) {
                return new ErrorEntry(NoteErrorType.PITCH_SHARP, (d - 0.3d) / 0.3d);
            }
            if (d2 > 0.3d && d <= 0.1d) {
                return new ErrorEntry(NoteErrorType.PITCH_FLAT, (d2 - 0.3d) / 0.3d);
            }
            return null;
        }
        return null;
    }

    /**
     * The high-note ratio is divided by total, while the low-note ratio is divided by lowTotal.
     * Each side yields an entry below a 0.5 ratio, with severity (0.5 - ratio) / 0.5, and the more
     * severe one is returned.
     */
    public static ErrorEntry detectRangeError(PitchStats pitchStats) {
        if (pitchStats == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        if (pitchStats.total > 0) {
            double d = (double) pitchStats.highMisses / pitchStats.total;
            if (d < 0.5d) {
                arrayList.add(new ErrorEntry(NoteErrorType.HIGH_NOTES_FLAT, (0.5d - d) / 0.5d));
            }
        }
        if (pitchStats.lowTotal > 0) {
            double d2 = (double) pitchStats.lowMisses / pitchStats.lowTotal;
            if (d2 < 0.5d) {
                arrayList.add(new ErrorEntry(NoteErrorType.LOW_NOTES_SHARP, (0.5d - d2) / 0.5d));
            }
        }
        // Pick the entry with the highest severity; the first one wins ties.
        ErrorEntry best = null;
        Iterator iterator = arrayList.iterator();
        if (iterator.hasNext()) {
            best = (ErrorEntry) iterator.next();
            double severity = best.severity;
            while (iterator.hasNext()) {
                ErrorEntry candidate = (ErrorEntry) iterator.next();
                if (Double.compare(severity, candidate.severity) < 0) {
                    best = candidate;
                    severity = candidate.severity;
                }
            }
        }
        return best;
    }

    /**
     * Only the slow factor is scaled by d. For example, slowFactor 0.2 with d = 2 gives 0.4, above
     * 0.3, so RHYTHM_SLOW with severity about 0.33. The fast factor is tested only when the slow
     * check fails, against 0.2 and unscaled. The argument must not be null.
     */
    public static ErrorEntry detectRhythmError(AverageStats averageStats, double d) {
        double d2 = averageStats.slowFactor * d;
        if (d2 > 0.3d) {
            return new ErrorEntry(NoteErrorType.RHYTHM_SLOW, (d2 - 0.3d) / 0.3d);
        }
        if (averageStats.fastFactor > 0.2d) {
            return new ErrorEntry(NoteErrorType.RHYTHM_FAST, (averageStats.fastFactor - 0.2d) / 0.2d);
        }
        return null;
    }

    public static void checkRoundingNecessary(boolean z) {
        if (!z) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    /**
     * Below API 33, POST_NOTIFICATIONS is answered from whether notifications are enabled,
     * returning 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED). Other permissions are checked
     * for this process's pid and uid. A null permission goes to Assertions.fail, and 0 is returned
     * if that call returns.
     */
    public static int checkPermissionGranted(Context context, String str) {
        if (str != null) {
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
                if (new NotificationHelper(context).notificationManager.areNotificationsEnabled()) {
                    return 0;
                }
                return -1;
            }
            return context.checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid());
        }
        Assertions.fail("permission must be non-null");
        return 0;
    }

    /**
     * A ratio below 0.5 yields SUSTAIN_MISS. For example, 2 of 8 gives 0.25 and severity 0.5. A
     * null object or a zero total gives null.
     */
    public static ErrorEntry detectSustainMiss(NoteCounts noteCounts) {
        if (noteCounts != null && noteCounts.total > 0) {
            double d = (double) noteCounts.misses / noteCounts.total;
            if (d < 0.5d) {
                return new ErrorEntry(NoteErrorType.SUSTAIN_MISS, (0.5d - d) / 0.5d);
            }
            return null;
        }
        return null;
    }

    /**
     * Nodes are stored flat, five ints per node, in layout. Slot 3 holds the node's span, counting
     * the node itself and everything below it. Children start at i + 1, and each child's span
     * jumps to its next sibling until i + span is reached. Leaves are added depth-first, left to
     * right.
     */
    public static final void collectLeaves(NodeTree nodeTree, ArrayList arrayList, int i) {
        if (nodeTree.isLeaf(i)) {
            arrayList.add(nodeTree.valueAt(i));
            return;
        }
        int i2 = i + nodeTree.layout[(i * 5) + 3];
        for (int i3 = i + 1; i3 < i2; i3 += nodeTree.layout[(i3 * 5) + 3]) {
            collectLeaves(nodeTree, arrayList, i3);
        }
    }

    /**
     * getClass throws on a null argument, so a WrappedThrowable always carries a cause for
     * unwrapAndThrow to rethrow.
     */
    public static final WrappedThrowable wrapThrowable(Throwable th) {
        th.getClass();
        return new WrappedThrowable(th);
    }

    /**
     * A name ending in ".zip.001" gets a split-volume source over the volume files found next to
     * it. Any other file is opened read-only right away, which throws FileNotFoundException when
     * it is missing. For a multi-volume request, the starting index is the options size instead of
     * 0.
     */
    public static ArchiveSource openArchiveStream(ArchiveRequest archiveRequest) throws FileNotFoundException {
        if (archiveRequest.archiveFile.getName().endsWith(".zip.001")) {
            File file = archiveRequest.archiveFile;
            SplitZipSource splitZipSource = new SplitZipSource();
            File[] findVolumes = NoteUtils2.findVolumes(file);
            splitZipSource.volumes = new SplitZipVolumes(file, findVolumes);
            return splitZipSource;
        }
        File file = archiveRequest.archiveFile;
        boolean multiVolume = archiveRequest.multiVolume;
        int size = archiveRequest.options.size;
        SingleFileSource singleFileSource = new SingleFileSource();
        singleFileSource.currentIndex = 0;
        singleFileSource.singleByteBuffer = new byte[1];
        singleFileSource.randomAccessFile = new RandomAccessFile(file, "r");
        singleFileSource.file = file;
        singleFileSource.multiVolume = multiVolume;
        singleFileSource.size = size;
        if (multiVolume) {
            singleFileSource.currentIndex = size;
        }
        return singleFileSource;
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Descends into directories, but delete is called only on non-directories, and its result is
     * ignored. Writing the recursive call before "&& z" keeps recursion going after one child
     * fails. False is returned only when a directory cannot be listed.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null) {
                return false;
            }
            boolean z = true;
            for (File file2 : listFiles) {
                z = deleteRecursively(file2) && z;
            }
            return z;
        }
        file.delete();
        return true;
    }

    public static boolean objectsEqual(Object obj, Object obj2) {
        // Null-safe equality: two nulls are equal, and a null is never equal to a non-null value.
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * Binary search over a list sorted by TaggedValue.index. A negative comparison result moves
     * the lower bound up, a positive one moves the upper bound down, and zero returns the hit. A
     * miss returns -(insertionPoint + 1), so the result is negative even for insertion point 0.
     * The unsigned shift keeps the midpoint from overflowing.
     */
    public static final int binarySearchIndex(int i, ArrayList arrayList) {
        int size = arrayList.size() - 1;
        int i2 = 0;
        while (i2 <= size) {
            int i3 = (i2 + size) >>> 1;
            int compare = kh1.n(((TaggedValue) arrayList.get(i3)).index, i);
            if (compare < 0) {
                i2 = i3 + 1;
            } else if (compare <= 0) {
                return i3;
            } else {
                size = i3 - 1;
            }
        }
        return -(i2 + 1);
    }

    /**
     * Only exact durations are recognised: 2 is a half, 1.5 a dotted quarter, 1 a quarter, and 0.5
     * an eighth. Any other value, such as 0.75, leaves beatUnit and dotted as they were.
     */
    public static final void applyDurationNoteType(Note note) {
        double d = note.duration;
        if (d == 2.0d) {
            note.beatUnit = BeatUnit.HALF;
            note.dotted = false;
        } else if (d == 1.5d) {
            note.beatUnit = BeatUnit.QUARTER;
            note.dotted = true;
        } else if (d == 1.0d) {
            note.beatUnit = BeatUnit.QUARTER;
            note.dotted = false;
        } else if (d == 0.5d) {
            note.beatUnit = BeatUnit.EIGHTH;
            note.dotted = false;
        }
    }

    public static final ContinuationElement toCoroutineDispatcher(Executor executor) {
        return new ExecutorDispatcher(executor);
    }

    public static final ResolvedType unwrapDelegate(TypeDescriptor typeDescriptor) {
        typeDescriptor.getClass();
        return typeDescriptor instanceof WrappedTypeDescriptor ? unwrapDelegate(((WrappedTypeDescriptor) typeDescriptor).delegate) : null;
    }

    /**
     * Cached lists are keyed first by the resources and theme pair, then by resource id. A hit
     * counts only while the stored configuration equals the current one and the theme hash
     * matches, with 0 standing for no theme. Otherwise the cached entry is removed. The lock is
     * held only around cache reads and writes, so inflation runs outside it.
     */
    public static ColorStateList getColorStateListCompat(Context context, int i) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        OrientationListener orientationListener = new OrientationListener(resources, theme);
        ColorStateList colorStateList = null;
        synchronized (FontLoader.CACHE_LOCK) {
            SparseArray sparseArray = (SparseArray) FontLoader.colorStateListCache.get(orientationListener);
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorCacheEntry colorCacheEntry = (ColorCacheEntry) sparseArray.get(i);
                if (colorCacheEntry != null) {
                    if (colorCacheEntry.configuration.equals(resources.getConfiguration())
                            && (theme == null ? colorCacheEntry.themeHash == 0 : colorCacheEntry.themeHash == theme.hashCode())) {
                        colorStateList = colorCacheEntry.colorStateList;
                    } else {
                        // Stale entry for another configuration or theme.
                        sparseArray.remove(i);
                    }
                }
            }
        }
        if (colorStateList != null) {
            return colorStateList;
        }
        // One TypedValue is kept in the holder and reused instead of being allocated on every
        // call.
        TypedValue typedValue = (TypedValue) FontLoader.typedValueHolder.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            FontLoader.typedValueHolder.set(typedValue);
        }
        resources.getValue(i, typedValue, true);
        int i2 = typedValue.type;
        ColorStateList colorStateList2 = null;
        // Plain color values are left to the framework; only XML resources are inflated here.
        if (i2 < 28 || i2 > 31) {
            // Inflation failures are only logged. The framework lookup below then supplies the
            // result, and that result is not cached.
            XmlResourceParser xml = resources.getXml(i);
            try {
                colorStateList2 = ColorStateListInflater.createFromXml(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        // Only lists inflated here are cached, together with the configuration they were built
        // for, so the check above can notice a configuration change.
        if (colorStateList2 != null) {
            synchronized (FontLoader.CACHE_LOCK) {
                WeakHashMap weakHashMap = FontLoader.colorStateListCache;
                SparseArray sparseArray2 = (SparseArray) weakHashMap.get(orientationListener);
                if (sparseArray2 == null) {
                    sparseArray2 = new SparseArray();
                    weakHashMap.put(orientationListener, sparseArray2);
                }
                sparseArray2.append(i, new ColorCacheEntry(colorStateList2, orientationListener.resources.getConfiguration(), theme));
            }
        } else {
            colorStateList2 = resources.getColorStateList(i, theme);
        }
        return colorStateList2;
    }

    /**
     * Copies every note and replaces the pitch of each note whose index is in noteIndexesModified.
     * Each new letter is derived from the previous non-rest note. A failure at any point returns
     * EmptyStaveList instead of a partial list. The caller's notes are never modified, because
     * changes are made on copies.
     */
    public static final List generateIncorrectOptions(List notes, KeySignature keySignature, Clef clef, boolean z, Difficulty difficulty, Set<Integer> noteIndexesModified) {
        if (noteIndexesModified.isEmpty()) {
            Log.w("DictationLib", "[Warning] The provided 'noteIndexesModified', is empty.");
            return EmptyStaveList.INSTANCE;
        }
        ArrayList arrayList = new ArrayList();
        int tonicIndex = NoteUtils.getTonicIndex(clef, keySignature, z);
        List list = NoteUtils.PITCH_NAMES;
        String str = null;
        for (int i = 0; i < notes.size(); i++) {
            Note note = (Note) notes.get(i);
            Note copy = Note.copy(note);
            // A modified note needs an earlier non-rest note to measure from, so modifying index
            // 0, or a note preceded only by rests, fails.
            if (noteIndexesModified.contains(Integer.valueOf(i))) {
                if (str == null) {
                    Log.e("DictationLib", "[Error] Failed to find the letter notation of a previous non rest note.");
                    return EmptyStaveList.INSTANCE;
                }
                int indexOf = list.indexOf(str);
                if (indexOf == -1) {
                    return EmptyStaveList.INSTANCE;
                }
                int indexOf1 = list.indexOf(copy.letterName());
                if (indexOf1 == -1) {
                    return EmptyStaveList.INSTANCE;
                }
                // Interval from the previous sounding note to this one.
                int indexOf2 = indexOf1 - indexOf;
                // indexOf2 above is the step distance in PITCH_NAMES from the previous sounding
                // letter to the correct one. The loop below picks a seed offset from the previous
                // letter that lands near, but normally not on, the correct one.
                double d = 0.0d;
                String str2 = null;
                int i2 = 0;
                int i3 = -1;
                Accidental accidental;
                while (true) {
                    // The loop ends once a seed gives a letter and a pitch inside the clef's
                    // range. A non-NONE accidental raises the stored pitch by 1.0.
                    if (str2 != null && NoteUtils.isInClefRange(d, clef)) {
                        if (z) {
                            accidental = Accidental.NONE;
                        } else {
                            TrainingSession settings = SightSingingUtilsKt.getSettings();
                            accidental = SightSingingUtilsKt.getAccidental(i3, tonicIndex, z, keySignature, settings.scaleMode, settings.getHarmonyMode(), null);
                        }
                        if (accidental != Accidental.NONE) {
                            d += 1.0d;
                        }
                        break;
                    }
                    int offset;
                    // INTRODUCTORY mirrors the interval around the previous note: a step of +3
                    // gives a seed 3 below. Otherwise, a step of +2 gives +1, and a step of +1
                    // gives +2, or 0 one time in ten when nextInt picks 0. A step of 0 gives ±1.
                    // Steps of -1 and -2 mirror the positive cases, and larger steps give 1 or 2
                    // in the step's direction.
                    if (difficulty == Difficulty.INTRODUCTORY) {
                        offset = indexOf2 * (-1);
                    } else if (indexOf2 > 2) {
                        offset = RandomProvider.INSTANCE.random().nextBoolean() ? 2 : 1;
                    } else if (indexOf2 == 2) {
                        offset = 1;
                    } else if (indexOf2 == 1) {
                        offset = RandomProvider.INSTANCE.nextInt(0, 10) == 0 ? 0 : 2;
                    } else if (indexOf2 == 0) {
                        offset = RandomProvider.INSTANCE.random().nextBoolean() ? 1 : -1;
                    } else if (indexOf2 == -1) {
                        offset = RandomProvider.INSTANCE.nextInt(0, 10) == 0 ? 0 : -2;
                    } else if (indexOf2 == -2) {
                        offset = -1;
                    } else {
                        offset = RandomProvider.INSTANCE.random().nextBoolean() ? -1 : -2;
                    }
                    i3 = offset + indexOf;
                    // A seed outside PITCH_NAMES fails immediately instead of retrying, so a
                    // previous note near either end of the list with a large offset ends the whole
                    // generation.
                    if (i3 < 0 || i3 >= list.size()) {
                        Log.e("DictationLib", "[Error] The generated letter seed index, " + i3 + ", is not valid.");
                        return EmptyStaveList.INSTANCE;
                    }
                    d = NoteUtils2.pitchOf((String) list.get(i3), keySignature);
                    str2 = NoteUtils2.letterOf(d, keySignature, false);
                    i2++;
                    // Random offsets can keep landing outside the clef range, so the search gives
                    // up after 10000 tries.
                    if (i2 > 10000) {
                        Log.e("DictationLib", "[Error] Failed to find a valid new letter notation for an incorrect answer option in pitch.");
                        return EmptyStaveList.INSTANCE;
                    }
                }
                copy.pitch = d;
                copy.letter = str2;
                copy.accidental = accidental;
                // The stem direction is recomputed from the new pitch, so the copy is drawn
                // correctly for its new position.
                copy.direction = NoteUtils2.isAbove(copy, clef) ? NoteAccidental.DOWN : NoteAccidental.UP;
                arrayList.add(copy);
                // selectNotesToModify can pick a note together with its predecessor. When the next
                // index is also selected, it gets the same new pitch and is consumed here, so the
                // pair stays a repeated note.
                if (noteIndexesModified.contains(Integer.valueOf(i + 1))) {
                    Note copy2 = Note.copy((Note) notes.get(i + 1));
                    copy2.pitch = d;
                    copy2.letter = str2;
                    copy2.accidental = accidental;
                    copy2.direction = NoteUtils2.isAbove(copy2, clef) ? NoteAccidental.DOWN : NoteAccidental.UP;
                    arrayList.add(copy2);
                    i++;
                }
            } else {
                arrayList.add(copy);
            }
            // The previous sounding letter is taken from the original note, not the changed copy,
            // so later intervals are measured against the correct melody.
            if (!kh1.d(note.letter, "rest")) {
                str = note.letterName();
            }
        }
        return arrayList;
    }

    /**
     * Scans from the last note back to index 1 and stops at the first eligible note that wins a
     * random draw. Eligible means not in consecutiveNotes, not a rest, not the last sounding note,
     * and not marked START, STOP or STOP_START. If the note can continue from its predecessor, the
     * predecessor is selected as well. A full pass without a pick starts over, up to 10000 passes.
     */
    public static final Set selectNotesToModify(List notes, Set<Integer> consecutiveNotes) {
        Set linkedHashSet = new LinkedHashSet();
        int size = notes.size();
        int attempts = 0;
        while (linkedHashSet.isEmpty()) {
            // Becomes true once a non-rest note has been seen, scanning from the end.
            boolean z = false;
            for (int i = size - 1; i > 0; i--) {
                Note note = (Note) notes.get(i);
                int i2 = i - 1;
                Note note2 = (Note) notes.get(i2);
                if (!consecutiveNotes.contains(Integer.valueOf(i)) && !kh1.d(note.letter, "rest") && z
                        && !zo4.B(new NoteStyle[]{NoteStyle.START, NoteStyle.STOP, NoteStyle.STOP_START}).contains(note.style)
                        && !zo4.B(new NoteRest[]{NoteRest.START, NoteRest.STOP}).contains(note.noteRest)) {
                    // A note is taken either when nextInt(0, size - 2) yields 0, or when it can
                    // continue from a predecessor outside consecutiveNotes and a second draw of
                    // nextInt(0, 2) yields 0.
                    if (RandomProvider.INSTANCE.nextInt(0, size - 2) == 0 || (!consecutiveNotes.contains(Integer.valueOf(i2)) && canContinue(note, note2) && RandomProvider.INSTANCE.nextInt(0, 2) == 0)) {
                        // The predecessor is added only when it is not index 0, is not in
                        // consecutiveNotes, and forms a continuable pair. generateIncorrectOptions
                        // then gives both notes the same pitch.
                        boolean canContinue = i > 1 && !consecutiveNotes.contains(Integer.valueOf(i2)) && canContinue(note, note2);
                        linkedHashSet.add(Integer.valueOf(i));
                        if (canContinue) {
                            linkedHashSet.add(Integer.valueOf(i2));
                        }
                        break;
                    }
                }
                // Set after the eligibility check, so the last non-rest note of the melody is
                // never chosen itself.
                if (!z && !kh1.d(note.letter, "rest")) {
                    z = true;
                }
            }
            if (++attempts > 10000) {
                Log.w("DictationLib", "[Warning] Failed to find a note to be modified for an incorrect answer option in pitch.");
                return EmptyIndexSet.INSTANCE;
            }
        }
        return linkedHashSet;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as an unchecked type, so checked exceptions pass through
        // without being declared. The RuntimeException return type lets callers write "throw
        // sneakyThrow(e)" so that the statement ends control flow.
        throw (T) thrown;
    }
}
