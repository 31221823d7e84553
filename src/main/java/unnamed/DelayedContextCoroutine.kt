package unnamed

import android.content.Context

class DelayedContextCoroutine(
    val context: Context,
    val mode: Byte
) : suspend (x80) -> Unit {

    override suspend fun invoke(scope: x80) {
        // Settings are saved only after the 2000 ms wait completes.
        hv3.u(td0.O(2000L, qq0.MILLISECONDS))
        SettingsStore.saveSettings(context)
    }
}
