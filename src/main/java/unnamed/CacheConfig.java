/*
 * Immutable snapshot of a CacheConfigBuilder's timeout, policy and extra values; DEFAULT holds
 * what an unmodified builder produces.
 */
package unnamed;

public final class CacheConfig {
    
    public static final CacheConfig DEFAULT = new CacheConfigBuilder().build();
    
    public final long timeoutMillis;
    
    public final CachePolicy policy;
    
    public final Object extra;
    
    public CacheConfig(CacheConfigBuilder builder) {
        this.timeoutMillis = builder.timeoutMillis;
        // The cast throws ClassCastException if the builder holds a non-CachePolicy value.
        this.policy = (CachePolicy) builder.policy;
        this.extra = builder.extra;
    }
}
