package app.prefs

import kotlin.math.min
import kotlinx.coroutines.delay

class UnfinishedWorkCheck {
    suspend fun check(failure: Throwable, attempts: Long): Boolean {
        f5.t_2.d().c(g5.n_2.a, "Cannot check for unfinished work", failure)
        // back off linearly with the attempt count, capped at the maximum delay
        val nextDelay: Long = min(attempts * 30000, g5.n_2.b)
        // Always returns true once the wait ends. For example, attempts = 3 waits 90000 ms, unless
        // g5.n_2.b is smaller.
        delay(nextDelay)
        return true
    }
}
