/*
 * Immutable value holding a tuplet note's pitch, letter notation and accidental, with equality and
 * hashing over all three fields. equals compares the pitch with Double.compare, so NaN equals NaN
 * and 0.0 differs from -0.0, the notation with String.equals and the accidental by reference.
 */
package unnamed;

public final class TupletNoteInfo {
    public final double tupletNotePitch;
    public final String tupletNoteLetterNotation;
    public final Accidental tupletNoteAccidental;

    public TupletNoteInfo(double tupletNotePitch, String tupletNoteLetterNotation, Accidental tupletNoteAccidental) {
        this.tupletNotePitch = tupletNotePitch;
        this.tupletNoteLetterNotation = tupletNoteLetterNotation;
        this.tupletNoteAccidental = tupletNoteAccidental;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return result;
        }

        if (!(obj instanceof TupletNoteInfo) ||
                Double.compare(this.tupletNotePitch, ((TupletNoteInfo) obj).tupletNotePitch) != 0 ||
                !this.tupletNoteLetterNotation.equals(((TupletNoteInfo) obj).tupletNoteLetterNotation) ||
                this.tupletNoteAccidental != ((TupletNoteInfo) obj).tupletNoteAccidental) {
            result = false;
            return result;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // The accidental's hash is added to the combined pitch and notation hash; a null
        // accidental makes this throw NullPointerException.
        return this.tupletNoteAccidental.hashCode() +
                HashUtilKt.combineHash(Double.hashCode(this.tupletNotePitch) * 31, 31, this.tupletNoteLetterNotation);
    }

    @Override
    public final String toString() {
        return "TupletNoteInfo(tupletNotePitch=" + this.tupletNotePitch + ", tupletNoteLetterNotation=" +
                this.tupletNoteLetterNotation + ", tupletNoteAccidental=" + this.tupletNoteAccidental + ")";
    }
}
