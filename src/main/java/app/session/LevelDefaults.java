/*
 * Value bundle of the practice settings that one level preset writes: note and rest kinds, tie
 * level, range, time signatures, a time-signature selector, and the dotted and tuplet flags.
 * Maximum leap and accidentals are constant. toString and hashCode therefore fold in their fixed
 * values, while equals has nothing to compare for them.
 */
package app.session;

import app.drill.LeapSize;
import app.drill.RangeType;
import app.drill.TieLevel;

import app.util.HashUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class LevelDefaults {
    public final boolean useDotted;
    public final boolean useTuplet;
    /**
     * Null means the preset leaves the stored selector unchanged; equals treats two nulls as
     * equal.
     */
    public final Integer randomTimeSignatureSelector;
    public final Set notes;
    public final RangeType range;
    public final TieLevel tieLevel;
    /**
     * Nullable like the selector: a null here keeps the user's saved time signatures when the
     * preset is applied.
     */
    public final Set timeSignatures;

    public LevelDefaults(Set notes, TieLevel tieLevel, RangeType range, Set timeSignatures, Integer randomTimeSignatureSelector, boolean useDotted, boolean useTuplet) {
        this.notes = notes;
        this.tieLevel = tieLevel;
        this.range = range;
        this.timeSignatures = timeSignatures;
        this.randomTimeSignatureSelector = randomTimeSignatureSelector;
        this.useDotted = useDotted;
        this.useTuplet = useTuplet;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof LevelDefaults) {
            LevelDefaults o = (LevelDefaults) other;
            // notes, tieLevel and range are used directly, so they must be non-null; the two
            // nullable fields go through the null-safe areEqual.
            return this.notes.equals(o.notes) && this.tieLevel == o.tieLevel && this.range == o.range && Intrinsics.areEqual(this.timeSignatures, o.timeSignatures) && Intrinsics.areEqual(this.randomTimeSignatureSelector, o.randomTimeSignatureSelector) && this.useDotted == o.useDotted && this.useTuplet == o.useTuplet;
        }
        return false;
    }

    // The maximum leap is always SHORT and accidentals are always off.
    public final int hashCode() {
        int hashCode = (this.range.hashCode() + ((LeapSize.SHORT.hashCode() + ((this.tieLevel.hashCode() + (this.notes.hashCode() * 31)) * 31)) * 31)) * 31;
        Set set = this.timeSignatures;
        // A null set or selector adds 0 at its step of the 31-based chain.
        int intValue = (hashCode + (set == null ? 0 : set.hashCode())) * 31;
        Integer num = this.randomTimeSignatureSelector;
        return Boolean.hashCode(false) + HashUtils.hashBoolean(HashUtils.hashBoolean((intValue + (num != null ? num.hashCode() : 0)) * 31, 31, this.useDotted), 31, this.useTuplet);
    }

    public final String toString() {
        return "LevelDefaults(notes=" + this.notes + ", tieLevel=" + this.tieLevel + ", maxLeap=" + LeapSize.SHORT + ", range=" + this.range + ", timeSignatures=" + this.timeSignatures + ", randomTimeSignatureSelector=" + this.randomTimeSignatureSelector + ", useDotted=" + this.useDotted + ", useTuplet=" + this.useTuplet + ", useAccidental=false)";
    }
}
