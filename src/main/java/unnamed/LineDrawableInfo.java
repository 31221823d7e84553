/*
 * Value type holding a drawable id with X and Y adjustments, compared, hashed and printed field by
 * field.
 */
package unnamed;

public final class LineDrawableInfo {
   public final int drawableId;
   public final byte adjustmentX;
   public final double adjustmentY;

   public LineDrawableInfo(int drawableId, int adjustmentX, double adjustmentY) {
      this.drawableId = drawableId;
      // The constructor accepts an int but keeps only its low byte, so 300 is stored as 44 while
      // -1 stays -1; equality and hashing then see the narrowed value.
      this.adjustmentX = (byte) adjustmentX;
      this.adjustmentY = adjustmentY;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof LineDrawableInfo) {
            LineDrawableInfo info = (LineDrawableInfo) other;
            // Y is compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
            if (this.drawableId == info.drawableId && this.adjustmentX == info.adjustmentX && Double.compare(this.adjustmentY, info.adjustmentY) == 0) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int result = Integer.hashCode(this.drawableId) * 31;
      int combined = Hashing.mix(this.adjustmentX, result, 31);
      return Double.hashCode(this.adjustmentY) + combined;
   }

   @Override
   public final String toString() {
      return HashUtils.appendFields(this.drawableId, this.adjustmentX, "LineDrawableInfo(drawableId=", ", adjustmentX=", ", adjustmentY=").append(this.adjustmentY).append(")")
            .toString();
   }
}
