/*
 * Supplier whose shared INSTANCE returns the value of a LazyHolder built around a new
 * SingletonSource.
 */
package unnamed;

public final class SingletonSupplier3 implements Supplier {

  public static final SingletonSupplier3 INSTANCE = new SingletonSupplier3();

  public final LazyHolder lazy;

  public SingletonSupplier3() {
    SingletonSource sf = new SingletonSource();
    lazy = new LazyHolder(sf);
  }

  @Override public Object get() {
    // Reads the holder's value field and casts it to SingletonSource; the cast throws if it holds
    // another type.
    return (SingletonSource) lazy.value;
  }

}
