/*
 * Immutable value grouping pitch, rhythm, note-after-rest, leap and balance criteria with a
 * first-note flag, compared, hashed and printed by all six fields.
 */
package app.coach;

import kotlin.jvm.internal.Intrinsics;

public final class CoachingCriteria {
    public final PitchCriteria pitch;

    public final RhythmCriteria rhythm;

    public final boolean isFirstNoteCorrect;

    /**
     * noteAfterRest, leap and balance may be null; equals and hashCode accept null for them.
     */
    public final NoteAfterRestCriteria noteAfterRest;

    public final LeapCriteria leap;

    public final BalanceCriteria balance;

    public CoachingCriteria(PitchCriteria pitch, RhythmCriteria rhythm, boolean isFirstNoteCorrect, NoteAfterRestCriteria noteAfterRest, LeapCriteria leap, BalanceCriteria balance) {
        this.pitch = pitch;
        this.rhythm = rhythm;
        this.isFirstNoteCorrect = isFirstNoteCorrect;
        this.noteAfterRest = noteAfterRest;
        this.leap = leap;
        this.balance = balance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CoachingCriteria)) return false;
        CoachingCriteria other = (CoachingCriteria) o;
        // Intrinsics.areEqual compares null-safely, so two nulls are equal and a null never equals
        // a non-null value.
        if (!Intrinsics.areEqual(pitch, other.pitch)) return false;
        if (!Intrinsics.areEqual(rhythm, other.rhythm)) return false;
        if (isFirstNoteCorrect != other.isFirstNoteCorrect) return false;
        if (!Intrinsics.areEqual(noteAfterRest, other.noteAfterRest)) return false;
        if (!Intrinsics.areEqual(leap, other.leap)) return false;
        if (!Intrinsics.areEqual(balance, other.balance)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // pitch and rhythm are hashed without a null check, so hashCode needs both to be non-null.
        int result = pitch.hashCode() * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false before the next multiply by 31.
        result = ((rhythm.hashCode() + result) * 31 + Boolean.hashCode(isFirstNoteCorrect)) * 31;
        // A null optional field contributes 0 to the hash.
        result = (result + ((noteAfterRest == null) ? 0 : noteAfterRest.hashCode())) * 31;
        result = (result + ((leap == null) ? 0 : leap.hashCode())) * 31;
        return result + ((balance != null) ? balance.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CoachingCriteria(pitch=" + pitch + ", rhythm=" + rhythm + ", isFirstNoteCorrect=" + isFirstNoteCorrect + ", noteAfterRest=" + noteAfterRest + ", leap=" + leap + ", balance=" + balance + ")";
    }
}
