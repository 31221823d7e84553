/*
 * Carries a byte tag id, handed unchanged to the ByteTagBase constructor.
 */
package unnamed;

public final class ByteTagException extends ByteTagBase {
  public ByteTagException(byte tagId) {
    super(tagId);
  }
}
