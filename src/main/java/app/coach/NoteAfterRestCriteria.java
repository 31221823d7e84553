/*
 * Holds a total count and a correct count as an immutable value; equals compares both counts of
 * another instance of this exact type, and hashCode and toString are built from the same two
 * fields.
 */
package app.coach;

public final class NoteAfterRestCriteria {
    public final int totalCount;
    public final int correctCount;

    public NoteAfterRestCriteria(int totalCount, int correctCount) {
        this.totalCount = totalCount;
        this.correctCount = correctCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteAfterRestCriteria)) {
            return false;
        }
        NoteAfterRestCriteria noteAfterRestCriteria = (NoteAfterRestCriteria) obj;
        if (this.totalCount != noteAfterRestCriteria.totalCount) {
            return false;
        }
        return this.correctCount == noteAfterRestCriteria.correctCount;
    }

    @Override
    public final int hashCode() {
        // Weighting totalCount by 31 keeps swapped counts apart: (5, 2) gives 2 + 155 = 157, while
        // (2, 5) gives 5 + 62 = 67.
        return Integer.hashCode(this.correctCount) + (Integer.hashCode(this.totalCount) * 31);
    }

    @Override
    public final String toString() {
        return "NoteAfterRestCriteria(totalCount=" + this.totalCount + ", correctCount=" + this.correctCount + ")";
    }
}
