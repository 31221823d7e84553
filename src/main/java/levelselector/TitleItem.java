/*
 * Holds the header row of one level in the selector list: description, formatted average, pass
 * mark label and score color. equals and hashCode cover all five fields. hashCode calls each
 * string's hashCode; BuildUiStateSuspend turns a missing description into an empty string before
 * it gets here.
 */
package levelselector;

import kotlin.jvm.internal.Intrinsics;

public final class TitleItem implements MeasureSettings {

    public final int levelId;
    public final String description;
    /**
     * One-decimal average, "100" for a perfect average, or a dash placeholder when nothing was
     * taken.
     */
    public final String averageScore;
    public final String passMark;
    /**
     * Primary color until every item of the level has been taken, then the grade color.
     */
    public final int scoreColor;

    public TitleItem(int levelId, int scoreColor, String description,
                     String averageScore, String passMark) {
        this.levelId = levelId;
        this.description = description;
        this.averageScore = averageScore;
        this.passMark = passMark;
        this.scoreColor = scoreColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TitleItem)) return false;
        TitleItem other = (TitleItem) o;
        if (this.levelId != other.levelId) return false;
        if (!Intrinsics.areEqual(this.description, other.description)) return false;
        if (!Intrinsics.areEqual(this.averageScore, other.averageScore)) return false;
        if (!Intrinsics.areEqual(this.passMark, other.passMark)) return false;
        return this.scoreColor == other.scoreColor;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(levelId);
        result = 31 * result + description.hashCode();
        result = 31 * result + averageScore.hashCode();
        result = 31 * result + passMark.hashCode();
        result = 31 * result + Integer.hashCode(scoreColor);
        return result;
    }

    @Override
    public String toString() {
        return "TitleItem(levelId=" + levelId
                + ", description=" + description
                + ", averageScore=" + averageScore
                + ", passMark=" + passMark
                + ", scoreColor=" + scoreColor + ")";
    }
}
