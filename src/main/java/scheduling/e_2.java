/*
 * For one target and attempt number, first submits a store task through the owner's runner, then
 * checks the active network. When connected it calls owner.c(target, attempt); otherwise it
 * submits an f_2 whose c() calls C(target, attempt + 1, false). A k8.a_2 thrown along the way
 * leads straight to that same C call, and x runs last in every case.
 */
package scheduling;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import b8.s_2;

import c8.j;

import j8.i;

// Network check runner
public final class e_2 implements Runnable {

  public final s_2 u;
  public final j v;
  public final int w;
  public final Runnable x;

  public e_2(s_2 u, j v, int w, Runnable x) {
    this.u = u;
    this.v = v;
    this.w = w;
    this.x = x;
  }

  @Override
  public final void run() {

    final j target = v;
    final int attempt = w;
    final Runnable onDone = x;
    final s_2 owner = u;

    final k8.c_2 runner = (k8.c_2) owner.f;

    try {
      j8.d_2 store = (j8.d_2) owner.c;

      a4.a_2 storeTask = new a4.a_2(13, store);

      ((i) runner).r(storeTask);

      ConnectivityManager connectivityManager =
          (ConnectivityManager) ((Context) owner.a).getSystemService("connectivity");

      NetworkInfo activeNetworkInfo;
      boolean connected;

      checkNetwork:
      {
        // A null active network counts as not connected.
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected;
        if (activeNetworkInfo != null) {
          isConnected = activeNetworkInfo.isConnected();
          if (isConnected) {
            connected = true;

            break checkNetwork;
          }
        }

        connected = false;
      }
      if (connected) {
        owner.c(target, attempt);
      } else {
        // Without a connected network the next attempt is scheduled instead.
        f_2 retry = new f_2(owner, target, attempt);
        ((i) runner).r(retry);
      }
    } catch (k8.a_2 e) {
      ((a8.b_2) owner.d).C(target, attempt + 1, false);
    } finally {
      // onDone runs after success, the retry path or the k8.a_2 path alike.
      onDone.run();
    }
  }
}
