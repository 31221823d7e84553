package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flows merged into one class, selected by caseIndex:
// 0 retries the source while the predicate allows it, 1 collects until the wrapping collector aborts,
// 2 collects through a z01 collector, 3 and 4 combine several sources.
class ExceptionHandlingFlow(
    val source: Any?,
    val handler: Function<*>,
    val caseIndex: Byte
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (caseIndex) {
            0.toByte() -> {
                val predicate = handler as suspend (FlowCollector<Any?>, Throwable, Long) -> Boolean
                var attempt = 0L
                while (true) {
                    // A null result ends collection. A Throwable goes to the predicate with the
                    // attempt count, starting at 0. If the predicate allows attempts below 2, the
                    // source is collected at most three times.
                    val cause = lg1.i(source as Flow<Any?>, collector) ?: return
                    if (!predicate(collector, cause, attempt)) throw cause
                    attempt++
                }
            }
            1.toByte() -> {
                val wrapper = o01(handler as ne0, collector, 1)
                try {
                    (source as k01).collect(wrapper)
                } catch (ex: e) {
                    // Only the abort raised by this collector ends collection quietly.
                    if (ex.r !== wrapper) throw ex
                    jp.r(coroutineContext)
                }
            }
            2.toByte() -> {
                (source as k01).collect(z01(collector, handler as Function2<Any?, Any?, Any?>, 1))
            }
            // Case 3 needs a four-argument handler and case 4 a five-argument one. Any other type
            // fails the cast when collecting.
            3.toByte() -> {
                val sources = source as Array<Flow<Any?>>
                k65.f(collector, o70.t, c11(null, handler as Function4<Any?, Any?, Any?, Any?, Any?>, 1), sources)
            }
            else -> {
                val sources = source as Array<Flow<Any?>>
                k65.f(collector, o70.t, c11(null, handler as Function5<Any?, Any?, Any?, Any?, Any?, Any?>, 2), sources)
            }
        }
    }
}
