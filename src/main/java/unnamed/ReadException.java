/*
 * IOException for read failures, built from a message and optionally a cause.
 */
package unnamed;

import java.io.IOException;

public class ReadException extends IOException {
    public ReadException(String str) {
        super(str);
    }


    public ReadException(String str, Throwable th) {
        super(str, th);
    }
}
