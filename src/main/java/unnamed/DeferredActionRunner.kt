/*
 * Runs a block against a database connection, wrapping it in a transaction when inTransaction is
 * set and involving the database's invalidation tracker around writes. invoke builds a fresh
 * instance through create, storing the connection in state, then drives invokeSuspend, a state
 * machine whose label (0 to 4) records which suspending call to resume after. Between suspensions,
 * state holds the connection, or the block's result once the transaction is done, and
 * transactionType holds the chosen mode. Read-only work uses a deferred transaction and skips both
 * tracker steps; writes use an immediate one, sync the tracker first if no transaction was open,
 * and request a refresh afterwards if none remains open.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class DeferredActionRunner(
    continuation: Continuation?,
    @JvmField val block: Lambda1,
    @JvmField val database: DatabaseHandle,
    @JvmField val inTransaction: Boolean,
    @JvmField val isReadOnly: Boolean
) : SuspendLambda(2, continuation), Lambda2 {
    /**
     * Saved across the suspension at label 1 or 2 so the mode survives until withTransaction; it
     * is cleared before label 3 because nothing later reads it.
     */
    @JvmField
    var transactionType: TransactionMode? = null

    /**
     * Resume point: 0 fresh, 1 after the first inTransaction check, 2 after tracker sync, 3 after
     * withTransaction, 4 after the final inTransaction check; any other value is rejected.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Holds the connection for labels 0 to 3 and the block's result at label 4.
     */
    @JvmField
    var state: Any? = null

    /**
     * Copies the constructor values and puts the connection in state, because invokeSuspend reads
     * it from there at label 0.
     */
    override fun create(view: Any?, continuation: Continuation?): Continuation {
        val adjustResults = DeferredActionRunner(continuation, block, database, inTransaction, isReadOnly)
        adjustResults.state = view
        return adjustResults
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (create(value as TransactionConnection?, continuation as Continuation?) as DeferredActionRunner).invokeSuspend(UnitResult.INSTANCE)
    }

    override fun invokeSuspend(any: Any?): Any? {
        var outcome: Any? = any
        val label = this.label.toInt()
        val block = this.block
        val database = this.database
        val isReadOnly = this.isReadOnly
        val suspended: Any = CoroutineSingletons.COROUTINE_SUSPENDED
        var transactionResult: Any? = null
        finished@ do {
            lateinit var connection: TransactionConnection
            transacted@ do {
                var mode: TransactionMode? = null
                ready@ do {
                    if (label != 0) {
                        if (label != 1) {
                            if (label != 2) {
                                if (label != 3) {
                                    if (label == 4) {
                                        // At label 4 the block's result was parked in state before
                                        // the last inTransaction call, and the Boolean now in
                                        // outcome decides the refresh below.
                                        transactionResult = this.state
                                        ResultChecks.throwOnFailure(outcome)
                                        break@finished
                                    }
                                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                                connection = this.state as TransactionConnection
                                ResultChecks.throwOnFailure(outcome)
                                break@transacted
                            }
                            mode = this.transactionType
                            connection = this.state as TransactionConnection
                            ResultChecks.throwOnFailure(outcome)
                            break@ready
                        }
                        mode = this.transactionType
                        connection = this.state as TransactionConnection
                        ResultChecks.throwOnFailure(outcome)
                    } else {
                        ResultChecks.throwOnFailure(outcome)
                        connection = this.state as TransactionConnection
                        // Without a transaction the block receives the raw connection and its
                        // result is returned directly; the cast assumes the connection also
                        // implements RawConnectionHolder.
                        if (!inTransaction) {
                            return block.invoke((connection as RawConnectionHolder).rawConnection())
                        }
                        // Example: isReadOnly true gives DEFERRED and goes straight to
                        // withTransaction; false gives IMMEDIATE and first asks whether a
                        // transaction is already open.
                        mode = if (isReadOnly) TransactionMode.DEFERRED else TransactionMode.IMMEDIATE
                        if (isReadOnly) {
                            break@ready
                        }
                        this.state = connection
                        this.transactionType = mode
                        this.label = 1
                        val inTransactionResult = connection.inTransaction(this)
                        if (inTransactionResult === suspended) {
                            return suspended
                        }
                        outcome = inTransactionResult
                    }
                    // Sync the invalidation tracker before a write that opens a new transaction.
                    if (!(outcome as Boolean)) {
                        val tracker = database.invalidationTracker()
                        this.state = connection
                        this.transactionType = mode
                        this.label = 2
                        if (tracker.sync(this) === suspended) {
                            return suspended
                        }
                    }
                } while (false)
                // The block is wrapped so withTransaction can run it; its return value becomes
                // outcome.
                val transactionBlock = TransactionBlockLambda(null, block, 1)
                this.state = connection
                this.transactionType = null
                this.label = 3
                outcome = connection.withTransaction(mode, transactionBlock, this)
                if (outcome === suspended) {
                    return suspended
                }
            } while (false)
            // Reads never request an invalidation refresh, so their result is returned at once.
            if (isReadOnly) {
                return outcome
            }
            // The result goes into state because the next call may suspend and the local would be
            // lost.
            this.state = outcome
            this.label = 4
            val inTransactionResult = connection.inTransaction(this)
            if (inTransactionResult === suspended) {
                return suspended
            }
            transactionResult = outcome
            outcome = inTransactionResult
        } while (false)
        // A refresh is requested only when the write left no transaction open, and only while the
        // tracker's owner has not been closed.
        if (!(outcome as Boolean)) {
            val tracker = database.invalidationTracker()
            if (!(tracker.owner.closeBarrier.closed as AtomicBoolean).get()) {
                tracker.implementation.refreshAsync(tracker.onRefreshScheduled, tracker.onRefreshCompleted)
            }
        }
        return transactionResult
    }
}
