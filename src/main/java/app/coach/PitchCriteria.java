/*
 * Immutable triple of counts (notes, and counts toward sharp and toward flat) compared by value;
 * equality needs all three to match, and hashCode and toString pass the same fields through
 * support.HashUtils helpers.
 */
package app.coach;

import support.HashUtils;

public final class PitchCriteria {
    public final int noteCount;
    public final int towardSharpCount;
    public final int towardFlatCount;

    public PitchCriteria(int noteCount, int towardSharpCount, int towardFlatCount) {
        this.noteCount = noteCount;
        this.towardSharpCount = towardSharpCount;
        this.towardFlatCount = towardFlatCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PitchCriteria)) {
            return false;
        }
        PitchCriteria pitchCriteria = (PitchCriteria) obj;
        // A difference in any single count makes the instances unequal, which keeps equals
        // consistent with hashCode, since it reads the same three fields.
        if (this.noteCount == pitchCriteria.noteCount && this.towardSharpCount == pitchCriteria.towardSharpCount && this.towardFlatCount == pitchCriteria.towardFlatCount) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // noteCount times 31 goes into HashUtils.addIntHash together with towardSharpCount, and
        // towardFlatCount is added to that result; only these three fields feed the hash.
        return Integer.hashCode(this.towardFlatCount) + HashUtils.addIntHash(this.towardSharpCount, Integer.hashCode(this.noteCount) * 31, 31);
    }

    @Override
    public final String toString() {
        int noteCount = this.noteCount;
        int towardSharpCount = this.towardSharpCount;
        return HashUtils.appendAndFinish(new StringBuilder("PitchCriteria(noteCount=").append(noteCount).append(", towardSharpCount=").append(towardSharpCount).append(", towardFlatCount="), this.towardFlatCount, ")");
    }
}
