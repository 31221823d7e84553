/*
 * Holds an immutable pair of pitch bounds and compares them by value, so two ranges with the same
 * numbers are equal and hash alike.
 */
package app.drill;

/**
 * Allowed highest and lowest pitches.
 */
public final class AllowedPitchRange {

    /**
     * Takes the highest pitch first, then the lowest, and stores both exactly as given.
     */
    public AllowedPitchRange(double highestPitch, double lowestPitch) {
        this.highestPitch = highestPitch;
        this.lowestPitch = lowestPitch;
    }

    public final double highestPitch;
    public final double lowestPitch;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof AllowedPitchRange))
            return false;

        // Double.compare makes NaN equal to NaN and tells 0.0 apart from -0.0, which matches
        // Double.hashCode, so equal ranges always share a hash.
        return (Double.compare(this.highestPitch, ((AllowedPitchRange) obj).highestPitch) == 0
                && Double.compare(this.lowestPitch, ((AllowedPitchRange) obj).lowestPitch) == 0);
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(this.highestPitch);
        result = result * 31 + Double.hashCode(this.lowestPitch);
        return result;
    }

    @Override
    public String toString() {
        return "AllowedHighestLowestPitches(" +
                "highestPitch=" + this.highestPitch +
                ", lowestPitch=" + this.lowestPitch +
                ")";
    }
}
