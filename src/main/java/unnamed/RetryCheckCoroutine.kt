/*
 * When immediate is false, returns the callback applied to b() of the scope cast to fq2. Otherwise
 * it runs e with IMMEDIATE and a wrapped callback, and returns that result.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class RetryCheckCoroutine(
    val immediate: Boolean,
    val policy: dx2,
    val callback: j61
) : suspend (dg2) -> Any? {

    override suspend fun invoke(scope: dg2): Any? {
        val check = scope

        if (!immediate)
            return callback.invoke((check as fq2).b())

        // The tracker hooks run before e when c() is false, and again afterward if c() is still
        // false.
        if (!check.c()) {
            val tracker = policy.i()
            tracker.a()
        }

        val block = uc0(null, callback, 0)
        val result = check.e(mr3.IMMEDIATE, block)

        val again = check.c()

        if (!again) {
            val tracker = policy.i()
            // The final call is skipped once that AtomicBoolean reads true.
            if (!(tracker.a.g.u as AtomicBoolean).get())
                tracker.b.e(tracker.f, tracker.g)
        }

        return result
    }
}
