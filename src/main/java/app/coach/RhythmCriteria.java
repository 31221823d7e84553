/*
 * Immutable pair of doubles, an average slot index and a rate, with value equality based on
 * Double.compare.
 */
package app.coach;

public final class RhythmCriteria {
    public final double firstCorrectSlotIndexAverage;
    public final double nextPitchDetectedEarlyRate;

    public RhythmCriteria(double firstCorrectSlotIndexAverage, double nextPitchDetectedEarlyRate) {
        this.firstCorrectSlotIndexAverage = firstCorrectSlotIndexAverage;
        this.nextPitchDetectedEarlyRate = nextPitchDetectedEarlyRate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RhythmCriteria)) {
            return false;
        }
        RhythmCriteria rhythmCriteria = (RhythmCriteria) obj;
        // Double.compare rather than == makes NaN equal to NaN and tells 0.0 from -0.0, which
        // matches Double.hashCode, so equal instances always hash alike.
        return Double.compare(this.firstCorrectSlotIndexAverage, rhythmCriteria.firstCorrectSlotIndexAverage) == 0 && Double.compare(this.nextPitchDetectedEarlyRate, rhythmCriteria.nextPitchDetectedEarlyRate) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash is nextPitchDetectedEarlyRate's hash plus 31 times
        // firstCorrectSlotIndexAverage's hash, and int overflow simply wraps.
        return Double.hashCode(this.nextPitchDetectedEarlyRate) + (Double.hashCode(this.firstCorrectSlotIndexAverage) * 31);
    }

    @Override
    public final String toString() {
        return "RhythmCriteria(firstCorrectSlotIndexAverage=" + this.firstCorrectSlotIndexAverage + ", nextPitchDetectedEarlyRate=" + this.nextPitchDetectedEarlyRate + ")";
    }
}
