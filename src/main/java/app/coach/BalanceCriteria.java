/*
 * Immutable value pairing a note count with a correct rate for each of two halves, compared,
 * hashed and printed by all four fields.
 */
package app.coach;


public final class BalanceCriteria {

    /**
     * No range is enforced on any field; any int or double is accepted as given.
     */
    public final int firstHalfNoteCount;

    public final double firstHalfCorrectRate;

    public final int secondHalfNoteCount;

    public final double secondHalfCorrectRate;

    public BalanceCriteria(int firstHalfNoteCount, double firstHalfCorrectRate, int secondHalfNoteCount, double secondHalfCorrectRate) {
        this.firstHalfNoteCount = firstHalfNoteCount;
        this.firstHalfCorrectRate = firstHalfCorrectRate;
        this.secondHalfNoteCount = secondHalfNoteCount;
        this.secondHalfCorrectRate = secondHalfCorrectRate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BalanceCriteria)) return false;
        BalanceCriteria other = (BalanceCriteria) o;
        if (firstHalfNoteCount !=  other.firstHalfNoteCount) return false;
        // Double.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==.
        if (Double.compare(firstHalfCorrectRate, other.firstHalfCorrectRate) != 0) return false;
        if (secondHalfNoteCount !=  other.secondHalfNoteCount) return false;
        if (Double.compare(secondHalfCorrectRate, other.secondHalfCorrectRate) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Chains the four field hashes with a multiplier of 31; for example counts 1 and 1 with
        // both rates 0.0 give 31, then 961, then 29822, plus 0 for the last rate.
        int result = Integer.hashCode(firstHalfNoteCount) * 31;
        result = (Double.hashCode(firstHalfCorrectRate) + result) * 31;
        result = (result + Integer.hashCode(secondHalfNoteCount)) * 31;
        return Double.hashCode(secondHalfCorrectRate) + result;
    }

    @Override
    public String toString() {
        return "BalanceCriteria(firstHalfNoteCount=" + firstHalfNoteCount + ", firstHalfCorrectRate=" + firstHalfCorrectRate + ", secondHalfNoteCount=" + secondHalfNoteCount + ", secondHalfCorrectRate=" + secondHalfCorrectRate + ")";
    }
}
