/*
 * Holds a tempo as a beat unit, an optional dot and a per-minute count, with value equality and
 * hashing over those three fields.
 */
package app.music;

import app.util.HashUtils;

import app.drill.NoteDuration;

public final class TempoInfo {
   public NoteDuration beatUnit;
   public boolean dot;
   public int perMinute;

   public TempoInfo(NoteDuration beatUnit, boolean dot, int perMinute) {
      this.beatUnit = beatUnit;
      this.dot = dot;
      this.perMinute = perMinute;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TempoInfo)) {
         return false;
      } else {
         TempoInfo that = (TempoInfo) other;
         // beatUnit is compared by reference, and dot and perMinute must also match for equality.
         if (this.beatUnit == that.beatUnit) {
            if (this.dot == that.dot) {
               if (this.perMinute == that.perMinute) {
                  return true;
               }

               return false;
            }

            return false;
         } else {
            return false;
         }
      }
   }

   @Override
   public int hashCode() {
      // Needs a non-null beatUnit, which the no-argument constructor leaves unset. The dot flag is
      // folded in through HashUtils.mixBoolean, and perMinute is added last.
      int result = HashUtils.mixBoolean(this.beatUnit.hashCode() * 31, 31, this.dot);
      return Integer.hashCode(this.perMinute) + result;
   }

   @Override
   public String toString() {
      NoteDuration beatUnit = this.beatUnit;
      boolean dot = this.dot;
      int perMinute = this.perMinute;
      // Builds text that starts with TempoInfo(beatUnit= and lists the three fields in order.
      return HashUtils.appendAndClose(new StringBuilder("TempoInfo(beatUnit=").append(beatUnit).append(", dot=").append(dot)
              .append(", perMinute="), perMinute, ")");
   }

   /**
    * Leaves the fields at Java defaults: beatUnit null, dot false and perMinute 0.
    */
   public TempoInfo() {
   }
}
