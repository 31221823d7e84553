/*
 * Abstract base for Marker types whose constructor passes null to the BinderStub parent.
 */
package unnamed;

public abstract class AbstractHolder extends BinderStub implements Marker {

  public static final int defaultValue =
      0;

  protected AbstractHolder() {
    super(null);
  }

}
