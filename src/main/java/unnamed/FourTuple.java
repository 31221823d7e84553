/*
 * Immutable holder for four fe3 values with field-by-field equality and a hash built from the same
 * fields.
 */
package unnamed;

public final class FourTuple {
   public final fe3 first;
   public final fe3 second;
   public final fe3 third;
   public final fe3 fourth;

   public FourTuple(fe3 first, fe3 second, fe3 third, fe3 fourth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && other instanceof FourTuple) {
         FourTuple tuple = (FourTuple) other;
         // Each field pair is passed to kh1.d in order, first to fourth, and the first false
         // result returns false without checking the rest.
         if (!kh1.d(this.first, tuple.first)) {
            return false;
         } else if (!kh1.d(this.second, tuple.second)) {
            return false;
         } else if (!kh1.d(this.third, tuple.third)) {
            return false;
         } else {
            return kh1.d(this.fourth, tuple.fourth);
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      fe3 first = this.first;
      // The hash is ((h1 * 31 + h2) * 31 + h3) * 31 + h4, with 0 for a null field; for example
      // hashes 1, 2, 3 and 4 give 29791 + 1922 + 93 + 4 = 31810.
      int result = (first != null ? first.hashCode() : 0) * 31;
      fe3 second = this.second;
      result = (result + (second != null ? second.hashCode() : 0)) * 31;
      fe3 third = this.third;
      result = (result + (third != null ? third.hashCode() : 0)) * 31;
      fe3 fourth = this.fourth;
      return result + (fourth != null ? fourth.hashCode() : 0);
   }
}
