package app.prefs

import app.lanbenix.playNotes
import kotlinx.coroutines.launch
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.daldavel.android.sightsinging.setting.Setting
import com.daldavel.android.sightsinging.setting.SettingStore
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

/**
 * The value of kind picks which role an instance plays, and payload holds a different type for
 * each role. Every method casts payload to the type its role expects, so calling a method meant
 * for another kind throws ClassCastException.
 */
class ConfigHolder {
    @JvmField
    val kind: Int
    @JvmField
    var payload: Any? = null

    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * flag is ignored here, and payload stays null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kinds 24, 26 and 29 get a specific payload; every other kind gets an asynchronous Handler on
     * the main looper. Kind 24 nests a kind-27 holder.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            24 -> payload = ConfigHolder(27)
            26 -> payload = CountDownLatch(1)
            29 -> payload = ConcurrentHashMap<Any, Any>(16)
            else -> payload = Handler.createAsync(Looper.getMainLooper())
        }
    }

    constructor(uuid: UUID, i: Int, bytes: ByteArray, uuids: Array<UUID>) {
        this.kind = 6
        payload = uuid
    }

    // Loaded settings; fails like an uninitialized lateinit property while none are loaded.
    private val setting: Setting
        get() = payload as Setting?
            ?: throw UninitializedPropertyAccessException("lateinit property setting has not been initialized")

    /**
     * The settings role (kind 0): loads the stored settings through the app's settings store,
     * which keeps the one loaded Setting, and holds it as payload.
     */
    fun loadSettings(context: Context) {
        SettingStore.initialize(context)
        SettingStore.get().load(context)
        payload = SettingStore.get().setting
    }

    /**
     * Writes the loaded settings back through the settings store.
     */
    fun saveSettings(context: Context) {
        SettingStore.get().storeSetting(context)
    }

    /**
     * An empty list returns early and leaves the previous payload in place; otherwise payload is
     * replaced by the result of wd.v_2.u.
     */
    fun playNotes(scope: kotlinx.coroutines.CoroutineScope, notes: List<*>, speed: Double, octave: Double, transpose: Int, baseVolume: Float, vol: Double, volFallOfPerMeasure: Double, volFallOfPerNote: Double, numCountdown: Int, countdownIsBeatsPerMeasure: Boolean, player: ((Double, Int) -> Unit)?, callback: ((Double) -> Unit)?, label: String) {
        if (notes.isEmpty()) {
            return
        }
        // The Pd playback of the notes (app.lanbenix.playNotes), one job kept as payload.
        @Suppress("UNCHECKED_CAST")
        payload = scope.launch { this.playNotes(vol, notes as List<app.drill.Note>, speed, volFallOfPerMeasure, player, octave, volFallOfPerNote, numCountdown, countdownIsBeatsPerMeasure, transpose, callback, label, baseVolume, this@ConfigHolder) }
    }

    companion object {
        @JvmField
        var instance: ConfigHolder? = null

        /** The menu's notification request (code 1) was granted: schedules the daily reminders. */
        @JvmStatic
        fun onPermissionGranted(setting: com.daldavel.android.sightsinging.setting.Setting, context: Context) {
            com.daldavel.android.sightsinging.notification.createNotificationChannel(context)
            com.daldavel.android.sightsinging.notification.updateNotifications(setting, context)
        }
    }
}
