/*
 * Immutable value holder for one stage: a stage number and five strings, all set once in the
 * constructor. equals and hashCode use the same six fields, so instances with equal fields match
 * each other as map keys or in sets. toString prints every field by name.
 */
package app.alrevel;

import kotlin.jvm.internal.Intrinsics;

// Content of a stage.
public final class StageContent {

    // Number of this stage.
    public final int stageNumber;

    // Level of this stage.
    public final String level;

    // Key signature.
    public final String keySignature;

    // Time signature.
    public final String timeSignature;

    // Number of bars.
    public final String barsCount;

    // Achievement tests.
    public final String achievementTests;

    public StageContent(int stageNumber_, String level_, String keySignature_,
        String timeSignature_, String barsCount_, String achievementTests_) {
        stageNumber = stageNumber_;
        level = level_;
        keySignature = keySignature_;
        timeSignature = timeSignature_;
        barsCount = barsCount_;
        achievementTests = achievementTests_;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;

        // instanceof is false for null, so equals(null) returns false, and because the class is
        // final no subclass can make the comparison one-sided.
        if (!(other instanceof StageContent))
            return false;

        StageContent o = (StageContent) other;

        if (stageNumber != o.stageNumber)
            return false;

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the strings
        // are compared by content, not identity.
        if (!Intrinsics.areEqual(level, o.level))
            return false;

        if (!Intrinsics.areEqual(keySignature, o.keySignature))
            return false;

        if (!Intrinsics.areEqual(timeSignature, o.timeSignature))
            return false;

        if (!Intrinsics.areEqual(barsCount, o.barsCount))
            return false;

        if (!Intrinsics.areEqual(achievementTests, o.achievementTests))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, and each later step multiplies by 31 before
        // adding the next field, so stage 2 with level "A" gives 31 * 2 + 65 = 127 after the first
        // step. Each string must be non-null here, since hashCode is called on it directly.
        int result = Integer.hashCode(stageNumber);

        result = 31 * result + level.hashCode();
        result = 31 * result + keySignature.hashCode();
        result = 31 * result + timeSignature.hashCode();
        result = 31 * result + barsCount.hashCode();
        result = 31 * result + achievementTests.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder r = new StringBuilder("StageContent(stageNumber=");

        r.append(stageNumber).append(", level=").append(level).append(", keySignature=");
        r.append(keySignature).append(", timeSignature=").append(timeSignature);
        r.append(", barsCount=").append(barsCount).append(", achievementTests=");
        r.append(achievementTests).append(')');
        return r.toString();
    }

}
