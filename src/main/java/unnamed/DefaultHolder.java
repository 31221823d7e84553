/*
 * Holds one shared LocalValue, built when the class loads from DefaultValueFactory.INSTANCE with
 * byte 0.
 */
package unnamed;

public abstract class DefaultHolder {
    public static final LocalValue defaultInstance;

    static {
        defaultInstance = new LocalValue(DefaultValueFactory.INSTANCE, (byte)0);
    }
}
