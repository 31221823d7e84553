/*
 * Pairs a ContextKey with a BooleanCallback, unwrapping a ChainedMapper argument, so delegate is
 * never itself a ChainedMapper.
 */
package unnamed;

public final class ChainedMapper implements ContextKey {
    public final ContextKey delegate;
    public final BooleanCallback transform;
    public ChainedMapper(ContextKey key, BooleanCallback booleanCallback) {
        // Throws NullPointerException at once for a null key.
        key.getClass();
        this.transform = booleanCallback;
        this.delegate = key instanceof ChainedMapper ? ((ChainedMapper) key).delegate : key;
    }
}
