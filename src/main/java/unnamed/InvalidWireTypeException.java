/*
 * Thrown when a parsed protocol message tag carries a wire type the reader does not accept.
 */
package unnamed;

public final class InvalidWireTypeException extends yp4 {
   public InvalidWireTypeException() {
      super("Protocol message tag had invalid wire type.");
   }
}
