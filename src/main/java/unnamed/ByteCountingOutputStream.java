/*
 * Output stream that discards every byte and only adds the number written to the public count.
 */
package unnamed;

import java.io.OutputStream;

public final class ByteCountingOutputStream extends OutputStream {
    public long count;

    public final void write(byte[] bytes) {
        this.count = bytes.length + this.count;
    }

    public final void write(int b) {
        this.count++;
    }

    public final void write(byte[] bytes, int offset, int length) {
        // Rejects ranges outside the array. The end >= 0 test catches int overflow: offset 1 with
        // length Integer.MAX_VALUE wraps end negative.
        if (offset >= 0 && offset <= bytes.length && length >= 0) {
            int end = offset + length;
            if (end <= bytes.length && end >= 0) {
                this.count += length;
                return;
            }
        }
        throw new IndexOutOfBoundsException();
    }
}
