/*
 * Mutable pair of a long timestamp and a float delay.
 */
package particle;

public final class Timing {
   public long timestamp;
   public float delay;
}
