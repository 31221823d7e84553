/*
 * Immutable pair of Android resource ids, a drawable and a description string, describing one
 * intro page; equality and hashing use both ids.
 */
package intro;

public final class IntroContent {
    public final int drawableId;
    public final int descriptionStringId;

    public IntroContent(int drawableId, int descriptionStringId) {
        this.drawableId = drawableId;
        this.descriptionStringId = descriptionStringId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntroContent)) {
            return false;
        }
        IntroContent introContent = (IntroContent) obj;
        // Both ids must match; hashCode weights drawableId by 31, so (1, 2) hashes to 2 + 31 = 33.
        return this.drawableId == introContent.drawableId && this.descriptionStringId == introContent.descriptionStringId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.descriptionStringId) + (Integer.hashCode(this.drawableId) * 31);
    }

    @Override
    public final String toString() {
        return "IntroContent(drawableId=" + this.drawableId + ", descriptionStringId=" + this.descriptionStringId + ")";
    }
}
