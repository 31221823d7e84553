/*
 * Steps a position through the inclusive range [startTime, endTime] and reads the value and slope
 * of a RangeCurve at that position; next advances the position, and updateRange resets the bounds
 * and the position.
 */
package unnamed;

public final class RangeCursor implements ValueCursor {
    public final Object curve;
    public long position;
    public long startTime;
    public long endTime;

    public RangeCursor(RangeCurve curve, long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        // Starting one before startTime means the first next() lands on startTime.
        this.position = this.startTime - 1;
        this.curve = curve;
    }

    public RangeCursor() {
        CurveMap defaults = CurveDefaults.EMPTY;
        this.curve = new CurveMap();
        this.startTime = 0L;
        this.endTime = 0L;
    }

    public final boolean updateRange(long newEndTime, long newStartTime, float[] density, int alignmentLinesOffset, int size) {
        boolean update = false;
        if (!PackedValue.areEqual(newStartTime, this.startTime)) {
            this.startTime = newStartTime;
            update = true;
        }
        if (!PackedValue.areEqual(newEndTime, this.endTime)) {
            this.endTime = newEndTime;
            update = true;
        }
        // A non-null density counts as a change even though it is not stored.
        if (density != null) update = true;
        // 两个 int 打包为一个 long
        long offset = (((long) alignmentLinesOffset) << 32L) | (size & 0xFFFFFFFFL);
        if (offset != this.position) {
            this.position = offset;
            return true;
        }
        return update;
    }

    @Override
    public final long getValue() {
        // Outside the range Assertions.fail is called, and 0 is returned only if that call
        // returns.
        if (this.position >= this.startTime && this.position <= this.endTime)
            return ((RangeCurve) this.curve).valueAt(this.position);
        Assertions.fail();
        return 0L;
    }

    @Override
    public final long getSlope() {
        if (this.position >= this.startTime && this.position <= this.endTime)
            return ((RangeCurve) this.curve).slopeAt(this.position);
        Assertions.fail();
        return 0L;
    }

    @Override
    public final boolean next() {
        this.position++;
        // Returns false once position passes endTime, so alternating next() and getValue visits
        // each position from startTime to endTime.
        return this.position <= this.endTime;
    }
}
