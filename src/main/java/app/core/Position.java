package app.core;

import precondition.Checks;

/**
 * A non-negative position in a stream. Instances are immutable.
 */
public final class Position {

  /**
   * The start of a stream.
   */
  public static final Position ZERO = new Position(0);

  public final long timeUs;

  public Position(long position) {
    // Negative values fail here, so timeUs is always >= 0.
    Checks.checkArgument(position >= 0);
    timeUs = position;
  }
}
