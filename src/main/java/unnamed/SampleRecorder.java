/*
 * Holds timing and flag state for samples and passes a pending time span to its SampleWriter.
 * flushPending does nothing while startTimeUs equals -9223372036854775807 or while latestTimeUs
 * equals lastWrittenTimeUs.
 */
package unnamed;

public final class SampleRecorder {
    public final SampleWriter writer;
    public long startTimeUs;
    public long latestTimeUs;
    public long lastWrittenTimeUs;
    public boolean hasFlag;
    public boolean hasPending;
    public long lastFlushTimeUs;
    public boolean isKeyframe;
    public boolean isDecodeOnly;
    public boolean isSilent;
    public boolean isDiscontinuity;
    public boolean isEndOfStream;
    public int pendingCount;

    public SampleRecorder(SampleWriter sampleWriter) {
        this.writer = sampleWriter;
    }

    public final void flushPending(int i) {
        if (this.startTimeUs == -9223372036854775807L || this.latestTimeUs == this.lastWrittenTimeUs) {
            return;
        }
        // The span is latestTimeUs - lastWrittenTimeUs cast to int, and hasFlag is passed as 1 or
        // 0.
        this.writer.write(this.startTimeUs, this.hasFlag ? 1 : 0, (int) (this.latestTimeUs - this.lastWrittenTimeUs), i, null);
    }
}
