/*
 * Reads a stream to its end into one byte array: readBytes fills a deque of growing buffers, and
 * joinChunks copies them into an array of exactly the bytes read, capped at 2147483639.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreams {
    /**
     * Consumes chunks from the deque, and returns the first chunk uncopied if it is exactly
     * totalLen long. E.g. chunks of 128 and 512 with totalLen 300 give a copy of the first padded
     * to 300, then 172 bytes from the second.
     */
    public static byte[] joinChunks(ArrayDeque<byte[]> chunks, int totalLen) {
        if (chunks.isEmpty()) {
            return new byte[0];
        }
        byte[] first = chunks.remove();
        if (first.length == totalLen) {
            return first;
        }
        int remaining = totalLen - first.length;
        byte[] result = Arrays.copyOf(first, totalLen);
        int offset = totalLen - remaining;
        while (remaining > 0) {
            byte[] chunk = chunks.remove();
            int copyLen = Math.min(remaining, chunk.length);
            System.arraycopy(chunk, 0, result, offset, copyLen);
            offset += copyLen;
            remaining -= copyLen;
        }
        return result;
    }

    public static byte[] readBytes(InputStream stream) throws IOException {
        int bufSize = 128;
        ArrayDeque<byte[]> bufs = new ArrayDeque(20);
        int totalLen = 0;
        // Buffer sizes run 128, 512, 2048, 8192, 16384 and so on, each trimmed so the total never
        // passes the cap.
        while (totalLen < 2147483639) {
            int allocSize = Math.min(bufSize, 2147483639 - totalLen);
            byte[] buf = new byte[allocSize];
            bufs.add(buf);
            int bufLen = 0;
            while (bufLen < allocSize) {
                int numOfBytes = stream.read(buf, bufLen, allocSize - bufLen);
                if (numOfBytes != -1) {
                    totalLen += numOfBytes;
                    bufLen += numOfBytes;
                } else {
                    return joinChunks(bufs, totalLen);
                }
            }
            // Grow buffers fourfold while small, then double them.
            bufSize = Utils.saturatedToInt(((long) bufSize) * ((long) (bufSize < 4096 ? 4 : 2)));
        }
        // At the cap, one more byte is read to tell an input of exactly the cap from a larger one.
        if (stream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return joinChunks(bufs, 2147483639);
    }
}
