/*
 * Wraps a LookupKey so that two wrappers are equal exactly when their keys are equal, with a hash
 * of the key's hash times 31.
 */
package unnamed;

public final class KeyWrapper {
    public final LookupKey key;
    public KeyWrapper(LookupKey key) { this.key = key; }
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof KeyWrapper) {
            return this.key.equals(((KeyWrapper) obj).key);
        }
        return false;
    }
    @Override
    public final int hashCode() { return this.key.hashCode() * 31; }
}
