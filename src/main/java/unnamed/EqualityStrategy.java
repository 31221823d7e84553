/*
 * Pluggable equality with two modes. Kind 0 uses equals and hashCode, and any other kind uses
 * reference identity with System.identityHashCode. Because m and n switch on the same kind,
 * objects that m treats as equal always get matching hashes from n.
 */
package unnamed;

import java.io.Serializable;

public final class EqualityStrategy extends y64 implements Serializable {
   public static final EqualityStrategy NATURAL = new EqualityStrategy((byte)0);
   public static final EqualityStrategy IDENTITY = new EqualityStrategy((byte)1);
   public final byte kind;

   public EqualityStrategy(byte kind) {
      super(0);
      this.kind = kind;
   }

   @Override
   public final boolean m(Object first, Object second) {
      boolean result;
      switch(this.kind) {
      case 0:
         // The first argument must be non-null in this mode, since equals is called on it; second
         // may be null.
         result = first.equals(second);
         break;
      default:
         result = first == second;
      }

      return result;
   }

   @Override
   public final int n(Object value) {
      int hash;
      switch(this.kind) {
      case 0:
         hash = value.hashCode();
         break;
      default:
         hash = System.identityHashCode(value);
      }

      return hash;
   }
}
