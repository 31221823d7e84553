/*
 * Compares Comparable values through two shared instances: NATURAL uses compareTo directly and
 * REVERSE swaps the operands. reverse() switches between the two instances and toString names each
 * one.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends ElementComparator implements Serializable {
    public static final NaturalOrdering REVERSE = new NaturalOrdering((byte) 1);
    public static final NaturalOrdering NATURAL = new NaturalOrdering((byte) 0);
    public final byte kind;

    public NaturalOrdering(byte kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final ElementComparator reverse() {
        switch (this.kind) {
            case 0:
                return REVERSE;
            default:
                return NATURAL;
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Comparable comparable = (Comparable) obj;
                Comparable comparable2 = (Comparable) obj2;
                // Both arguments are null-checked, so either being null throws before compareTo
                // runs.
                comparable.getClass();
                comparable2.getClass();
                return comparable.compareTo(comparable2);
            default:
                Comparable comparable3 = (Comparable) obj;
                Comparable comparable4 = (Comparable) obj2;
                // Only the first argument is checked here, and identical references return 0
                // without calling compareTo.
                comparable3.getClass();
                if (comparable3 == comparable4) {
                    return 0;
                }
                // Swapping operands reverses the order: compare(1, 2) returns 2.compareTo(1),
                // which is positive.
                return comparable4.compareTo(comparable3);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "Ordering.natural()";
            default:
                return "Ordering.natural().reverse()";
        }
    }
}
