/*
 * Resolves a ratio in the range 0 to 1 from two Settings2 sources, preferring the local override,
 * and can refresh both.
 */
package app.settings

class FallbackRatioSettings(
    private val localOverride: Settings2,
    private val remote: Settings2
) {
    // First value within [0, 1] wins: local override, then remote, else 1.0.
    fun resolveRatio(): Double {
        val local = localOverride.value()?.toDouble()
        // Example: a local value of 1.5 is out of range, so a remote 0.4 is returned instead.
        if (local != null && local in 0.0..1.0) return local
        val r = remote.value()?.toDouble()
        if (r != null && r in 0.0..1.0) return r
        return 1.0
    }

    /**
     * Refreshes the local override, then the remote; it returns nothing, so the ratio still comes
     * from resolveRatio.
     */
    suspend fun resolveRatioSuspend() {
        localOverride.refresh()
        remote.refresh()
    }
}
