/*
 * Singleton ContextHolder whose getContext returns TaskExecutor.DEFAULT on every call.
 */
package unnamed;

public final class DefaultContextProvider implements ContextHolder {
    public static final DefaultContextProvider INSTANCE = new DefaultContextProvider();

    @Override
    public final ExecutionContext getContext() {
        return TaskExecutor.DEFAULT;
    }
}
