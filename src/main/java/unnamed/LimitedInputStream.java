/*
 * Reads from a PushbackInputStream while capping the total bytes returned at limit, with bytesRead
 * as the running count. Single-byte and whole-array reads route through the three-argument read,
 * and close closes the source.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public final class LimitedInputStream extends InputStream {
    public PushbackInputStream source;
    public byte[] singleByteBuffer;
    public long limit;
    public long bytesRead;

    @Override
    public final int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final int read() throws IOException {
        byte[] buffer = this.singleByteBuffer;
        if (read(buffer, 0, buffer.length) == -1) {
            return -1;
        }
        // Masking returns the byte as 0 to 255, so a data byte of 0xFF is not mistaken for -1.
        return buffer[0] & 0xFF;
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
    }

    // A limit of -1 means the stream is read without a length bound.
    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        long max = this.limit;
        if (max != -1) {
            long consumed = this.bytesRead;
            // Once the limit is reached, -1 is returned without touching the source.
            if (consumed >= max) {
                return -1;
            }
            long available = max - consumed;
            // Example: with limit 100 and bytesRead 90, a request for 32 bytes is cut to 10.
            if (length > available) {
                length = (int) available;
            }
        }
        int read = this.source.read(buffer, offset, length);
        // A result of -1 or 0 from the source leaves the count unchanged.
        if (read > 0) {
            this.bytesRead += read;
        }
        return read;
    }
}
