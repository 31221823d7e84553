/*
 * Immutable slow-motion segment: a millisecond time range and a speed divisor, compared and hashed
 * on all three fields.
 */
package media.slowmotion;

import java.util.Locale;
import java.util.Objects;

import r1.e0_2;

public final class SlowMotionSegment {
    public final long startTimeMs;
    public final long endTimeMs;
    public final int speedDivisor;

    /**
     * The divisor comes first in the argument list, ahead of the two times.
     */
    public SlowMotionSegment(int mSpeedDivisor, long mStartTimeMs, long mEndTimeMs) {
        // Start must be strictly before end; equal times such as 500 and 500 give false, which
        // reaches a.a_2.i before any field is set.
        boolean validRange = mStartTimeMs < mEndTimeMs;
        a.a_2.i(validRange);
        this.startTimeMs = mStartTimeMs;
        this.endTimeMs = mEndTimeMs;
        this.speedDivisor = mSpeedDivisor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null || getClass() != other.getClass()) {
            return false;
        } else {
            SlowMotionSegment segment = (SlowMotionSegment)other;
            return this.startTimeMs == segment.startTimeMs && this.endTimeMs == segment.endTimeMs && this.speedDivisor == segment.speedDivisor;
        }
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes the three fields into an array, giving the same value as
        // Arrays.hashCode over start, end and divisor.
        return Objects.hash(new Object[]{Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor)});
    }

    @Override
    public final String toString() {
        String value = e0_2.a_3;
        Locale locale = Locale.US;
        return "Segment: startTimeMs=" + this.startTimeMs + ", endTimeMs=" + this.endTimeMs + ", speedDivisor=" + this.speedDivisor;
    }
}
