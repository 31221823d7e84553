/*
 * Holds one shared LocalValue whose default comes from DefaultValueProvider type 11, which returns
 * null.
 */
package unnamed;

public abstract class DefaultValueHolder {
    public static final LocalValue DEFAULT_VALUE = new LocalValue(
            new DefaultValueProvider((byte) 11), (byte) 1);
}
