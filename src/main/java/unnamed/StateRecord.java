/*
 * Snapshot record holding a state value with an index and a count; it can copy these fields from
 * another record or create a new record for another ID.
 */
package unnamed;

public final class StateRecord extends SnapshotRecord {

  /**
   * The current value of the state.
   */
  public StateDataHolder state;

  public int index;

  public int count;

  public StateRecord(long id, StateDataHolder initialState) {
    super(id);
    this.state = initialState;
  }

  /**
   * Copies all three fields under the global snapshot lock; value must be a StateRecord or the
   * cast throws.
   */
  @Override public void assignFrom(SnapshotRecord value) {
    Object lock = SnapshotLock.lock;
    synchronized (lock) {
      this.state = ((StateRecord) value).state;
      this.index = ((StateRecord) value).index;
      this.count = ((StateRecord) value).count;
    }
  }

  /**
   * The new record shares this record's state reference, while index and count start at 0.
   */
  @Override public SnapshotRecord create(long id) {
    return new StateRecord(id, this.state);
  }

}
