/*
 * Static helpers for slot data: a binary search over anchors whose negative locations count back
 * from the end, readers and writers for groups stored as five ints each, and error helpers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public abstract class nc3 {
    public static final CompositionHandle asComposition(CompositionHandle composition) {
        // The instanceof test fails only for null, so only null reaches the error path.
        CompositionHandle composable = composition instanceof CompositionHandle ? composition : null;
        if (composable != null) {
            return composable;
        }
        ComposeErrors.report("Inconsistent composition");
        UnsupportedOps.fail();
        return null;
    }

    /**
     * Binary search over anchors sorted by location; negative anchor locations are
     * counted from the end. Returns the index, or -(insertion point + 1) if absent.
     */
    public static final int binarySearchAnchor(ArrayList anchors, int location, int effectiveSize) {
        int size = anchors.size();
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int anchorLocation = ((SlotAnchor) anchors.get(mid)).location;
            if (anchorLocation < 0) {
                // Example: with effectiveSize 10, location -3 becomes 7.
                anchorLocation += effectiveSize;
            }
            // A negative cmp moves the search right, a positive one moves it left, and zero
            // returns mid.
            int cmp = kh1.n(anchorLocation, location);
            if (cmp < 0) {
                low = mid + 1;
            } else {
                if (cmp <= 0) {
                    return mid;
                }
                high = mid - 1;
            }
        }
        // Example: anchors at 2, 5 and 9, searching for 6: low ends at 2, giving -3.
        return -(low + 1);
    }

    public static final int findInsertionPoint(ArrayList anchors, int location, int effectiveSize) {
        int index = binarySearchAnchor(anchors, location, effectiveSize);
        if (index < 0) {
            // Turns a miss such as -3 back into insertion index 2; a hit returns the matching
            // index.
            return -(index + 1);
        }
        return index;
    }

    public static final int groupSize(int[] groups, int group) {
        int base = group * 5;
        // Group g occupies ints 5g to 5g+4, so group 2 uses 10 to 14. Example: a second word of
        // 0x30000000 shifts to 3, whose two set bits add 2 to the count stored at base+4.
        return groups[base + 4] + Integer.bitCount(groups[base + 1] >> 28);
    }

    public static final void setSlotOffset(int group, int offset, int[] groups) {
        // The offset is not masked, so it must stay below 67,108,864 (26 bits) or it overwrites
        // the flag bits; group 3 writes index 16.
        int index = (group * 5) + 1;
        // keep the top six flag bits, replace the rest
        groups[index] = (groups[index] & (-67108864)) | offset;
    }

    public static final void throwConcurrentModification() {
        // Always throws; it never returns normally.
        throw new ConcurrentModificationException();
    }
}
