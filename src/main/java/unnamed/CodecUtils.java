/*
 * Holds a UTF-8 charset and a shared empty byte array, plus a null check and a long-to-int hash.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class CodecUtils {
   public static final byte[] EMPTY;
   public static final Charset UTF_8;

   static {
      Charset.forName("US-ASCII");
      UTF_8 = Charset.forName("UTF-8");
      Charset.forName("ISO-8859-1");
      EMPTY = new byte[0];
      ByteBuffer.wrap(EMPTY);
      h00 input = new h00(EMPTY, 0, 0, false);

      try {
         // A bi1 from this call is rethrown unchecked, which makes class initialization fail.
         input.e(0);
      } catch (bi1 error) {
         throw new IllegalArgumentException(error);
      }
   }

   public static void checkNotNull(String message, Object value) {
      if (value == null) {
         aa1.l(message);
      }

   }

   public static int hashLong(long value) {
      // Folds the high 32 bits into the low ones, e.g. 1L << 32 hashes to 1.
      return (int)(value ^ value >>> 32);
   }
}
