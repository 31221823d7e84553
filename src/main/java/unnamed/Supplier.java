/*
 * Single-method interface whose get2 returns an Object.
 */
package unnamed;

public interface Supplier {
    Object get2();
}
