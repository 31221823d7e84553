/*
 * Key that wraps a BaseKey with an index and equals another IndexedKey only when both key and
 * index match; hashCode adds index times 31 to the key's hash.
 */
package unnamed;

public final class IndexedKey extends BaseKey {
  public final BaseKey key;
  public final int index;

  public IndexedKey(BaseKey key, int index) {
    this.key = key;
    this.index = index;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof IndexedKey) {
      IndexedKey thatKey = (IndexedKey) o;
      return thatKey.key.equals(key) && thatKey.index == index;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode() + index * 31;
  }
}
