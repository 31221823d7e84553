/*
 * Declares reads of an int and a long; only the long read declares IOException.
 */
package unnamed;

import java.io.IOException;

public interface LengthReader {
    int readInt();

    long readLong() throws IOException;
}
