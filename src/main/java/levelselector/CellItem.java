/*
 * Holds one item cell of the level grid as an immutable value built by BuildUiStateSuspend. equals
 * and hashCode cover all six fields, so two builds of the same unchanged cell compare equal and
 * hash alike.
 */
package levelselector;

public final class CellItem implements MeasureSettings {

    public final int levelId;
    public final int itemId;
    /**
     * Stamp drawable of the level, or 0 when the item has no recorded score.
     */
    public final int stampResourceId;
    /**
     * True when the recorded score is 95 or more.
     */
    public final boolean showsMedal;
    /**
     * Graded color for a scored item, the lighter primary color for a score of -10, otherwise 0.
     */
    public final int strokeColor;
    public final boolean isAvailable;

    public CellItem(int levelId, int itemId, int stampResourceId,
                    boolean showsMedal, int strokeColor, boolean isAvailable) {
        this.levelId = levelId;
        this.itemId = itemId;
        this.stampResourceId = stampResourceId;
        this.showsMedal = showsMedal;
        this.strokeColor = strokeColor;
        this.isAvailable = isAvailable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CellItem)) return false;
        CellItem other = (CellItem) o;
        if (this.levelId != other.levelId) return false;
        if (this.itemId != other.itemId) return false;
        if (this.stampResourceId != other.stampResourceId) return false;
        if (this.showsMedal != other.showsMedal) return false;
        if (this.strokeColor != other.strokeColor) return false;
        return this.isAvailable == other.isAvailable;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31; these are the same fields
        // equals compares.
        int result = Integer.hashCode(levelId);
        result = 31 * result + Integer.hashCode(itemId);
        result = 31 * result + Integer.hashCode(stampResourceId);
        result = 31 * result + Boolean.hashCode(showsMedal);
        result = 31 * result + Integer.hashCode(strokeColor);
        result = 31 * result + Boolean.hashCode(isAvailable);
        return result;
    }

    @Override
    public String toString() {
        return "CellItem(levelId=" + levelId
                + ", itemId=" + itemId
                + ", stampResourceId=" + stampResourceId
                + ", showsMedal=" + showsMedal
                + ", strokeColor=" + strokeColor
                + ", isAvailable=" + isAvailable + ")";
    }
}
