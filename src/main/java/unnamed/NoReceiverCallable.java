/*
 * Passes cv.NO_RECEIVER, owner, name, signature and a final 0 to jo2.
 */
package unnamed;

public abstract class NoReceiverCallable extends jo2 {
    public NoReceiverCallable(Class owner, String name, String signature) {
        super(cv.NO_RECEIVER, owner, name, signature, 0);
    }
}
