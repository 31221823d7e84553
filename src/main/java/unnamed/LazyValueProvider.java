/*
 * Wraps an int in an IntInitializer and keeps the lazy reference that ResourceUtils.lazy builds
 * from it.
 */
package unnamed;

public final class LazyValueProvider implements ValueHolder {
    public final LazyRef lazyValue;

    public LazyValueProvider(int value) {
        this.lazyValue = ResourceUtils.lazy(new IntInitializer(value));
    }
}
