/*
 * Reads buffered samples from its source and turns each 16-byte payload into three floats handed
 * to an OrientationListener. The listener is set through handleMessage with type 8. render reads
 * ahead until the stream ends or a sample 100000 microseconds past the playback position has been
 * read. Disabling calls the listener's onReset, and a position reset does the same and also clears
 * lastTimestamp so reading restarts.
 */
package unnamed;

import java.nio.ByteBuffer;

// Renderer used to dispatch motion/orientation messages as samples arrive.
public final class MotionSensorRenderer extends BaseRenderer {
    public final DecoderInputBuffer inputBuffer;
    public final ParsableByteArray parsableBytes;
    public long lastTimestamp;
    public OrientationListener listener;

    public MotionSensorRenderer() {
        super(6);
        inputBuffer = new DecoderInputBuffer(1);
        parsableBytes = new ParsableByteArray();
    }

    @Override
    public final void handleMessage(int messageType, Object payload) {
        if (messageType == 8) {
            listener = (OrientationListener) payload;
        }
    }

    @Override
    public final void onDisabled() {
        OrientationListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onReset();
        }
    }

    @Override
    public final void onPositionReset(long positionUs, boolean joining, boolean mayRenderStartOfStream) {
        // Long.MIN_VALUE is below any position, so the next render call reads immediately.
        lastTimestamp = Long.MIN_VALUE;
        OrientationListener currentListener = listener;
        if (currentListener != null) {
            currentListener.onReset();
        }
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        // With positionUs 1,000,000 the loop keeps reading until a sample stamped at or after
        // 1,100,000 has been read.
        while (!hasReadStreamToEnd() && lastTimestamp < positionUs + 100000) {
            inputBuffer.clear();
            FormatHolder formatHolder = this.formatHolder;
            formatHolder.clear();
            // Returns when readSource yields anything other than -4 or the buffer has flag 4 set;
            // a later render call resumes reading.
            if (readSource(formatHolder, inputBuffer, 0) != -4 || inputBuffer.getFlag(4)) {
                return;
            }
            lastTimestamp = inputBuffer.timeUs;
            // Samples stamped before lastResetPositionUs still advance lastTimestamp but are not
            // delivered to the listener.
            boolean inStream = lastTimestamp < lastResetPositionUs;
            if (listener != null && !inStream) {
                inputBuffer.flip();
                ByteBuffer data = inputBuffer.data;
                String deviceInfo = Util.DEVICE_INFO;
                float[] sample = null;
                // Only a payload of exactly 16 bytes is decoded; any other size yields no sample
                // and is dropped.
                if (data.remaining() == 16) {
                    byte[] array = data.array();
                    int offset = data.arrayOffset();
                    ParsableByteArray parsable = parsableBytes;
                    parsable.reset(data.limit(), array);
                    // Skips the first 4 bytes of the payload; the remaining 12 hold three
                    // little-endian float bit patterns.
                    parsable.setPosition(offset + 4);
                    sample = new float[3];
                    for (int i = 0; i < 3; i++) {
                        sample[i] = Float.intBitsToFloat(parsable.readLittleEndianInt());
                    }
                }
                if (sample != null) {
                    // The delivered timestamp is rebased by subtracting streamOffsetUs.
                    listener.onOrientation(lastTimestamp - streamOffsetUs, sample);
                }
            }
        }
    }
}
