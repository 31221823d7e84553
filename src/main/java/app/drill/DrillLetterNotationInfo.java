/*
 * Immutable value holding a pitch and its letter notation in two parts, the second optional;
 * equality, hashing and the string form cover all three fields.
 */
package app.drill;

import kotlin.jvm.internal.Intrinsics;

public final class DrillLetterNotationInfo {
    public final double pitch;
    public final String letterNotationFirstPart;
    public final String letterNotationSecondPart;

    public DrillLetterNotationInfo(double pitch, String letterNotationFirstPart, String letterNotationSecondPart) {
        // Only the first part is checked; a null second part is allowed and is handled by equals,
        // hashCode and toString.
        Intrinsics.checkNotNullParameter(letterNotationFirstPart, "letterNotationFirstPart");
        this.pitch = pitch;
        this.letterNotationFirstPart = letterNotationFirstPart;
        this.letterNotationSecondPart = letterNotationSecondPart;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DrillLetterNotationInfo info)) {
            return false;
        }

        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        return Double.compare(this.pitch, info.pitch) == 0 &&
                Intrinsics.areEqual(this.letterNotationFirstPart, info.letterNotationFirstPart) && Intrinsics.areEqual(this.letterNotationSecondPart, info.letterNotationSecondPart);
    }

    @Override
    public final int hashCode() {
        // With pitch hash h and first-part hash f, the result is (h*31+f)*31 plus the second
        // part's hash; a null second part adds 0.
        return (this.letterNotationSecondPart == null ? 0 : this.letterNotationSecondPart.hashCode()) + (Double.hashCode(this.pitch) * 31 + this.letterNotationFirstPart.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DrillLetterNotationInfo(pitch=");
        sb.append(this.pitch);
        sb.append(", letterNotationFirstPart=");
        sb.append(this.letterNotationFirstPart);
        return sb.append(", letterNotationSecondPart=").append(this.letterNotationSecondPart).append(")").toString();
    }
}
