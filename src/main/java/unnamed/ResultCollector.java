/*
 * Slot for a collector of a shared emitter. accept claims the slot at the emitter's current replay
 * index, and collect frees it again and asks the emitter to recompute its minimum collector index.
 */
package unnamed;

public final class ResultCollector extends SharedSlot {
    public long pendingSeq;
    public PendingContinuation pendingRequest;

    @Override
    public final boolean accept(SlotOwner lanbeNixMusicInfo) {
        SharedEmitter acceptor = (SharedEmitter) lanbeNixMusicInfo;
        // A non-negative index means the slot is taken, so accept refuses it.
        if (this.pendingSeq >= 0) {
            return false;
        }
        long index = acceptor.replayIndex;
        // Lowers the emitter's minimum collector index when this collector starts behind it.
        if (index < acceptor.minCollectorIndex) {
            acceptor.minCollectorIndex = index;
        }
        this.pendingSeq = index;
        return true;
    }

    @Override
    public final ResumeTarget[] collect(SlotOwner info) {
        SharedEmitter pcmProvider = (SharedEmitter) info;
        long index = this.pendingSeq;
        // Marked free (-1) with its continuation dropped before the emitter updates its index, and
        // the returned targets are left to the caller.
        this.pendingSeq = -1L;
        this.pendingRequest = null;
        return pcmProvider.updateCollectorIndex(index);
    }
}
