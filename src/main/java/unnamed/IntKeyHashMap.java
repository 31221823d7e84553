/*
 * Open-addressing hash map from int keys to object values. Control bytes, eight to a long, sit
 * beside parallel key and value arrays. A lookup hashes the key, uses the low 7 bits as a per-slot
 * tag and the higher bits as the start slot, then checks eight slots at a time with word-wide byte
 * tests until a window holds an empty slot. equals, hashCode and toString walk the control words
 * group by group and visit only slots whose control byte is below 128. Fields are public and
 * nothing here writes them, and every slot index is formed by masking with capacityMask.
 */
package unnamed;

public abstract class IntKeyHashMap {

  /**
   * Eight control bytes per long, lowest byte first; a byte below 128 marks a full slot and holds
   * that key's 7-bit tag.
   */
  public long[] controlBytes;
  public int[] keys;
  public Object[] values;
  /**
   * Mask applied after every probe step, so slot indices stay within 0 to capacityMask.
   */
  public int capacityMask;
  /**
   * Entry count; equals compares it first, and toString uses it to decide where separators go.
   */
  public int size;

  /**
   * Same probe as get, but it reports presence, so a key mapped to null still counts as contained.
   */
  public final boolean containsKey(int key) {
    int hash1 = Integer.hashCode(key) * -862048943;
    int hash2 = hash1 ^ (hash1 << 16);

    // The low 7 bits form the tag compared against control bytes, and the bits from 7 up choose
    // the first slot.
    int shortHash = hash2 & Byte.MAX_VALUE;
    int capacityMask = this.capacityMask;
    int firstIndex = (hash2 >>> 7) & capacityMask;
    int index = firstIndex;

    for (int probeOffset = 0;;) {
      int groupIndex = index >> 3;
      // Byte offset of the slot inside its word; the load below joins two words so the eight bytes
      // starting at index are read even when index is not a multiple of 8.
      int slotShift = (index & 7) << 3;

      // The second word is masked out when slotShift is 0, as a shift by 64 does nothing.
      long controlBytes = this.controlBytes[groupIndex] >>> slotShift |
                          this.controlBytes[groupIndex + 1] << (64 - slotShift) &
                          (-(long) slotShift >> 63);
      long slotMask = shortHash * 72340172838076673L;
      long matchMask = slotMask ^ controlBytes;
      // Each set bit in m marks a candidate slot whose control byte may equal the tag; the stored
      // key is then compared, since different keys can share a tag.
      for (long m = matchMask - 72340172838076673L & ~matchMask & -9187201950435737472L;
           m != 0L;) {
        // The bit position divided by 8 gives the lane offset from index; e.g. trailing zeros 23
        // gives lane 2, so slot (index + 2) & capacityMask.
        int matchIndex = (Long.numberOfTrailingZeros(m) >> 3) + index & capacityMask;
        if (keys[matchIndex] == key) {
          return true;
        }
        // Clears the lowest set bit to move on to the next candidate.
        m &= (m - 1);
      }

      // Finish if we found an empty slot, which means we've reached the end of the chain.
      long emptyMask = controlBytes & ~(controlBytes << 6) & -9187201950435737472L;
      // With no empty slot in this window the key may lie further on; the step grows by 8 each
      // round, giving offsets 8, 24, 48 and so on from the first slot.
      if (emptyMask == 0L) {
        probeOffset += 8;
        index += probeOffset;
        index &= capacityMask;
      } else {
        break;
      }
    }
    int index2 = -1;
    if (index2 >= 0) {
      return true;
    }

    // Reached only after the probe meets an empty slot without finding a matching key.
    return false;
  }

  /**
   * Follows the same probe as containsKey but returns the stored value, so null comes back both
   * for an absent key and for a key mapped to null.
   */
  public final Object get(int key) {
    int hash1 = Integer.hashCode(key) * -862048943;
    int hash2 = hash1 ^ (hash1 << 16);

    int shortHash = hash2 & Byte.MAX_VALUE;
    int capacityMask = this.capacityMask;
    int firstIndex = (hash2 >>> 7) & capacityMask;
    int index = firstIndex;

    for (int probeOffset = 0;;) {
      int groupIndex = index >> 3;
      int slotShift = (index & 7) << 3;

      // The second word is masked out when slotShift is 0, as a shift by 64 does nothing.
      long controlBytes = this.controlBytes[groupIndex] >>> slotShift |
                          this.controlBytes[groupIndex + 1] << (64 - slotShift) &
                          (-(long) slotShift >> 63);
      long slotMask = shortHash * 72340172838076673L;
      long matchMask = slotMask ^ controlBytes;
      for (long m = matchMask - 72340172838076673L & ~matchMask & -9187201950435737472L;
           m != 0L;) {
        int matchIndex = (Long.numberOfTrailingZeros(m) >> 3) + index & capacityMask;
        if (keys[matchIndex] == key) {
          return values[matchIndex];
        }
        m &= (m - 1);
      }

      // Finish if we found an empty slot, which means we've reached the end of the chain.
      long emptyMask = controlBytes & ~(controlBytes << 6) & -9187201950435737472L;
      if (emptyMask == 0L) {
        probeOffset += 8;
        index += probeOffset;
        index &= capacityMask;
      } else {
        break;
      }
    }
    int index2 = -1;
    if (index2 >= 0) {
      return values[index2];
    }

    return null;
  }

  /**
   * Equal when the other object is any IntKeyHashMap with the same size and every full slot here
   * has an equal value there, looked up by key in the other map.
   */
  @Override public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof IntKeyHashMap)) {
      return false;
    }
    IntKeyHashMap intKeyMap = (IntKeyHashMap) other;
    if (intKeyMap.size != size) {
      return false;
    }

    int[] k = keys;
    Object[] v = values;
    long[] c = controlBytes;
    // Groups run from word 0 to the second-to-last word; the final word is never walked.
    int lastGroup = c.length - 2;
    if (lastGroup >= 0) {
      int groupIndex = 0;
      while (true) {
        long group = c[groupIndex];
        // Groups without any full slot are skipped.
        if ((~group << 7 & group & -9187201950435737472L) != -9187201950435737472L) {
          // The last group is scanned for one slot less.
          int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
          // e.g. with three control words lastGroup is 1, so group 0 scans 8 slots and group 1
          // scans 7.
          for (int j = 0; j < slotCount; j++) {
            // The low byte is below 128 only for a full slot; shifting group right by 8 each step
            // brings the next slot's byte down.
            if ((255L & group) < 128L) {
              int i1 = (groupIndex << 3) + j;
              int k1 = k[i1];
              Object v1 = v[i1];
              if (v1 == null) {
                // A null value matches only if the other map holds the key and also maps it to
                // null.
                if (intKeyMap.get(k1) != null || !intKeyMap.containsKey(k1)) {
                  return false;
                }
              } else if (!v1.equals(intKeyMap.get(k1))) {
                return false;
              }
            }
            group >>= 8;
          }
          // Only the last group is scanned short, so the walk is complete.
          if (slotCount != 8) {
            return true;
          }
        }
        // Also ends the walk when the last group was skipped for having no full slot.
        if (groupIndex == lastGroup) {
          return true;
        }
        groupIndex++;
      }
    }
    // A control array of fewer than two words has no group to walk, so matching sizes are enough.
    return true;
  }

  /**
   * Sums the key hash XOR the value hash over full slots, so the result does not depend on slot
   * layout; a null value adds only the key's hash.
   */
  @Override public final int hashCode() {
    int[] k = keys;
    Object[] v = values;
    long[] c = controlBytes;
    int lastGroup = c.length - 2;
    if (lastGroup >= 0) {
      int groupIndex = 0;
      int hash = 0;
      while (true) {
        long group = c[groupIndex];
        // Groups without any full slot are skipped.
        if ((~group << 7 & group & -9187201950435737472L) != -9187201950435737472L) {
          // The last group is scanned for one slot less.
          int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
          for (int j = 0; j < slotCount; j++) {
            if ((255L & group) < 128L) {
              int i1 = (groupIndex << 3) + j;
              int k1 = k[i1];
              Object v1 = v[i1];
              hash +=
                  Integer.hashCode(k1) ^ (v1 != null ? v1.hashCode() : 0);
            }
            group >>= 8;
          }
          if (slotCount != 8) {
            return hash;
          }
        }
        if (groupIndex == lastGroup) {
          return hash;
        }
        groupIndex++;
      }
    }
    // Fewer than two control words leave no group to hash.
    return 0;
  }

  /**
   * Lists entries in slot order as key=value, e.g. "{1=a, 5=b}"; a value that is this map prints
   * as "(this)" instead of recursing into toString.
   */
  @Override public final String toString() {
    if (size == 0) {
      return "{}";
    }
    StringBuilder sb = new StringBuilder("{");
    int[] k = keys;
    Object[] v = values;
    long[] c = controlBytes;
    int lastGroup = c.length - 2;
    if (lastGroup >= 0) {
      int groupIndex = 0;
      int count = 0;
      while (true) {
        long group = c[groupIndex];
        // Groups without any full slot are skipped.
        if ((~group << 7 & group & -9187201950435737472L) != -9187201950435737472L) {
          // The last group is scanned for one slot less.
          int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
          for (int j = 0; j < slotCount; j++) {
            if ((255L & group) < 128L) {
              int i1 = (groupIndex << 3) + j;
              int k1 = k[i1];
              Object v1 = v[i1];
              sb.append(k1).append("=").append((v1 == this ? "(this)" : v1));
              // e.g. with size 2, a separator follows only the first entry.
              if (++count < size) {
                sb.append(", ");
              }
            }
            group >>= 8;
          }
          if (slotCount != 8) {
            break;
          }
        }
        if (groupIndex == lastGroup) {
          break;
        }
        groupIndex++;
      }
    }
    return sb.append('}').toString();
  }

}
