package app.lanbenix

import android.Manifest
import android.content.ComponentName
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.IInterface
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import org.puredata.android.service.PdService

/**
 * One connection type serves three owners, chosen by kind. The owner is cast to the type that kind
 * expects, so a mismatched pair throws ClassCastException.
 */
class ActivityServiceConnection(
    private val kind: Int,
    private val owner: Any
) : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder?) {
        when(kind) {
            0 -> {
                val target = owner as com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
                // A null binder fails this cast.
                target.pdService = (iBinder as PdService.PdBinder).service
                // Pure Data is set up only if RECORD_AUDIO is already granted. Otherwise
                // permission is requested with request code 0, and the result comes back through
                // the activity's permission callback.
                if (ContextCompat.checkSelfPermission(target, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    target.initPureData()
                } else {
                    ActivityCompat.requestPermissions(target, arrayOf<String>(Manifest.permission.RECORD_AUDIO), 0)
                }
            }
            1 -> {
                val target = owner as oa.i
                target.b.h("ServiceConnectionImpl.onServiceConnected(%s)", componentName)
                val r = na.e_2(this, iBinder)
                // Both connect and disconnect work are posted through target.a() rather than run
                // inside the binder callback.
                target.a().post(r)
            }
            else -> {
                com.google.android.gms.internal.play_billing.v_2.g("BillingClientTesting", "Billing Override Service connected.")
                val target = owner as r5.u_2
                // G stays null when no binder was delivered; F is set to 2 and K(26) is called
                // either way.
                target.G = if (iBinder == null) {
                    null
                } else {
                    // Use the in-process interface if present, otherwise wrap the binder in a proxy
                    val localInterface: IInterface? = iBinder.queryLocalInterface("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService")
                    if (localInterface is com.google.android.gms.internal.play_billing.h_2) localInterface
                    else com.google.android.gms.internal.play_billing.f_2(iBinder, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService", 1)
                }
                target.F = 2
                target.K(26)
            }
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        when(kind) {
            // On disconnect, kind 0 does nothing, so pdService keeps its last value.
            0 -> {}
            1 -> {
                val target = owner as oa.i
                target.b.h("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName)
                val r = oa.h_2(1, this)
                target.a().post(r)
            }
            else -> {
                com.google.android.gms.internal.play_billing.v_2.h("BillingClientTesting", "Billing Override Service disconnected.")
                val target = owner as r5.u_2
                target.G = null
                // Clears G and resets F to 0, undoing the 2 set on connect.
                target.F = 0
            }
        }
    }

    private fun handleComponentName(componentName: ComponentName) {}
}
