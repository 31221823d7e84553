/*
 * Turns an int mask into two booleans, each true when its bit is clear: flags 1 gives includeFirst
 * false and includeSecond true.
 */
package unnamed;

public abstract class BitFlags {

    public final boolean includeFirst;
    public final boolean includeSecond;

    public BitFlags(int flags) {
        this.includeFirst = (flags & 1) == 0;
        this.includeSecond = (flags & 2) == 0;
    }
}
