/*
 * Holds SlowMotionSegment values as a b0_2 and, while constructing, checks that each segment
 * starts no earlier than the one before it ends; equality and hash follow the list.
 */
package media.slowmotion;

import java.util.ArrayList;

import o1.b0_2;

public final class SlowMotion implements b0_2 {
    public final ArrayList segments;

    public SlowMotion(ArrayList mSegments) {
        boolean overlappingSegments = false;
        this.segments = mSegments;
        // An empty list skips the scan and counts as non-overlapping.
        if (!mSegments.isEmpty()) {
            long previousEndTimeMs = ((SlowMotionSegment)this.segments.get(0)).endTimeMs;
            int i = 1;

            while (i < this.segments.size()) {
                // Only each segment's immediate predecessor is compared, and touching is allowed:
                // 0 to 100 then 100 to 200 passes, while 0 to 100 then 50 to 150 sets the flag and
                // stops the scan.
                if (((SlowMotionSegment)this.segments.get(i)).startTimeMs < previousEndTimeMs) {
                    overlappingSegments = true;
                    break;
                }

                previousEndTimeMs = ((SlowMotionSegment)this.segments.get(i)).endTimeMs;
                ++i;
            }
        }

        // a.a_2.i receives true only when no overlap was found.
        a.a_2.i(!overlappingSegments);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null || this.getClass() != other.getClass()) {
            return false;
        } else {
            SlowMotion that = (SlowMotion)other;
            return this.segments.equals(that.segments);
        }
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }
}
