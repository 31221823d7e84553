/*
 * Holds an answer-options map together with a set of altered note indexes, with equality, hashing
 * and toString based on both values. The constructor throws if either argument is null.
 */
package app.dictation;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class AnswerOptionsData {

    public final Map answerOptions;

    public final Set alteredNoteIndexes;

    public AnswerOptionsData(Map answerOptions, Set alteredNoteIndexes) {
        Intrinsics.checkNotNullParameter(answerOptions, "answerOptions");
        Intrinsics.checkNotNullParameter(alteredNoteIndexes, "alteredNoteIndexes");
        this.answerOptions = answerOptions;
        this.alteredNoteIndexes = alteredNoteIndexes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AnswerOptionsData)) return false;
        AnswerOptionsData that = (AnswerOptionsData) other;
        // Two instances are equal only when both the maps and the sets compare equal.
        if (!Intrinsics.areEqual(this.answerOptions, that.answerOptions)) return false;
        if (!Intrinsics.areEqual(this.alteredNoteIndexes, that.alteredNoteIndexes)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash combines both parts as 31 * map hash + set hash. For example, hashes 2 and 5
        // give 31 * 2 + 5 = 67.
        int result = this.answerOptions.hashCode();
        result = 31 * result + this.alteredNoteIndexes.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "AnswerOptionsData(answerOptions=" + this.answerOptions + ", alteredNoteIndexes=" + this.alteredNoteIndexes + ")";
    }
}
