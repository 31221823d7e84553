package scheduling;

import java.util.Set;

/** Models the configuration values the scheduler depends on. */
public final class ConfigValue {

  /** Base delay used when computing the next delay. */
  public final long delta;

  /** Upper bound for the computed delay. */
  public final long maxAllowedDelay;

  /** Configuration flags. */
  public final Set flags;

  public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
    this.delta = delta;
    this.maxAllowedDelay = maxAllowedDelay;
    this.flags = flags;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ConfigValue) {
      ConfigValue other = (ConfigValue) o;
      // Flags compare by set equality, so element order does not matter.
      if (delta == other.delta && maxAllowedDelay == other.maxAllowedDelay && flags.equals(other.flags)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    long delta = this.delta;
    long maxAllowedDelay = this.maxAllowedDelay;
    // Each long is folded to an int by XOR of its high and low 32 bits; both operand orders give
    // the same value. The same three fields as equals are used.
    return (((int) (delta ^ delta >>> 32) ^ 0xf4243) * 1000003
        ^ (int) (maxAllowedDelay >>> 32 ^ maxAllowedDelay)) * 1000003
        ^ flags.hashCode();
  }

  @Override
  public final String toString() {
    return "ConfigValue{delta=" + delta + ", maxAllowedDelay=" + maxAllowedDelay + ", flags=" + flags + "}";
  }
}
