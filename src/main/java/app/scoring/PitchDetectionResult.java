/*
 * Immutable outcome of handling one detected pitch: the kind of item processed, its grade, and
 * whether the sheet is finished. Equality and hashing cover all three fields.
 */
package app.scoring;

public final class PitchDetectionResult {

    public final NoteType processedType;
    public final MatchResult score;
    public final boolean isSheetCompleted;

    public PitchDetectionResult(NoteType processedType, MatchResult score, boolean isSheetCompleted) {
        this.processedType = processedType;
        this.score = score;
        this.isSheetCompleted = isSheetCompleted;
    }

    /** isSheetCompleted under the name the pitch receiver reads. */
    public final boolean getSheetCompleted() {
        return isSheetCompleted;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // The class is final, so this instanceof check admits only PitchDetectionResult itself.
        // Enums are then compared by identity, so equal results share both constants and the
        // completion flag.
        if (!(other instanceof PitchDetectionResult)) return false;
        PitchDetectionResult that = (PitchDetectionResult) other;
        if (this.processedType != that.processedType) return false;
        if (this.score != that.score) return false;
        return this.isSheetCompleted == that.isSheetCompleted;
    }

    /**
     * Calls hashCode on processedType and score, so both must be non-null here even though the
     * constructor does not check them.
     */
    @Override
    public final int hashCode() {
        int result = processedType.hashCode();
        result = 31 * result + score.hashCode();
        result = 31 * result + Boolean.hashCode(isSheetCompleted);
        return result;
    }

    @Override
    public final String toString() {
        return "PitchDetectionResult(processedType=" + processedType +
                ", score=" + score +
                ", isSheetCompleted=" + isSheetCompleted + ")";
    }
}
