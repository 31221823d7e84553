package unnamed;

/**
 * Hands out sequential ids, each optionally prefixed with {@code "<prefix>/"}.
 */
public final class IdGenerator {

  public final String prefix;
  public final int start;
  public final short step;

  public int current;
  public String id;

  public IdGenerator(int start, int step) {
    // Integer.MIN_VALUE as the prefix gives ids with no prefix.
    this(Integer.MIN_VALUE, start, step);
  }

  /**
   * A prefix of {@link Integer#MIN_VALUE} means the ids carry no prefix.
   */
  public IdGenerator(int prefix, int start, int step) {
    this.prefix = (prefix != Integer.MIN_VALUE) ? prefix + "/" : "";
    this.start = start;
    // step is narrowed to a short, so 70000 becomes 4464.
    this.step = (short) step;
    // Integer.MIN_VALUE marks that no id has been generated yet.
    current = Integer.MIN_VALUE;
    id = "";
  }

  /** Advances to the next id: {@code start} first, then by {@code step} each time. */
  public void generateNewId() {
    // With prefix 7, start 5 and step 3, the ids are "7/5", "7/8" and so on.
    current = (current == Integer.MIN_VALUE) ? start : current + step;
    id = prefix + current;
  }

  /** Check, that id was being generated at least once. */
  public void checkGenerated() {
    if (current == Integer.MIN_VALUE) {
      IllegalStateHelper.fail("generateNewId() must be called before retrieving ids.");
    }
  }
}
