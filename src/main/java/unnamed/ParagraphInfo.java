/*
 * Immutable record of one paragraph's place in a larger text: its character range, its line range
 * and its vertical extent from top to bottom. toRelativeIndex converts a global character index
 * into one local to this paragraph.
 */
package unnamed;

public final class ParagraphInfo {
    public final Paragraph paragraph;
    public final int startIndex;
    public final int endIndex;
    public final int startLineIndex;
    public final int endLineIndex;
    public final float top;
    public final float bottom;

    public ParagraphInfo(final Paragraph paragraph, final int startIndex, final int endIndex, final int startLineIndex, final int endLineIndex, final float top, final float bottom) {
        this.paragraph = paragraph;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.startLineIndex = startLineIndex;
        this.endLineIndex = endLineIndex;
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * The index goes through RangeUtils.clamp with this paragraph's bounds, then startIndex is
     * subtracted; for example, with startIndex 10, a clamped value of 14 gives 4.
     */
    public final int toRelativeIndex(int index) {
        int endIndex = this.endIndex;
        int startIndex = this.startIndex;
        return RangeUtils.clamp(index, startIndex, endIndex) - startIndex;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ParagraphInfo)) {
            return false;
        } else {
            final ParagraphInfo that = (ParagraphInfo) other;
            // Paragraphs are compared by reference. Float.compare treats NaN as equal to itself
            // and 0.0 as different from -0.0.
            return this.paragraph != that.paragraph ? false : (this.startIndex != that.startIndex ? false : (this.endIndex != that.endIndex ? false : (this.startLineIndex != that.startLineIndex ? false : (this.endLineIndex != that.endLineIndex ? false : (Float.compare(this.top, that.top) != 0 ? false : Float.compare(this.bottom, that.bottom) == 0)))));
        }
    }

    @Override
    public final int hashCode() {
        // Every field is folded in with multiplier 31, in the same order in which equals compares
        // them.
        int result = this.paragraph.hashCode() * 31;
        result = StorageUtils.hashInt(this.startIndex, result, 31);
        result = StorageUtils.hashInt(this.endIndex, result, 31);
        result = StorageUtils.hashInt(this.startLineIndex, result, 31);
        result = HashUtils.hashFloat(StorageUtils.hashInt(this.endLineIndex, result, 31), this.top, 31);
        result = Float.hashCode(this.bottom) + result;
        return result;
    }

    @Override
    public final String toString() {
        // appendLast adds the bottom value and the closing ')'.
        return StringUtils.appendLast(new StringBuilder("ParagraphInfo(paragraph=").append(this.paragraph).append(", startIndex=").append(this.startIndex).append(", endIndex=").append(this.endIndex).append(", startLineIndex=").append(this.startLineIndex).append(", endLineIndex=").append(this.endLineIndex).append(", top=").append(this.top).append(", bottom="), this.bottom, ')');
    }
}
