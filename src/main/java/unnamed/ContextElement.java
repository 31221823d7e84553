/*
 * Coroutine context element that wraps a ContextValue under the shared KEY. Combining, lookup and
 * removal are delegated to ColorUtils helpers, while fold treats this as a one-element context.
 */
package unnamed;

public final class ContextElement implements ContextElement2 {
    public static final RecordBinder KEY = new RecordBinder();
    public final ContextValue delegate;

    public ContextElement(ContextValue delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ContextKey getKey() {
        return KEY;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ColorUtils.plus(this, context);
    }

    @Override
    public final ContextElement2 get(ContextKey key) {
        return ColorUtils.get(this, key);
    }

    @Override
    public final Object fold(SuspendFunction2 operation, Object initial) {
        // With only one element, folding takes a single call: the operation receives the initial
        // accumulator and this element, and its result is returned as the fold's result.
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        return ColorUtils.minusKey(this, key);
    }
}
