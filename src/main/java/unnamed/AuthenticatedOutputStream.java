/*
 * Splits written data so the parent CipherOutputBase receives it in whole 16-byte blocks, holding
 * up to 15 leftover bytes in buffer. Both the one-byte and the whole-array writes go through the
 * three-argument write, so bufferCount and buffer are the only block state kept. finish adds the
 * trailing authentication bytes taken from the MAC state. It writes them straight to sink, outside
 * the block buffering, before the parent's finish runs.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.crypto.Mac;

public final class AuthenticatedOutputStream extends CipherOutputBase {
    /**
     * Bytes held in buffer, between 0 and 15 between calls, because a block that reaches 16 bytes
     * is passed on at once.
     */
    public int bufferCount;
    public byte[] buffer = new byte[16];

    public AuthenticatedOutputStream(OutputSink outputSink, CipherParams cipherParams, char[] password, boolean flag) throws IOException {
        super(outputSink, cipherParams, password, flag);
    }

    @Override
    public final void write(int i) throws IOException {
        write(new byte[]{(byte) i}, 0, 1);
    }

    // Flushes the pending partial block, then appends the first 10 bytes of the MAC.
    @Override
    public final void finish() throws IOException {
        // A leftover partial block can never be filled now, so it is passed on short before the
        // MAC is completed.
        int i = this.bufferCount;
        if (i != 0) {
            super.write(this.buffer, 0, i);
            this.bufferCount = 0;
        }
        MacState macState = ((EncryptionState) this.state).macState;
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) macState.pending;
        // Bytes still queued in the MAC state's pending stream are fed in first, or they would be
        // missing from doFinal.
        if (byteArrayOutputStream.size() > 0) {
            macState.flushPending(0);
        }
        byte[] macBytes = ((Mac) macState.hmac).doFinal();
        // Only 10 bytes of the MAC are kept, so doFinal must return at least 10 bytes or arraycopy
        // throws.
        byte[] authCode = new byte[10];
        System.arraycopy(macBytes, 0, authCode, 0, 10);
        this.sink.write(authCode, 0, 10);
        super.finish();
    }

    // Passes data on in whole 16-byte blocks and keeps the remainder buffered.
    @Override
    public final void write(byte[] data, int offset, int length) throws IOException {
        int count = this.bufferCount;
        int room = 16 - count;
        byte[] block = this.buffer;
        // Example: with 5 bytes buffered, room is 11, and a 7-byte write only raises bufferCount
        // to 12.
        if (length < room) {
            System.arraycopy(data, offset, block, count, length);
            this.bufferCount += length;
            return;
        }
        // Otherwise the buffer is topped up to 16 bytes and sent. Example: count 5 and length 40
        // use 11 bytes here, leaving 29; the last 13 are buffered and the middle 16 go out at the
        // final write.
        System.arraycopy(data, offset, block, count, room);
        super.write(block, 0, block.length);
        // bufferCount has not been reset yet, so consumed equals room.
        int consumed = 16 - this.bufferCount;
        int remaining = length - consumed;
        this.bufferCount = 0;
        if (remaining != 0) {
            int tail = remaining % 16;
            if (tail != 0) {
                System.arraycopy(data, offset + (consumed + remaining) - tail, this.buffer, 0, tail);
                this.bufferCount = tail;
                remaining -= tail;
            }
        }
        // remaining is now a multiple of 16 and may be zero.
        super.write(data, offset + consumed, remaining);
    }

    @Override
    public final void write(byte[] data) throws IOException {
        write(data, 0, data.length);
    }
}
