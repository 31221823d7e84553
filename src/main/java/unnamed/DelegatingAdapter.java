/*
 * Hands its options to ReflectiveAdapterBase and adds no behaviour of its own.
 */
package unnamed;

public final class DelegatingAdapter extends ReflectiveAdapterBase {
  public DelegatingAdapter(ReflectiveAdapterOptions options) {
    super(options);
  }
}
