/*
 * Function object over integer max, with a shared instance describing a two-argument function.
 */
package unnamed;

public final class MaxIntFunction extends FunctionReferenceBase implements SuspendFunction2 {
    public static final MaxIntFunction MAX_INSTANCE = new MaxIntFunction(2, CoroutineHelpersKt.class, "max", "max(II)I", 1);

    public MaxIntFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Both arguments must be Numbers; each is narrowed to int before comparing, so 3.9 and 3
        // give 3.
        return Integer.valueOf(Math.max(((Number) first).intValue(), ((Number) second).intValue()));
    }
}
