/*
 * Implements one FlowCollector whose emit behavior is fixed by the constructor used. Each
 * constructor stores its arguments in the shared fields upstream, transform and predicate, with a
 * meaning that differs by case. State carried across emits lives in Ref holders supplied by the
 * caller, so the creator can seed or read them. Every case except the last sends values to the
 * downstream collector kept in upstream.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Flow collectors merged into one class, selected by caseIndex:
// 0 skips values equivalent to the previous one, 1 skips values while the predicate holds,
// 2 passes values on and aborts once the limit is reached, 3 emits the running fold,
// 4 emits the result of lf0.D for each value, 5 emits in another coroutine context.
class FlowOperator : FlowCollector<Any?> {
    val caseIndex: Byte
    val upstream: Any?
    val transform: Any?
    val predicate: Any?

    // case 4
    constructor(downstream: FlowCollector<Any?>, source: dx2, block: j61) {
        caseIndex = 4
        upstream = downstream
        transform = source
        predicate = block
    }

    // case 3
    constructor(holder: Ref.ObjectRef<Any?>, operation: suspend (Any?, Any?) -> Any?, downstream: FlowCollector<Any?>) {
        caseIndex = 3
        predicate = holder
        transform = operation
        upstream = downstream
    }

    // cases 1 and 2
    constructor(ref: Serializable, downstream: FlowCollector<Any?>, extra: Any?, caseIndex: Byte) {
        this.caseIndex = caseIndex
        transform = ref
        upstream = downstream
        predicate = extra
    }

    // case 0
    constructor(distinctFlow: qo0, holder: Ref.ObjectRef<Any?>, downstream: FlowCollector<Any?>) {
        caseIndex = 0
        transform = distinctFlow
        predicate = holder
        upstream = downstream
    }

    // case 5
    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        caseIndex = 5
        transform = context
        predicate = hv3.k0(context)
        upstream = ws3(downstream, null)
    }

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0.toByte() -> {
                val holder = predicate as Ref.ObjectRef<Any?>
                val distinctFlow = transform as qo0
                val lastValue = holder.element
                // The first value, seen while the holder still holds kh1.d, is always emitted. The
                // holder changes only on emission, so with equality as s the values 1, 1, 2 emit 1
                // and 2.
                if (lastValue === kh1.d || !(distinctFlow.s.invoke(lastValue, value) as Boolean)) {
                    holder.element = value
                    (upstream as FlowCollector<Any?>).emit(value)
                }
            }
            1.toByte() -> {
                val downstream = upstream as FlowCollector<Any?>
                val matched = transform as Ref.BooleanRef
                if (matched.element) {
                    downstream.emit(value)
                    return
                }
                // With a predicate x < 3, the values 1, 2, 5, 1 drop 1 and 2, emit 5 and set the
                // flag, then emit the final 1 without testing it.
                if ((predicate as suspend (Any?) -> Boolean)(value)) {
                    return
                }
                matched.element = true
                downstream.emit(value)
            }
            2.toByte() -> {
                // The counter is raised before the check, so only a negative start forwards
                // directly. Starting from -2, the first two values go downstream and each later
                // value goes to kh1.p with predicate.
                val consumed = ++(transform as Ref.IntRef).element
                val downstream = upstream as FlowCollector<Any?>
                if (consumed < 1) {
                    downstream.emit(value)
                } else {
                    kh1.p(downstream, value, predicate)
                }
            }
            3.toByte() -> {
                val holder = predicate as Ref.ObjectRef<Any?>
                val accumulator = transform as suspend (Any?, Any?) -> Any?
                holder.element = accumulator(holder.element, value)
                (upstream as FlowCollector<Any?>).emit(holder.element)
            }
            4.toByte() -> {
                val downstream = upstream as FlowCollector<Any?>
                // The result is computed without the incoming value, so each value only triggers
                // one emission of it.
                val result = lf0.D(transform as dx2, true, false, predicate as j61)
                downstream.emit(result)
            }
            else -> vw1.N(transform as CoroutineContext, value, predicate, upstream as ws3)
        }
    }
}
