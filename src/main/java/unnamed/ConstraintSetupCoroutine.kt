/*
 * Runs one of three coroutine bodies chosen by caseIndex, holding each body's arguments in seven
 * untyped fields that invoke casts back by position. Case 1 starts a producer from the first flow
 * in the caller's scope. It then builds a case-0 instance that collects the second flow with that
 * producer, the collector, the transform and a fresh job. Case 2 builds a RowLabelsUpdater from a
 * host and three layout and label pairs and passes both to y64.E.
 */
package unnamed

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Coroutine bodies merged into one class, selected by caseIndex:
// 0 collects a flow into a p10 collector, 1 pairs a flow with the values produced from another flow,
// 2 runs RowLabelsUpdater through y64.E.
class ConstraintSetupCoroutine : suspend (Any?) -> Any? {
    /**
     * Only 0 and 1 have their own branch; any other value runs the RowLabelsUpdater branch.
     */
    val caseIndex: Byte
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?

    constructor(
        source: Flow<Any?>,
        other: Flow<Any?>,
        collector: FlowCollector<Any?>,
        transform: Function3<Any?, Any?, Any?, Any?>
    ) {
        // This constructor always builds case 1, which never reads third, fourth or seventh.
        caseIndex = 1
        first = source
        second = other
        fifth = collector
        sixth = transform
        third = null
        fourth = null
        seventh = null
    }

    /**
     * Argument order must match the casts in invoke, because a value of the wrong type fails only
     * when invoke runs, not here.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        caseIndex: Byte
    ) {
        this.caseIndex = caseIndex
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
    }

    override suspend fun invoke(input: Any?): Any? {
        when (caseIndex) {
            0.toByte() -> {
                (first as Flow<Any?>).collect(
                    p10(
                        second as CoroutineContext,
                        third,
                        fourth as ln2,
                        fifth as FlowCollector<Any?>,
                        sixth as Function3<Any?, Any?, Any?, Any?>,
                        seventh as aj1
                    )
                )
            }
            1.toByte() -> {
                val scope = input as CoroutineScope
                val producer = q(first as Flow<Any?>, null, 6)
                val channel = jq2.a(0, 4, wt.SUSPEND)
                val producerContext = n05.z(scope, ss0.r)
                val producerCoroutine = ln2(producerContext, channel)
                producerCoroutine.n0(a90.DEFAULT, producerCoroutine, producer)
                val collectJob = jp.a()
                producerCoroutine.c(qt(collectJob, 1))
                try {
                    val scopeContext = scope.coroutineContext
                    // This value comes from the scope's own context and goes to case 0 as its
                    // third field, separately from the one computed for the collection context
                    // below.
                    val countOrElement = hv3.k0(scopeContext)
                    val collectContext = scope.coroutineContext + collectJob
                    val inner = ConstraintSetupCoroutine(
                        second, scopeContext, countOrElement, producerCoroutine,
                        fifth, sixth, collectJob, 0
                    )
                    vw1.N(collectContext, Unit, hv3.k0(collectContext), inner)
                } catch (ex: e) {
                    // Only the abort raised for this collection job ends collection quietly.
                    if (ex.r !== collectJob) throw ex
                } finally {
                    // This runs on every exit path, so the producer gets b(null) whether
                    // collection completes, is aborted or throws.
                    producerCoroutine.b(null)
                }
            }
            else -> {
                val host = first as RowLabelsHost
                val updater = RowLabelsUpdater(
                    host,
                    second as ConstraintLayout,
                    third as TextView,
                    fourth as ConstraintLayout,
                    fifth as TextView,
                    sixth as ConstraintLayout,
                    seventh as TextView,
                    null
                )
                y64.E(host, updater)
            }
        }
        // Each branch returns Unit, whatever it ran.
        return Unit
    }
}
