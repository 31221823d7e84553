/*
 * Resolves to a value built by the initializer on the first call, then reused; the resolve context
 * is ignored.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyValueHolder implements Resolver {
    public final Lazy lazyValue;

    public LazyValueHolder(Provider2 initializer) {
        this.lazyValue = LazyKt.lazy(initializer);
    }

    @Override
    public final Object resolve(ResolveContext resolveContext) {
        return this.lazyValue.getValue();
    }
}
