/*
 * Adapter factory that handles only java.sql.Timestamp, by wrapping the Date adapter from gson.f
 * in a gf3; any other type gets null.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampAdapterFactory implements bu3 {
   @Override
   public final au3 create(ca1 gson, iv3 typeToken) {
      if (typeToken.getRawType() == Timestamp.class) {
         au3 dateAdapter = gson.f(Date.class);
         return new gf3(dateAdapter);
      }

      return null;
   }
}
