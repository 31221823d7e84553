/*
 * Holds a shared atomic boolean flag and atomic integer counter, plus a static NONE handler
 * instance.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicState {

    public static final StateHandler NONE = new StateHandler((byte) 2);

    public final AtomicBoolean flag = new AtomicBoolean();

    public final AtomicInteger counter = new AtomicInteger();
}
