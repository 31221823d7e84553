/*
 * Creates, once at class load, the shared InstanceHolder from the default InstanceFactory and the
 * argument 9.
 */
package unnamed;

public final class DefaultInstanceHolder {
    public static final InstanceHolder DEFAULT_INSTANCE;

    static {
        InstanceFactory factory = InstanceFactories.DEFAULT;
        DEFAULT_INSTANCE = new InstanceHolder(factory, 9);
    }
}
