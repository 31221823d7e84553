/*
 * Shares one instance whose LazyHolder wraps a FeatureFlagsImpl; get and ensureInitialized both
 * read that held value.
 */
package unnamed;

public final class SingletonSupplier implements Provider {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    public final LazyHolder lazy = new LazyHolder(new FeatureFlagsImpl());

    public SingletonSupplier() {
    }

    public static void ensureInitialized() {
        FeatureFlagsImpl value = (FeatureFlagsImpl) INSTANCE.lazy.value;
    }

    @Override
    public final Object get() {
        return (FeatureFlagsImpl) lazy.value;
    }
}
