/*
 * One shared InstanceSupplier whose constructor wraps a new DefaultInstanceHolder in a LazyHolder;
 * get returns that holder's value cast back to DefaultInstanceHolder.
 */
package unnamed;

public final class SingletonSupplier2 implements InstanceSupplier {
    public static final SingletonSupplier2 INSTANCE = new SingletonSupplier2();
    public final LazyHolder lazy;

    public SingletonSupplier2() {
        final DefaultInstanceHolder instance = new DefaultInstanceHolder();
        lazy = new LazyHolder(instance);
    }

    @Override
    public final DefaultInstanceHolder get() {
        return (DefaultInstanceHolder) lazy.value;
    }
}
