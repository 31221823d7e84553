/*
 * Declares a two-argument equality test that callers supply in place of equals.
 */
package unnamed;

public interface EqualityChecker {
    boolean isEqual(Object lhs, Object rhs);
}
