/*
 * Calls hv3.t and passes input to worker, then stores input in target.P for mode 0 or in target.M
 * for any other mode.
 */
package unnamed

class DelayedInvokeCoroutine(
    val worker: c62,
    val input: om2,
    val target: cz,
    val mode: Byte
) : suspend (x80) -> Unit {

    override suspend fun invoke(scope: x80) {
        hv3.t(dz.a)
        worker.a(input)

        if (mode.toInt() == 0)
            target.P = input
        else
            target.M = input
    }
}
