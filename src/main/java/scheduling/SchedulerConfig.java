package scheduling;

import java.util.HashMap;

/**
 * Holds the clock and the configuration values for each priority.
 */
public final class SchedulerConfig {
  public final l8.a_2 clock;
  public final HashMap values;

  public SchedulerConfig(l8.a_2 clock, HashMap values) {
    this.clock = clock;
    this.values = values;
  }

  /**
   * Computes the next scheduling delay.
   *
   * @param priority job priority.
   * @param numOfAttempts the current attempt number.
   * @return returns the next delay or the max delay if it surpasses that threshold.
   */
  public final long a(z7.c_2 priority, long timestampMs, int numOfAttempts) {
    long prevDelay = timestampMs - clock.e();
    // Every priority passed in needs an entry; a missing one throws NullPointerException on
    // configValue.delta.
    ConfigValue configValue = (ConfigValue) values.get(priority);
    long delta = configValue.delta;
    // With numOfAttempts 1, the log argument is 0 and its log is negative infinity. The ratio is
    // then -0.0, so factor falls back to 1.
    int previousAttempts = numOfAttempts - 1;
    // base is at least 2, so factor exceeds 1 only while base times previousAttempts is under
    // 10000.
    long base = delta > 1L ? delta : 2L;
    double factor = Math.max(1.0, Math.log(10000.0) / Math.log(base * previousAttempts));
    // The min is applied last, so maxAllowedDelay caps the result even over prevDelay. With delta
    // 10000 and numOfAttempts 3, factor is 1 and the delay is 9 × 10000 = 90000 before clamping.
    return Math.min(
        Math.max((long) (Math.pow(3.0, previousAttempts) * delta * factor), prevDelay),
        configValue.maxAllowedDelay);
  }

  @Override
  public final boolean equals(Object o) {
    if (o != this) {
      if (o instanceof SchedulerConfig) {
        SchedulerConfig other = (SchedulerConfig) o;
        if (clock.equals(other.clock) && values.equals(other.values)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Uses the same two fields as equals, keeping the two consistent.
    return (clock.hashCode() ^ 0xf4243) * 1000003 ^ values.hashCode();
  }

  @Override
  public final String toString() {
    return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
  }
}
