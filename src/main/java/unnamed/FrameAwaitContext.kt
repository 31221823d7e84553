/*
 * Acts as a coroutine context element registered under ContinuationInterceptorKey.KEY. Its
 * awaitFrame suspends the caller until a block can run, using one of three strategies fixed by the
 * private mode byte. Mode 0 posts a frame callback on a Choreographer, batching through a shared
 * FrameCallbackHolder when the holder wraps the same Choreographer. Mode 1 hands a PendingTask to
 * a new ChannelHolder for a TaskScheduler. Mode 2 waits until its own LockHolder is open and then
 * delegates to another FrameAwaitContext. The context-set operations behave the same in every
 * mode.
 */
package unnamed

import android.view.Choreographer

/**
 * Only the three public constructors set mode, so mode is 0, 1 or 2, and source and holder have
 * the types those constructors pair with it.
 */
class FrameAwaitContext private constructor(
    @JvmField val mode: Byte,
    @JvmField val source: Any?,
    @JvmField val holder: Any?,
) : ContextElement2 {

    constructor(source: Choreographer?, holder: FrameCallbackHolder?) : this(0, source, holder)

    constructor(source: TaskScheduler?) : this(1, source, ChannelHolder())

    constructor(source: FrameAwaitContext?) : this(2, source, LockHolder(2))

    /**
     * Returns the suspension marker when the caller must wait, or the waiter's result when it is
     * available at once. Modes 0 and 1 wrap the intercepted continuation in a CancellableWaiter
     * and register a cancel action built from the callback or from the handle returned by
     * schedule.
     */
    fun awaitFrame(block: FrameBlock?, continuation: BaseContinuation?): Any? {
        when (mode.toInt()) {
            0 -> {
                val callbackHolder = holder as FrameCallbackHolder
                val waiter = CancellableWaiter(1, ContextFunctions.intercepted(continuation))
                waiter.initCancellability()
                val callback = FrameAwaitCallback(waiter, this, block)
                // Batching path: callbacks for this Choreographer queue in pendingCallbacks.
                // callbackPosted is checked and set under the holder's lock, so a second
                // awaitFrame before the flag is reset only adds to the list instead of posting the
                // holder's frameCallback again.
                if (callbackHolder.choreographer == source as Choreographer?) {
                    synchronized(callbackHolder.lock) {
                        callbackHolder.pendingCallbacks.add(callback)
                        if (!callbackHolder.callbackPosted) {
                            callbackHolder.callbackPosted = true
                            callbackHolder.choreographer.postFrameCallback(callbackHolder.frameCallback)
                        }
                    }
                    waiter.invokeOnCancellation(FrameCancelHandler(callbackHolder, callback, 0))
                } else {
                    (source as Choreographer).postFrameCallback(callback)
                    // Otherwise the callback is posted on its own, and the cancel action refers to
                    // this context instead of the holder.
                    waiter.invokeOnCancellation(FrameCancelHandler(this, callback, 1))
                }
                return waiter.awaitResult()
            }
            1 -> {
                val waiter = CancellableWaiter(1, ContextFunctions.intercepted(continuation))
                waiter.initCancellability()
                val channelHolder = holder as ChannelHolder
                val task = PendingTask()
                task.continuation = waiter
                task.block = block
                val handle = channelHolder.schedule(task, source as TaskScheduler?)
                waiter.invokeOnCancellation(CancelAction(handle, 0))
                return waiter.awaitResult()
            }
            else -> {
                // A set sign bit marks a continuation that is being resumed and can be reused
                val frame: FrameWaitContinuation
                // Example: a label of Int.MIN_VALUE + 1 passes the test and becomes 1 after the
                // subtraction, so the state machine resumes in state 1.
                if (continuation is FrameWaitContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                    frame = continuation
                    frame.label -= Int.MIN_VALUE
                } else {
                    frame = FrameWaitContinuation(this, continuation)
                }
                var result = frame.result
                val suspended = SuspensionMarker.COROUTINE_SUSPENDED
                var currentBlock = block
                when (frame.label) {
                    0 -> {
                        DictationUtils.unwrapAndThrow(result)
                        val lockHolder = holder as LockHolder
                        // The block is saved in the frame and the label advanced before any
                        // suspension, so a resume lands in state 1 and can restore the block from
                        // savedBlock.
                        frame.savedBlock = currentBlock
                        frame.label = 1
                        val isOpen = synchronized(lockHolder.lock) {
                            lockHolder.isOpen
                        }
                        var awaited: Any?
                        if (isOpen) {
                            awaited = UnitValue.INSTANCE
                        } else {
                            val waiter = CancellableWaiter(1, ContextFunctions.intercepted(frame))
                            waiter.initCancellability()
                            synchronized(lockHolder.lock) {
                                @Suppress("UNCHECKED_CAST")
                                (lockHolder.waiters as ArrayList<Any?>).add(waiter)
                            }
                            waiter.invokeOnCancellation(WaitCancelAction(lockHolder, waiter, 1))
                            awaited = waiter.awaitResult()
                            if (awaited !== suspended) {
                                awaited = UnitValue.INSTANCE
                            }
                        }
                        if (awaited === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        currentBlock = frame.savedBlock
                        DictationUtils.unwrapAndThrow(result)
                    }
                    2 -> {
                        DictationUtils.unwrapAndThrow(result)
                        return result
                    }
                    else -> {
                        IllegalStateHelper.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Both the no-wait path and state 1 arrive here. savedBlock is cleared so the
                // frame does not keep the block, and label 2 makes the next resume return the
                // wrapped context's result directly.
                val previous = source as FrameAwaitContext
                frame.savedBlock = null
                frame.label = 2
                result = previous.awaitFrame(currentBlock, frame)
                if (result !== suspended) {
                    return result
                }
                return suspended
            }
        }
    }

    override fun getKey(): ContextKey = ContinuationInterceptorKey.KEY

    override fun combinedWith(context: ContextSet?): ContextSet? {
        return when (mode.toInt()) {
            0 -> ContextFunctions.combine(this, context)
            1 -> ContextFunctions.combine(this, context)
            else -> ContextFunctions.combine(this, context)
        }
    }

    override fun elementFor(key: ContextKey?): ContextElement2? {
        return when (mode.toInt()) {
            0 -> ContextFunctions.findElement(this, key)
            1 -> ContextFunctions.findElement(this, key)
            else -> ContextFunctions.findElement(this, key)
        }
    }

    override fun fold(operation: BinaryFunction, initial: Any?): Any? {
        return when (mode.toInt()) {
            0 -> operation.invoke(initial, this)
            1 -> operation.invoke(initial, this)
            else -> operation.invoke(initial, this)
        }
    }

    override fun without(key: ContextKey?): ContextSet? {
        return when (mode.toInt()) {
            0 -> ContextFunctions.removeKey(this, key)
            1 -> ContextFunctions.removeKey(this, key)
            else -> ContextFunctions.removeKey(this, key)
        }
    }
}
