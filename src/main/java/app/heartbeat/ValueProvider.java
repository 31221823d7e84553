/*
 * Implements several unrelated interfaces in one class, and kind chooses what a() returns. It
 * picks between local and remote module versions, creates, configures and starts a MediaCodec
 * inside trace sections, gives fixed empty or default answers for several interfaces, and builds a
 * new single-thread executor holder on each get(). In a(), each kind reads one configuration flag
 * value. The shared static instances cover kinds 18 to 29.
 */
package app.heartbeat;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Trace;
import android.util.Log;
import android.view.Surface;

import app.database.ChordListType;

import c2.m_2;
import c2.q_2;

import com.google.android.gms.internal.measurement.b9_2;
import com.google.android.gms.internal.measurement.c7_2;
import com.google.android.gms.internal.measurement.c9_2;
import com.google.android.gms.internal.measurement.d7_2;
import com.google.android.gms.internal.measurement.d9_2;
import com.google.android.gms.internal.measurement.e7_2;
import com.google.android.gms.internal.measurement.f7_2;
import app.util.AppHelpers;
import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.r7_2;
import com.google.android.gms.internal.measurement.s7_2;
import com.google.android.gms.internal.measurement.t7_2;

import g2.k_2;

import j9.e0_2;
import j9.j2_2;
import j9.w_2;

import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.Executors;

import n2.a0_2;
import n2.o_2;
import n2.r_2;

public final class ValueProvider
    implements b9.d_2, m_2, e8.b_2, k_2, i3.g_2, j9.f_2, w_2 {
  public static ValueProvider instance;
  /**
   * Chooses the branch in a(); kinds without their own case, 18 and 29 among them, use the default
   * branch.
   */
  public final int kind;

  public static final ValueProvider provider18 = new ValueProvider(18);
  public static final ValueProvider provider19 = new ValueProvider(19);
  public static final ValueProvider provider20 = new ValueProvider(20);
  public static final ValueProvider provider21 = new ValueProvider(21);
  public static final ValueProvider provider22 = new ValueProvider(22);
  public static final ValueProvider provider23 = new ValueProvider(23);
  public static final ValueProvider provider24 = new ValueProvider(24);
  public static final ValueProvider provider25 = new ValueProvider(25);
  public static final ValueProvider provider26 = new ValueProvider(26);
  public static final ValueProvider provider27 = new ValueProvider(27);
  public static final ValueProvider provider28 = new ValueProvider(28);
  public static final ValueProvider provider29 = new ValueProvider(29);

  public ValueProvider(int kind) {
    this.kind = kind;
  }

  @Override
  public b9.c_2 b(Context context, String moduleId, b9.b_2 versions) {
    b9.c_2 result = new b9.c_2(0);
    result.u = versions.g(context, moduleId);
    result.v = versions.d(context, moduleId, true);
    int localVersion = result.u;
    int remoteVersion = result.v;
    int selection;
    // Selection is 0 when both versions are 0, -1 when the local version is at least the remote
    // one, and 1 otherwise: local 3 and remote 5 give 1, while 5 and 5 give -1.
    if (localVersion == 0 && remoteVersion == 0) {
      selection = 0;
    } else if (localVersion >= remoteVersion) {
      selection = -1;
    } else {
      selection = 1;
    }
    result.w = selection;
    return result;
  }

  /**
   * Acts as an always-empty sequence: c() and h() throw NoSuchElementException and next() returns
   * false.
   */
  @Override
  public long c() {
      throw new NoSuchElementException();
  }

  @Override
  public String d(String first, String second) {
      return null;
  }

  public static MediaCodec createCodec(a6.i config) throws IOException {
    String name = ((q_2) config.a).a;
    // Codec creation sits in a trace section labelled with the codec name.
    Trace.beginSection("createCodec:" + name);
    MediaCodec codec = MediaCodec.createByCodecName(name);
    Trace.endSection();
    return codec;
  }

  @Override
  public c2.n_2 e(a6.i config) throws IOException {
    MediaCodec mediaCodec = null;
    try {
      mediaCodec = createCodec(config);
      Trace.beginSection("configureCodec");
      Surface surface = (Surface) config.d;
      // Flag 8 is passed only when there is no output surface, the codec info's h is set and the
      // SDK level is 35 or higher; otherwise 0 is passed.
      int flags = (surface == null && ((q_2) config.a).h && Build.VERSION.SDK_INT >= 35) ? 8 : 0;
      mediaCodec.configure((MediaFormat) config.b, surface, (MediaCrypto) config.e, flags);
      Trace.endSection();
      Trace.beginSection("startCodec");
      mediaCodec.start();
      Trace.endSection();
      return new j2_2(mediaCodec, (a8.b_2) config.f);
    } catch (IOException | RuntimeException e) {
      if (mediaCodec != null) {
        mediaCodec.release();
      }
      throw e;
    }
  }

  @Override
  public boolean next() {
      return false;
  }

  @Override
  public long h() {
      throw new NoSuchElementException();
  }

  @Override
  public a0_2 f() {
    return new r_2(-9223372036854775807L);
  }

  /**
   * Returns -1 for every input, and i() ignores the position it is given.
   */
  @Override
  public long g(o_2 input) {
    return -1;
  }

  @Override
  public void i(long position) {
  }

  /**
   * Each call creates a new single-thread executor wrapped in c8.q_2.
   */
  @Override
  public Object get() {
    return new c8.q_2(0, Executors.newSingleThreadExecutor());
  }


  @Override
  public Object a() {
    switch (this.kind) {
      case 19: {
        s7_2 flags = (s7_2) r7_2.v.u.u;
        // The flag is unboxed and then boxed again, so a null flag value throws
        // NullPointerException here.
        boolean booleanValue = (Boolean) t7_2.a.b();
        return new Boolean(booleanValue);
      }
      case 20: {
        List list = e0_2.a;
        f7_2.v.get();
        Long value = (Long) h7_2.b.b();
        // getClass() works as a null check: a null value throws NullPointerException instead of
        // being returned.
        value.getClass();
        return value;
      }
      case 21: {
        List list = e0_2.a;
        c9_2 flags = (c9_2) b9_2.v.u.u;
        Boolean value = (Boolean) d9_2.a.b();
        value.getClass();
        return value;
      }
      case 22: {
        List list = e0_2.a;
        d7_2 flags = (d7_2) c7_2.v.u.u;
        Boolean value = (Boolean) e7_2.a.b();
        value.getClass();
        return value;
      }
      case 23: {
        List list = e0_2.a;
        f7_2.v.get();
        // The long flag value is narrowed to int, keeping only its low 32 bits.
        return (int) ((Long) h7_2.k0.b()).longValue();
      }
      case 24: {
        List list = e0_2.a;
        f7_2.v.get();
        return (String) h7_2.u0.b();
      }
      case 25: {
        List list = e0_2.a;
        f7_2.v.get();
        return (String) h7_2.N.b();
      }
      case 26: {
        List list = e0_2.a;
        f7_2.v.get();
        Long value = (Long) h7_2.U.b();
        value.getClass();
        return value;
      }
      case 27: {
        List list = e0_2.a;
        f7_2.v.get();
        return (int) ((Long) h7_2.K.b()).longValue();
      }
      case 28: {
        List list = e0_2.a;
        f7_2.v.get();
        Long value = (Long) h7_2.S.b();
        value.getClass();
        return value;
      }
      default: {
        List list = e0_2.a;
        f7_2.v.get();
        Long value = (Long) h7_2.I.b();
        value.getClass();
        return value;
      }
    }
  }
}
