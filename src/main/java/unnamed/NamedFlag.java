/*
 * Pairs a label with a boolean. For kind 0, toString gives "{label}" followed by the boolean, so
 * "x" with true prints "{x}true"; every other kind uses Object.toString. The two constructors
 * differ only in parameter order.
 */
package unnamed;

public final class NamedFlag {
    public final byte kind;
    public final String label;
    public final boolean enabled;

    public NamedFlag(boolean z, String str, byte b) {
        this.kind = b;
        this.enabled = z;
        this.label = str;
    }

    public NamedFlag(String str, boolean z, byte b) {
        this.kind = b;
        this.label = str;
        this.enabled = z;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "{" + this.label + "}" + this.enabled;
            default:
                return super.toString();
        }
    }
}
