/*
 * Protocol message exception with a fixed message about an invalid wire type.
 */
package unnamed;

public final class InvalidProtocolTagException extends ProtocolMessageException {
    public InvalidProtocolTagException() {
        super("Protocol message tag had invalid wire type.");
    }
}
