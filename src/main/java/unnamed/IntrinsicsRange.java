/*
 * Value object pairing a ParagraphIntrinsics with start and end indices. Equality compares the
 * intrinsics by reference and the two indices by value.
 */
package unnamed;

public final class IntrinsicsRange {
    public final ParagraphIntrinsics intrinsics;
    public final int startIndex;
    public final int endIndex;

    public IntrinsicsRange(ParagraphIntrinsics intrinsics, int startIndex, int endIndex) {
        this.intrinsics = intrinsics;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof IntrinsicsRange) {
                IntrinsicsRange range = (IntrinsicsRange) obj;
                if (this.intrinsics == range.intrinsics && this.startIndex == range.startIndex && this.endIndex == range.endIndex) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the intrinsics hash (times 31) with startIndex and then adds endIndex. Objects
        // equal under equals share the same intrinsics instance and indices, so they feed the same
        // inputs.
        return Integer.hashCode(this.endIndex) + HashUtilKt.combine(this.startIndex, this.intrinsics.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        // Builds text such as ParagraphIntrinsicInfo(intrinsics=…, startIndex=0, endIndex=5), with
        // appendAndBuild adding endIndex and the closing parenthesis.
        return StringUtils.appendAndBuild(new StringBuilder("ParagraphIntrinsicInfo(intrinsics=").append(this.intrinsics).append(", startIndex=").append(this.startIndex)
                .append(", endIndex="), this.endIndex, ')');
    }
}
