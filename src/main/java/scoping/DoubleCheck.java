/*
 * Caches a ScopedProvider's result with double-checked locking. The first get calls the wrapped
 * provider under a lock, stores the value and drops the provider. Later calls read the volatile
 * instance field without locking. UNINITIALIZED marks the not-yet-computed state.
 */
package scoping;

import inject.InstanceProvider;

@SuppressWarnings({ "rawtypes", "unchecked" })
public final class DoubleCheck implements InstanceProvider {
    // Sentinel distinct from any real value, including null.
    public static final Object UNINITIALIZED = new Object();
    public volatile ScopedProvider provider;
    public volatile Object instance;

    public static InstanceProvider of(ScopedProvider paramScopedProvider) {
        // A DoubleCheck is returned as it is, so wrapping twice adds no second layer.
        if ((Object) paramScopedProvider instanceof DoubleCheck)
            return (InstanceProvider) paramScopedProvider;
        DoubleCheck doubleCheck = new DoubleCheck();
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.provider = paramScopedProvider;
        return doubleCheck;
    }

    @Override
    public final Object get() {
        Object object2 = instance;
        Object object1 = UNINITIALIZED;
        if (object2 == object1) {
            synchronized (this) {
                object2 = instance;
                // Re-read under the lock so that only one thread calls the provider.
                if (object2 == object1) {
                    object2 = this.provider.get();
                    object1 = instance;
                    // If the provider's own call chain re-entered get and stored a different
                    // value, the two results conflict and get fails.
                    if (object1 != UNINITIALIZED && object1 != object2)
                        throw new IllegalStateException(
                                new StringBuilder("Scoped provider was invoked recursively returning different results: ")
                                        .append(object1).append(" & ").append(object2)
                                        .append(". This is likely due to a circular dependency.").toString());
                    instance = object2;
                    // The provider is no longer needed once the value is cached, so the reference
                    // is released.
                    provider = null;
                }
                return object2;
            }
        }
        return object2;
    }
}
