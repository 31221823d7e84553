package app.session

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

object PreferenceFlows {
    /**
     * The key of each preference that changes while collected, starting with one empty key so
     * that a combination with this flow has a value at once.
     */
    @JvmStatic
    fun preferenceKeyFlow(preferences: SharedPreferences): Flow<String?> = callbackFlow<String?> {
        val listener = PreferenceChangeListener(this)
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.onStart { emit("") }

    /** Hands a changed key to the flow; a full or closed channel drops it. */
    @JvmStatic
    fun offer(scope: ProducerScope<String?>, key: String?) {
        scope.trySend(key)
    }
}
