/*
 * Holds an AtomicLong that starts at Integer.MAX_VALUE; reset() sets it back to 0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class ResetCounter
extends Resettable {
    public static final ResetCounterCompanion DEFAULT = new ResetCounterCompanion((byte) 0);
    public final AtomicLong counter = new AtomicLong(Integer.MAX_VALUE);

    @Override
    public final void reset() {
        this.counter.set(0L);
    }
}
