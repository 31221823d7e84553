/*
 * Marker interface extending CallableBase, adding no members.
 */
package unnamed;

public interface TaskHandle extends CallableBase {
}
