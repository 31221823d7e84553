/*
 * Hands its options to ReflectiveAdapterBase without adding behaviour.
 */
package unnamed;

public final class ReflectiveWrapper extends ReflectiveAdapterBase {
  public ReflectiveWrapper(ReflectiveAdapterOptions options) {
    super(options);
  }
}
