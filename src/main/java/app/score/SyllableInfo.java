/*
 * Immutable triple of syllable settings: the syllable mode, the movable-do mode and the fixed-do
 * seventh-note syllable. All three are required. Equality compares each field with ==, and the
 * hash combines the three fields in declaration order.
 */
package app.score;

import app.drill.FixedDoSeventhNoteSyllable;
import app.drill.MoveableDoMode;
import app.drill.Syllable;

import kotlin.jvm.internal.Intrinsics;

public final class SyllableInfo {
    public final Syllable syllableMode;
    public final MoveableDoMode moveableDoMode;
    public final FixedDoSeventhNoteSyllable fixedDoSeventhNoteSyllable;

    public SyllableInfo(Syllable syllable, MoveableDoMode moveableDoMode,
            FixedDoSeventhNoteSyllable fixedDoSeventhNoteSyllable) {
        // Any null argument throws NullPointerException; the first check reports the name
        // syllableMode for the syllable argument.
        Intrinsics.checkNotNullParameter(syllable, "syllableMode");
        Intrinsics.checkNotNullParameter(moveableDoMode, "moveableDoMode");
        Intrinsics.checkNotNullParameter(fixedDoSeventhNoteSyllable, "fixedDoSeventhNoteSyllable");
        this.syllableMode = syllable;
        this.moveableDoMode = moveableDoMode;
        this.fixedDoSeventhNoteSyllable = fixedDoSeventhNoteSyllable;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof SyllableInfo)) {
            return false;
        }
        SyllableInfo that = (SyllableInfo) other;
        // Reference comparison per field, so this acts as value equality only when each value has
        // a single instance, as with enum constants.
        return this.syllableMode == that.syllableMode && this.moveableDoMode == that.moveableDoMode
                && this.fixedDoSeventhNoteSyllable == that.fixedDoSeventhNoteSyllable;
    }

    @Override
    public final int hashCode() {
        // Hash is ((syllableMode × 31) + moveableDoMode) × 31 + fixedDoSeventhNoteSyllable; no
        // null case is needed because the constructor rejects nulls.
        return this.fixedDoSeventhNoteSyllable.hashCode()
                + ((this.moveableDoMode.hashCode() + (this.syllableMode.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "SyllableInfo(syllableMode=" + this.syllableMode + ", moveableDoMode=" + this.moveableDoMode
                + ", fixedDoSeventhNoteSyllable=" + this.fixedDoSeventhNoteSyllable + ")";
    }
}
