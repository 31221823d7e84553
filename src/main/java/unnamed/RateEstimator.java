/*
 * Each update divides the change in value by the change in time, clamps that rate into range and
 * blends it in with weight 0.2. The rate starts at the range's upper end, and reset returns it
 * there. setScale replaces the range with 0 to 1/scale and then resets.
 */
package unnamed;

import android.util.Range;

/** An estimator of event rates using exponential moving averages. */
public final class RateEstimator {

  /**
   * Marks an unset time or value; update rejects it as input.
   */
  private static final long TIME_UNSET = -9223372036854775807L;
  private static final float DEFAULT_SCALE = 0.2f;

  public Range<Double> range;
  public double rate;

  public long lastTimeUs;
  public long lastValue;

  public RateEstimator() {
    range = new Range<>(0.0, 1.0);
    rate = range.getUpper();
    lastTimeUs = TIME_UNSET;
    lastValue = TIME_UNSET;
  }

  public void update(long timeUs, long value) {
    Preconditions2.checkArgument(timeUs != TIME_UNSET);
    Preconditions2.checkArgument(value != TIME_UNSET);
    double rate;
    if (lastTimeUs != TIME_UNSET
        && lastValue != TIME_UNSET
        && timeUs != lastTimeUs) {
      rate = (double) (value - lastValue) / (timeUs - lastTimeUs);
    } else {
      // Without a previous sample, or when the time has not moved, the upper bound is used, which
      // also avoids a division by zero.
      rate = range.getUpper();
    }
    // Example: range 0 to 1, old rate 1.0, raw rate 0.5 gives 0.2 × 0.5 + 0.8 × 1.0 = 0.9.
    rate = DEFAULT_SCALE * range.clamp(rate) + (1.0f - DEFAULT_SCALE) * this.rate;
    this.rate = rate;
    lastTimeUs = timeUs;
    lastValue = value;
  }

  public void reset() {
    rate = range.getUpper();
    lastTimeUs = TIME_UNSET;
    lastValue = TIME_UNSET;
  }

  public void setScale(float scale) {
    Preconditions2.checkArgument(scale > 0);
    range = new Range<>(0.0, 1.0 / scale);
    reset();
  }
}
