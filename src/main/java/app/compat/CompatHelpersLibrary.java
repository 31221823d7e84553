/*
 * A set of unrelated static helpers that share no state. They cover single-element
 * coroutine-context operations, adding suppressed exceptions and rethrowing unchecked, reading a
 * timestamp from a byte buffer, string and byte formatting, edge-effect and drawable calls chosen
 * by API level, copying files for temporary font files, computing the next run time of scheduled
 * work, checking index ranges, and a permission check that also consults app ops.
 * createTempFontFile, writeRawResourceToFile, copyStreamToFile and closeQuietly form one path that
 * writes a raw resource into a fresh cache file.
 */
package app.compat;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EdgeEffect;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.daldavel.android.sightsinging.setting.Setting;
import app.util.AppHelpers;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.puredata.core.PdBase;

import lambdas.Map2;
import app.dispatch.PositionedException;
import app.drill.Note;
import app.drill.PianoTuning;
import app.drill.PlaybackSound;
import app.drill.TuningStandard;
import coroutine.CoroutineContext;
import coroutine.EmptyCoroutineContext;
import coroutine.Element;
import coroutine.Key;
import work.BackoffPolicy;
import util.HashUtils;
import jvm.Intrinsics;

/**
 * Its abstract layout and gesture queries must be supplied by subclasses. Nothing in this class
 * calls them.
 */
public abstract class CompatHelpersLibrary implements q0.f_2 {
   public abstract int getMinHeight();
   public abstract int getMaxHeight();
   public abstract int getScrollRange();
   public abstract int getViewOffset(View view);
   public abstract boolean isOverscrolled(float value);
   public abstract void applyMargins(ViewGroup.MarginLayoutParams layoutParams, int position, int size);
   public abstract int getChildWidth(View view, ViewGroup.MarginLayoutParams layoutParams);
   public abstract int getMarginStart(ViewGroup.MarginLayoutParams layoutParams);
   public abstract ViewPropertyAnimator animateView(View view, int target);
   public abstract long getAnimationDuration();
   public abstract float getDensityScaled(int value);
   public abstract int getBehaviorIndex(CoordinatorLayout coordinatorLayout);
   public abstract boolean canSwipeView(View view, float velocity);
   public abstract boolean isFlingAllowed(float velocityX, float velocityY);
   public abstract boolean isViewScrollable(View view);
   public abstract int getHeaderSize();
   public abstract int getPeekHeight();
   public abstract int getCurrentState();
   /**
    * For a single element, removing its own key leaves an empty context; removing any other key
    * leaves the element unchanged.
    */
   public static CoroutineContext minusKeyOf(Element element, Key key) {
      Intrinsics.f(key, "key");
      return Intrinsics.b(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
   }
   /**
    * A single element answers only for its own key.
    */
   public static Element getElementOrNull(Element element, Key key) {
      Intrinsics.f(key, "key");
      if(Intrinsics.b(element.getKey(), key)) {
         return element;
      }
      return null;
   }
   public static CoroutineContext plusContext(Element element, CoroutineContext context) {
      Intrinsics.f(context, "context");
      // Adding to an empty context yields just this element. Otherwise the context is folded,
      // starting from the element, with Map2(5) combining each step.
      if(context == EmptyCoroutineContext.INSTANCE) {
         return element;
      }
      return (CoroutineContext)context.fold(element, new Map2(5));
   }
   /**
    * Skips self-suppression, which Throwable.addSuppressed rejects. When hd.a_2.a holds a value
    * below 19, it invokes the method in gd.a_2.a, or does nothing if that is null. Any throwable
    * from either path is rethrown unchanged.
    */
   public static void addSuppressedCompat(Throwable e, Throwable exception) {
      try {
         Intrinsics.f(e, "<this>");
         Intrinsics.f(exception, "exception");
         if(e != exception) {
            Integer sdkVersion = hd.a_2.a;
            if(sdkVersion != null && sdkVersion.intValue() < 19) {
               Method addSuppressedMethod = gd.a_2.a;
               if(addSuppressedMethod != null) {
                  addSuppressedMethod.invoke(e, exception);
                  return;
               }
            } else {
               e.addSuppressed(exception);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }
   /**
    * Returns -9223372036854775807, one above Long.MIN_VALUE, on every reject. To go on, a() must
    * be at least 5, and the header from m() must have bit 23 clear, bits 8 to 20 equal to pid and
    * bit 5 set. Then z() must be at least 7 with bit 4 set, and a() must be at least 7.
    */
   public static long readTimestamp(r1.r_2 buffer, int position, int pid) {
      buffer.M(position);
      if(buffer.a() < 5) {
         return -9223372036854775807L;
      }
      int header = buffer.m();
      if((header & 8388608) != 0) {
         return -9223372036854775807L;
      }
      if(((header & 2096896) >> 8) != pid) {
         return -9223372036854775807L;
      }
      if((header & 32) != 0 && buffer.z() >= 7 && buffer.a() >= 7 && (buffer.z() & 16) == 16) {
         byte[] byteArray = new byte[6];
         buffer.k(byteArray, 0, 6);
         // Only the first five of the six bytes count, and just the top bit of byte 4 is kept,
         // which gives a 33-bit value. For example, bytes 00 00 00 01 80 give 2 + 1 = 3.
         return (byteArray[0] & 255L) << 25 | (byteArray[1] & 255L) << 17 | (byteArray[2] & 255L) << 9 | (byteArray[3] & 255L) << 1 | (byteArray[4] & 255L) >> 7;
      }
      return -9223372036854775807L;
   }
   /**
    * Erasure turns the cast into a no-op, so a checked throwable escapes without a throws clause.
    * The return type only lets callers write throw sneakyThrow(...).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
   // True when the strings match, or when current is wrapped in one pair of parentheses around other.
   public static final boolean isParenthesizedEquals(String current, String other) {
      Intrinsics.f(current, "current");
      if(current.equals(other)) {
         return true;
      }
      if(current.length() != 0) {
         // Tracks depth over the whole string, and prevlist holds the index. The check fails when
         // the first character is not '(' or when depth returns to zero before the last index.
         // "(a)" reaches zero only at the end, so its inner text goes on to the comparison.
         // "(a)(b)" fails at index 2, and "((a)" ends with depth 1.
         int nestedAt = 0;
         int depth = 0;
         int prevlist = 0;
         while(nestedAt < current.length()) {
            char charAt = current.charAt(nestedAt);
            int count = prevlist + 1;
            if(prevlist == 0 && charAt != '(') {
               return false;
            }
            if(charAt != '(') {
               if(charAt == ')' && --depth == 0 && prevlist != current.length() - 1) {
                  return false;
               }
            } else {
               depth++;
            }
            nestedAt++;
            prevlist = count;
         }
         if(depth == 0) {
            String substring = current.substring(1, current.length() - 1);
            Intrinsics.e(substring, "substring(...)");
            return Intrinsics.b(ud.e_2.l0(substring).toString(), other);
         }
         return false;
      }
      return false;
   }
   public static float getEdgeDistance(EdgeEffect edgeEffect) {
      float distance;
      // Below API 31, no distance is read and 0 is returned.
      if(Build.VERSION.SDK_INT >= 31) {
         distance = q0.c_2.b(edgeEffect);
      } else {
         distance = 0.0F;
      }
      return distance;
   }
   public static float pullEdgeEffect(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
      // Below API 31, deltaDistance comes back unchanged. From API 31 on, the value q0.c_2.c
      // returns is passed back.
      if(Build.VERSION.SDK_INT >= 31) {
         deltaDistance = q0.c_2.c(edgeEffect, deltaDistance, displacement);
      } else {
         q0.b_2.a(edgeEffect, deltaDistance, displacement);
      }
      return deltaDistance;
   }
   public static void tintDrawable(Drawable drawable, int color) {
      drawable.setTint(color);
   }
   public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
      ContentResolver contentResolver = context.getContentResolver();
      // Maps the whole file read-only, and the mapping stays usable after both resources close. A
      // null descriptor or any IOException, including a missing file, gives null.
      try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
         if(parcelFileDescriptor == null) {
            return null;
         }
         try (FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
            FileChannel channel = fileInputStream.getChannel();
            long size = channel.size();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
         }
      } catch (IOException e) {
         return null;
      }
   }
   public static final String formatCollectionInline(Collection collection) {
      // The inline and entry forms differ only in their closing text, " }" or "},".
      return ud.f_2.O(yc.i.D0(collection, ",", null, null, null, 62)) + ud.f_2.O(" }");
   }
   // Non-printable bytes are written as three-digit octal escapes.
   public static String escapeBytes(androidx.datastore.preferences.protobuf.h_2 bytes) {
      StringBuilder builder = new StringBuilder(bytes.size());
      for(int index = 0; index < bytes.size(); ++index) {
         byte b = bytes.a(index);
         if(b != 34) {
            if(b != 39) {
               if(b != 92) {
                  switch(b) {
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
                     if(b >= 32 && b <= 126) {
                        builder.append((char)b);
                     } else {
                        builder.append('\\');
                        builder.append((char)((b >>> 6 & 3) + 48));
                        builder.append((char)((b >>> 3 & 7) + 48));
                        builder.append((char)((b & 7) + 48));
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
   public static final String formatCollectionEntry(Collection collection) {
      return ud.f_2.O(yc.i.D0(collection, ",", null, null, null, 62)) + ud.f_2.O("},");
   }
   public static final String formatCollectionBlock(Collection collection) {
      Intrinsics.f(collection, "collection");
      // An empty collection gives " }" with no trailing comma.
      if(!collection.isEmpty()) {
         return ud.f_2.O(yc.i.D0(collection, ",\n", "\n", "\n", null, 56)) + "},";
      } else {
         return " }";
      }
   }
   public static File createTempFontFile(Context context) {
      File cacheDir = context.getCacheDir();
      if(cacheDir == null) {
         return null;
      } else {
         // createNewFile succeeds only for a name not yet taken, so callers in different threads
         // or processes get distinct files. The result is null after 100 failures or when there is
         // no cache directory.
         String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";

         for(int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);

            try {
               if(file.createNewFile()) {
                  return file;
               }
            } catch (IOException ignored) {
            }
         }

         return null;
      }
   }
   /**
    * Accepts null and swallows IOException, so it can run in finally blocks without hiding an
    * earlier error.
    */
   public static void closeQuietly(Closeable closeable) {
      if(closeable != null) {
         try {
            closeable.close();
         } catch (IOException ignored) {
         }
      }

   }
   public static boolean writeRawResourceToFile(File file, Resources res, int resId) {
      InputStream is = null;
      try {
         is = res.openRawResource(resId);
         return copyStreamToFile(file, is);
      } finally {
         closeQuietly(is);
      }
   }
   public static boolean copyStreamToFile(File file, InputStream inputStream) {
      // Allows disk writes only for this copy, and the old policy is restored in finally. The file
      // is truncated, and inputStream stays open for the caller. An IOException is logged and
      // gives false, which may leave a partial file.
      StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
      FileOutputStream out = null;
      try {
         out = new FileOutputStream(file, false);
         byte[] buffer = new byte[1024];
         while(true) {
            int read = inputStream.read(buffer);
            if(read == -1) {
               return true;
            }
            out.write(buffer, 0, read);
         }
      } catch (IOException e) {
         Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
         return false;
      } finally {
         closeQuietly(out);
         StrictMode.setThreadPolicy(policy);
      }
   }
   public static long calculateNextRunTime(boolean isBackedOff, int runAttemptCount, BackoffPolicy backoffPolicy,
         long backoffDelayDuration, long lastEnqueueTime, int periodCount, boolean isPeriodic, long initialDelay,
         long flexDuration, long intervalDuration, long nextScheduleTimeOverride) {
      Intrinsics.f(backoffPolicy, "backoffPolicy");
      // An override time wins for periodic work, but after the first period it is never earlier
      // than 900000 ms past the enqueue. For example, enqueue 1000 with override 5000 gives
      // 901000.
      if(nextScheduleTimeOverride != Long.MAX_VALUE && isPeriodic) {
         if(periodCount != 0) {
            long earliest = lastEnqueueTime + 900000L;
            if(nextScheduleTimeOverride < earliest) {
               return earliest;
            }
         }
         return nextScheduleTimeOverride;
      }
      if(isBackedOff) {
         long delay;
         // With a delay of 30000 and 3 attempts, linear backoff gives 90000, while the other
         // policy doubles per attempt after the first and gives 120000.
         if(backoffPolicy == BackoffPolicy.LINEAR) {
            delay = backoffDelayDuration * runAttemptCount;
         } else {
            delay = (long)Math.scalb(backoffDelayDuration, runAttemptCount - 1);
         }
         // The backoff delay is capped at five hours.
         return lastEnqueueTime + (delay > 18000000L ? 18000000L : delay);
      }
      if(isPeriodic) {
         long start;
         // The first period waits initialDelay, and later periods wait a full interval. In a first
         // period whose flex is shorter than the interval, the start moves up to the flex window:
         // interval 3600000 with flex 900000 gives start plus 2700000.
         if(periodCount == 0) {
            start = lastEnqueueTime + initialDelay;
         } else {
            start = lastEnqueueTime + intervalDuration;
         }
         if(flexDuration != intervalDuration && periodCount == 0) {
            return intervalDuration - flexDuration + start;
         }
         return start;
      }
      // Unenqueued one-time work gets the largest possible time.
      if(lastEnqueueTime == -1L) {
         return Long.MAX_VALUE;
      }
      return lastEnqueueTime + initialDelay;
   }
   public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
      // Bounds are checked before order, so (2, 5, 4) throws IndexOutOfBoundsException and (3, 2,
      // 5) throws IllegalArgumentException. An empty range such as (2, 2, 5) passes.
      if(fromIndex < 0 || toIndex > size) {
         throw new IndexOutOfBoundsException(HashUtils.newBuilder(fromIndex, toIndex, "fromIndex: ", ", toIndex: ", ", size: ").append(size)
               .toString());
      }
      if(fromIndex > toIndex) {
         throw new IllegalArgumentException(androidx.datastore.preferences.protobuf.d_2.o(fromIndex, toIndex, "fromIndex: ",
               " > toIndex: "));
      }
   }
   /**
    * Returns 0 when granted. Returns -1 when the plain check fails or no package is found for the
    * uid. Returns -2 when the permission is granted but its app op is not allowed, meaning a mode
    * other than 0.
    */
   public static int checkPermission(Context context, String permission) {
      int pid = android.os.Process.myPid();
      int uid = android.os.Process.myUid();
      String packageName = context.getPackageName();
      if(context.checkPermission(permission, pid, uid) != -1) {
         String op = AppOpsManager.permissionToOp(permission);
         if(op != null) {
            if(packageName == null) {
               String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
               if(packagesForUid == null || packagesForUid.length <= 0) {
                  return -1;
               }
               packageName = packagesForUid[0];
            }
            int currentUid = android.os.Process.myUid();
            String currentPackageName = context.getPackageName();
            int mode;
            // On API 29 and above, the op must be allowed for the calling uid and then for this
            // uid under the package from c0.c_2.a. A missing AppOpsManager counts as mode 1, which
            // denies.
            if(currentUid == uid && Objects.equals(currentPackageName, packageName)) {
               if(Build.VERSION.SDK_INT >= 29) {
                  AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                  int callingUid = Binder.getCallingUid();
                  int defaultMode = 1;
                  if(appOpsManager == null) {
                     mode = 1;
                  } else {
                     mode = appOpsManager.checkOpNoThrow(op, callingUid, packageName);
                  }
                  if(mode == 0) {
                     String opPackageName = c0.c_2.a(context);
                     mode = appOpsManager != null ? appOpsManager.checkOpNoThrow(op, uid, opPackageName) : defaultMode;
                  }
               } else {
                  mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
               }
            } else {
               mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName);
            }
            if(mode != 0) {
               return -2;
            }
         }
         return 0;
      }
      return -1;
   }
}
