/*
 * Immutable pair of counts, a total and a correct count, with value equality: two instances are
 * equal exactly when both counts match, and equal instances hash alike.
 */
package app.coach;

public final class LeapCriteria {
    public final int totalCount;
    public final int correctCount;

    public LeapCriteria(int totalCount, int correctCount) {
        this.totalCount = totalCount;
        this.correctCount = correctCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LeapCriteria)) {
            return false;
        }
        LeapCriteria leapCriteria = (LeapCriteria) obj;
        if (this.totalCount != leapCriteria.totalCount) {
            return false;
        }
        return this.correctCount == leapCriteria.correctCount;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so (totalCount=10, correctCount=7) hashes to
        // 7 + 10 * 31 = 317.
        return Integer.hashCode(this.correctCount) + (Integer.hashCode(this.totalCount) * 31);
    }

    @Override
    public final String toString() {
        return "LeapCriteria(totalCount=" + this.totalCount + ", correctCount=" + this.correctCount + ")";
    }
}
