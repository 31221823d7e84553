/*
 * PathSegment subclass with one shared INSTANCE, built with 3.
 */
package unnamed;

public final class SingletonIntTag extends PathSegment {

    public static final SingletonIntTag INSTANCE = new SingletonIntTag(3);

    public SingletonIntTag(int i) {
        super(i);
    }

}
