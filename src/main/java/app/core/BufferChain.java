/*
 * Runs input bytes through an ordered list of processors, where each active stage reads the output
 * buffer of the stage before it. prepareProcessors must run first: it flushes every processor,
 * keeps the active ones and seeds one output buffer per active stage. processBuffer then keeps
 * replacing those buffers as stages drain and refill. The ended flag, together with the last
 * stage's state, decides isFinished.
 */
package app.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import immutable.FixedList;
import precondition.Checks;

/** A chain of buffer processors, each one fed with the output of the one before it. */
public final class BufferChain {
    /**
     * All processors in configured order; equals compares this list element by element by
     * identity.
     */
    public final FixedList processors;
    /**
     * Processors that reported active at the last prepareProcessors, in the same order; index i
     * here matches outputBuffers[i].
     */
    public final ArrayList<BufferProcessor> activeProcessors;
    /**
     * Latest output of each active stage; outputBuffers[i - 1] is the input fed to stage i.
     */
    public ByteBuffer[] outputBuffers;
    /**
     * Cleared by prepareProcessors; isFinished can only return true once this is set.
     */
    public boolean ended;

    public BufferChain(FixedList processors) {
        this.processors = processors;
        activeProcessors = new ArrayList<>();
        outputBuffers = new ByteBuffer[0];
        StreamFormat unsetFormat = StreamFormat.NOT_SET;
        ended = false;
    }

    public final void prepareProcessors() {
        Position position = Position.ZERO;
        long inputOffset;
        ArrayList<BufferProcessor> activeProcessors = this.activeProcessors;
        activeProcessors.clear();
        ended = false;
        inputOffset = position.timeUs;
        // The offset starts at 0 and each active stage maps it through getDurationAfterProcessing,
        // so every stage sees the duration produced by the stages before it; inactive stages leave
        // it unchanged.
        for (int index = 0; index < processors.size(); index++) {
            BufferProcessor processor = (BufferProcessor) processors.get(index);
            // Constructed only for its non-negative check.
            new Position(inputOffset);
            // Flushing happens for inactive processors too, before isActive is asked.
            processor.flush();
            if (processor.isActive()) {
                inputOffset = processor.getDurationAfterProcessing(inputOffset);
                Checks.checkState(inputOffset >= 0);
                activeProcessors.add(processor);
            }
        }
        // One slot per active stage; with none active the array is empty and the fill loop runs
        // zero times.
        outputBuffers = new ByteBuffer[activeProcessors.size()];
        for (int i = 0; i <= getLastIndex(); i++) {
            outputBuffers[i] = activeProcessors.get(i).getOutput();
        }
    }

    public int getLastIndex() {
        return outputBuffers.length - 1;
    }

    /**
     * Needs at least one active processor, since with none getLastIndex is -1 and both lookups
     * fail.
     */
    public final boolean isFinished() {
        return ended
            && activeProcessors.get(getLastIndex()).isEnded()
            && !outputBuffers[getLastIndex()].hasRemaining();
    }

    public final boolean hasActiveProcessors() {
        return !activeProcessors.isEmpty();
    }

    /** Fully processes, in one go, all the bytes currently in {@code inputBuffer}. */
    public final void processBuffer(ByteBuffer inputBuffer) {
        // Whole passes repeat until one pass neither consumes input nor leaves output in any stage
        // it visited. Stage i is fed only once its own output is drained, so an unread buffer
        // stalls that stage.
        boolean madeProgress = true;
        while (madeProgress) {
            madeProgress = false;
            for (int i = 0; i <= getLastIndex(); i++) {
                if (!outputBuffers[i].hasRemaining()) {
                    BufferProcessor processor = activeProcessors.get(i);
                    if (processor.isEnded()) {
                        // Signal the end of the stream to the next processor once this one is drained.
                        if (!outputBuffers[i].hasRemaining() && i < getLastIndex()) {
                            activeProcessors.get(i + 1).queueEndOfStream();
                        }
                    } else {
                        // The first stage reads inputBuffer until it is empty, and after that is
                        // still called with EMPTY_BUFFER.
                        ByteBuffer input = i > 0 ? outputBuffers[i - 1] :
                            inputBuffer.hasRemaining() ? inputBuffer : BufferProcessor.EMPTY_BUFFER;
                        long inputSize = input.remaining();
                        processor.queueInput(input);
                        outputBuffers[i] = processor.getOutput();
                        // Example: consuming 100 of 100 bytes counts as progress even with no
                        // output yet, while consuming nothing and returning an empty output adds
                        // none.
                        madeProgress |=
                            (inputSize - input.remaining()) > 0L || outputBuffers[i].hasRemaining();
                    }
                }
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BufferChain)) {
            return false;
        } else {
            FixedList otherProcessors = ((BufferChain) other).processors;
            // Equal only when both hold the same processor instances in the same order.
            if (processors.size() != otherProcessors.size()) {
                return false;
            } else {
                for (int i = 0; i < processors.size(); i++) {
                    if (processors.get(i) != otherProcessors.get(i)) {
                        return false;
                    }
                }
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        return processors.hashCode();
    }
}
