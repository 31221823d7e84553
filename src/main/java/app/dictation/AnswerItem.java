package app.dictation;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.drill.Key;
import app.drill.Note;

/**
 * One answer option of the dictation picker: its id (position), letter, kind (the correct answer
 * or one kind of wrong one), notes, whether the altered notes are highlighted and which, the key,
 * and whether it is selected, shown correct or shown wrong.
 */
public final class AnswerItem {
    public final int id;
    public final String title;
    public final AnswerResult type;
    public final List<Note> notes;
    public final boolean highlightEnabled;
    public final Set<Integer> highlightedIndices;
    public final Key keySignature;
    public final boolean isSelected;
    public final boolean isCorrect;
    public final boolean isWrong;

    public AnswerItem(int id, String title, AnswerResult type, List<Note> notes, boolean highlightEnabled,
            Set<Integer> highlightedIndices, Key keySignature, boolean isSelected, boolean isCorrect, boolean isWrong) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.notes = notes;
        this.highlightEnabled = highlightEnabled;
        this.highlightedIndices = highlightedIndices;
        this.keySignature = keySignature;
        this.isSelected = isSelected;
        this.isCorrect = isCorrect;
        this.isWrong = isWrong;
    }

    /** A copy that keeps highlightEnabled when bit 4 of keep is set and isSelected when bit 7 is. */
    public static AnswerItem copy(AnswerItem a, boolean highlightEnabled, boolean isSelected, int keep) {
        return new AnswerItem(a.id, a.title, a.type, a.notes,
                (keep & 16) != 0 ? a.highlightEnabled : highlightEnabled, a.highlightedIndices, a.keySignature,
                (keep & 128) != 0 ? a.isSelected : isSelected, a.isCorrect, a.isWrong);
    }

    /** The checked answer: shown correct or wrong. */
    public final AnswerItem checked(boolean correct, boolean wrong) {
        return new AnswerItem(id, title, type, notes, highlightEnabled, highlightedIndices, keySignature, isSelected,
                correct, wrong);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AnswerItem)) return false;
        AnswerItem a = (AnswerItem) o;
        return id == a.id && highlightEnabled == a.highlightEnabled && isSelected == a.isSelected
                && isCorrect == a.isCorrect && isWrong == a.isWrong && Objects.equals(title, a.title)
                && type == a.type && Objects.equals(notes, a.notes)
                && Objects.equals(highlightedIndices, a.highlightedIndices) && keySignature == a.keySignature;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, type, notes, highlightEnabled, highlightedIndices, keySignature, isSelected,
                isCorrect, isWrong);
    }
}
