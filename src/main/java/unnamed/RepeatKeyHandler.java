/*
 * Feeds the elements of an iterator to a consumer for a repeating key, choosing by kind and by the
 * key's flags.
 */
package unnamed;

import java.util.Iterator;

public final class RepeatKeyHandler {
    public final byte kind;

    public RepeatKeyHandler(byte kind) { this.kind = kind; }

    private final void replayEmpty(ExceptionRecordKey key, Iterator iterator, bo4 consumer) {}

    public final void handle(ExceptionRecordKey key, Iterator iterator, bo4 consumer) {
        // Kind 0 ignores every call.
        switch (this.kind) {
            case 0:
                break;
            default:
                // A key without c set goes to IllegalStateHelper.a.
                if (key.c) {
                    // When d is set and rt4.s's current r exceeds 20, each element is passed
                    // directly with key.a. Otherwise the key handles the whole iterator itself.
                    if (key.d && ((rt4) rt4.s.get()).r > 20) {
                        while (iterator.hasNext()) {
                            consumer.a(key.a, iterator.next());
                        }
                    } else {
                        key.a(iterator, consumer);
                    }
                } else {
                    IllegalStateHelper.a("non repeating key");
                }
        }
    }
}
