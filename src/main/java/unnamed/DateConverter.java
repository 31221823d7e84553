/*
 * Stores a target Class; transform returns its Date unchanged, and DATE_FACTORY is an eh0 built
 * for Date.
 */
package unnamed;

import java.util.Date;

public abstract class DateConverter {
   public static final eh0 DATE_FACTORY = new eh0(Date.class);
   public final Class type;

   public DateConverter(Class type) {
      super();
      this.type = type;
   }

   public Date transform(Date date) {
      return date;
   }
}
