/*
 * Provides a single marker object whose equality depends only on class: every EmptyMarker equals
 * every other one, and all of them share one fixed hash code. This means the EMPTY constant works
 * as a value-based key.
 */
package unnamed;

public final class EmptyMarker {
   public static final EmptyMarker EMPTY = new EmptyMarker();


   static {
      // Reading gx3.a forces gx3 to be initialized whenever this class is initialized.
      String s = gx3.a;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if(this != other) {
         if(other != null) {
            Class otherClass = other.getClass();
            Class ownClass = EmptyMarker.class;
            result = false;
            // The classes must match exactly. Null or any other type gives false, while the same
            // instance short-circuits to true earlier.
            if(ownClass == otherClass) {
               other = (EmptyMarker)other;
               result = true;
            }
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return 29791;
   }
}
