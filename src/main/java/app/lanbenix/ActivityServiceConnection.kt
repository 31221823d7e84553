/*
 * Connects a bound service to an activity, with kind choosing the handler. For kind 0 the owner is
 * cast to SightSingingActivity and given the PdService from the binder. Pure Data is then started
 * at once if record-audio permission is already granted; otherwise the permission is requested
 * first.
 */
package app.lanbenix

import android.Manifest
import android.content.ComponentName
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.IInterface
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.daldavel.android.sightsinging.REQUEST_CODE_RECORD_AUDIO
import org.puredata.android.service.PdService

class ActivityServiceConnection(
    private val kind: Int,
    private val owner: Any
) : ServiceConnection {
    /**
     * Any kind other than 0 is ignored. A wrong owner type or a binder that is not a PdBinder
     * throws ClassCastException at the casts.
     */
    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder?) {
        when(kind) {
            0 -> {
                val target = owner as com.daldavel.android.sightsinging.lanbenix.SightSingingActivity
                target.pdService = (iBinder as PdService.PdBinder).service
                if (ContextCompat.checkSelfPermission(target, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    target.initPureData()
                } else {
                    // Pure Data is not started on this path. The user's answer comes back to the
                    // activity's permission-result callback under REQUEST_CODE_RECORD_AUDIO.
                    ActivityCompat.requestPermissions(target, arrayOf<String>(Manifest.permission.RECORD_AUDIO), REQUEST_CODE_RECORD_AUDIO)
                }
            }
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        when(kind) {
            0 -> {}
        }
    }

    private fun handleComponentName(componentName: ComponentName) {}
}
