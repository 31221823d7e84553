/*
 * Models one note as a mutable record of its notation text, pitch, length and position, plus a set
 * of attribute values, most of which must be non-null. The main constructor checks and stores
 * them, a second constructor fills in defaults from a bit mask, and copyOf builds a new note from
 * another note's fields. equals and hashCode cover all fifteen fields. writeToParcel writes them
 * in the fixed order that NoteCreator, held in CREATOR, reads back.
 */
package app.drill;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Defines a note by [nLetterNotation] and [nType], with associated information.
 */
public final class Note implements Parcelable {
    /**
     * Notation text; the part before the first colon is the base letter. Fields without final,
     * like this one, can be reassigned after construction.
     */
    public String letterNotation;
    public double pitch;
    public double length;
    public double position;
    public Accidental accidental;
    public BeamPoint beam;
    public final BeamPoint beamSecond;
    public StemDirection stem;
    public NoteDuration type;
    public NoteHead tie;
    public final BeamState tuplet;
    public boolean dot;
    public final boolean inNoBeamTuplet;
    public final Staff voice;
    /**
     * The only reference field that the main constructor lets be null; hashCode and writeToParcel
     * both allow for that.
     */
    public final Slur slur;

    /**
     * Splits on ':' and keeps the first part, so 'C4:x' gives 'C4', a string without a colon comes
     * back whole, and an empty string gives an empty string.
     */
    public final String getBaseLetter() {
        return (String) CollectionsKt.first(StringsKt.split(letterNotation, new String[]{":"}, false, 0));
    }

    // Bits of defaults select default values: 0x1000 for inNoBeamTuplet, 0x2000 for nVoice.
    public Note(String nLetterNotation, double nPitch, double nLength, double nPosition, Accidental nAccidental, BeamPoint nBeam, BeamPoint nBeamSecond, StemDirection nStem, NoteDuration nType, NoteHead nTie, BeamState nTuplet, boolean nDot, boolean inNoBeamTuplet, Staff nVoice, int defaults) {
        // This constructor always sets the slur to Slur.BLANK. For example, defaults 0x3000 gives
        // inNoBeamTuplet false and voice Staff.ONE whatever was passed, while defaults 0 keeps
        // both arguments.
        this(nLetterNotation, nPitch, nLength, nPosition, nAccidental, nBeam, nBeamSecond, nStem, nType, nTie, nTuplet, nDot,
                (defaults & 0x1000) != 0 ? false : inNoBeamTuplet,
                (defaults & 0x2000) != 0 ? Staff.ONE : nVoice, Slur.BLANK);
    }

    public Note(String nLetterNotation, double nPitch, double nLength, double nPosition, Accidental nAccidental, BeamPoint nBeam, BeamPoint nBeamSecond, StemDirection nStem, NoteDuration nType, NoteHead nTie, BeamState nTuplet, boolean nDot, boolean inNoBeamTuplet, Staff nVoice, Slur nSlur) {
        // Each required reference is checked, and a null one throws before any field is set; nSlur
        // alone is not checked.
        Intrinsics.checkNotNullParameter(nLetterNotation, "nLetterNotation");
        Intrinsics.checkNotNullParameter(nAccidental, "nAccidental");
        Intrinsics.checkNotNullParameter(nBeam, "nBeam");
        Intrinsics.checkNotNullParameter(nBeamSecond, "nBeamSecond");
        Intrinsics.checkNotNullParameter(nStem, "nStem");
        Intrinsics.checkNotNullParameter(nType, "nType");
        Intrinsics.checkNotNullParameter(nTie, "nTie");
        Intrinsics.checkNotNullParameter(nTuplet, "nTuplet");
        Intrinsics.checkNotNullParameter(nVoice, "nVoice");
        this.letterNotation = nLetterNotation;
        this.pitch = nPitch;
        this.length = nLength;
        this.position = nPosition;
        this.accidental = nAccidental;
        this.beam = nBeam;
        this.beamSecond = nBeamSecond;
        this.stem = nStem;
        this.type = nType;
        this.tie = nTie;
        this.tuplet = nTuplet;
        this.dot = nDot;
        this.inNoBeamTuplet = inNoBeamTuplet;
        this.voice = nVoice;
        this.slur = nSlur;
    }

    public final void setLetterNotation(String nLetterNotation) {
        // A null argument throws, which keeps letterNotation non-null for getBaseLetter, equals
        // and hashCode.
        Intrinsics.checkNotNullParameter(nLetterNotation, "<set-?>");
        this.letterNotation = nLetterNotation;
    }

    /**
     * Builds a field-by-field copy; the new note refers to the same attribute objects as the
     * original.
     */
    public static Note copyOf(Note other) {
        String letterNotation = other.letterNotation;
        double midi = other.pitch;
        double offset = other.length;
        double pixelOffset = other.position;
        Accidental accidental = other.accidental;
        BeamPoint beam = other.beam;
        BeamPoint beamSecond = other.beamSecond;
        StemDirection stem = other.stem;
        NoteDuration type = other.type;
        NoteHead tie = other.tie;
        BeamState tuplet = other.tuplet;
        boolean dot = other.dot;
        boolean inNoBeamTuplet = other.inNoBeamTuplet;
        Staff voice = other.voice;
        Slur slur = other.slur;

        // The public fields may have been set to null since construction, so the same checks run
        // again and fail before the copy is built.
        Intrinsics.checkNotNullParameter(letterNotation, "nLetterNotation");
        Intrinsics.checkNotNullParameter(accidental, "nAccidental");
        Intrinsics.checkNotNullParameter(beam, "nBeam");
        Intrinsics.checkNotNullParameter(beamSecond, "nBeamSecond");
        Intrinsics.checkNotNullParameter(stem, "nStem");
        Intrinsics.checkNotNullParameter(type, "nType");
        Intrinsics.checkNotNullParameter(tie, "nTie");
        Intrinsics.checkNotNullParameter(tuplet, "nTuplet");
        Intrinsics.checkNotNullParameter(voice, "nVoice");

        return new Note(letterNotation, midi, offset, pixelOffset, accidental, beam, beamSecond, stem, type, tie, tuplet, dot, inNoBeamTuplet, voice, slur);
    }

    @Override
    public final int describeContents() {
        // Returns 0, so no special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Doubles go through Double.compare, so NaN matches NaN; the text uses null-safe equality,
        // and the other object fields are compared by identity. Any one differing field makes the
        // notes unequal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Note)) {
            return false;
        }
        Note note = (Note) obj;
        if (!Intrinsics.areEqual(this.letterNotation, note.letterNotation) || Double.compare(this.pitch, note.pitch) != 0 || Double.compare(this.length, note.length) != 0 || Double.compare(this.position, note.position) != 0 || this.accidental != note.accidental || this.beam != note.beam || this.beamSecond != note.beamSecond || this.stem != note.stem || this.type != note.type || this.tie != note.tie || this.tuplet != note.tuplet || this.dot != note.dot || this.inNoBeamTuplet != note.inNoBeamTuplet || this.voice != note.voice || this.slur != note.slur) {

            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the same fields as equals with the multiplier 31, so equal notes hash alike; a
        // null slur adds 0.
        int iHashCode = this.letterNotation.hashCode() * 31;
        int i = (iHashCode + Double.hashCode(this.pitch)) * 31;
        int i2 = (i + Double.hashCode(this.length)) * 31;
        int i3 = (i2 + Double.hashCode(this.position)) * 31;
        int iHashCode2 = (((((((((((i3 + this.accidental.hashCode()) * 31) + this.beam.hashCode()) * 31) + this.beamSecond.hashCode()) * 31) + this.stem.hashCode()) * 31) + this.type.hashCode()) * 31) + this.tie.hashCode());
        int iCombine = (((((iHashCode2 * 31) + this.tuplet.hashCode()) * 31 + Boolean.hashCode(this.dot)) * 31) + Boolean.hashCode(this.inNoBeamTuplet)) * 31;
        int iHashCode3 = (iCombine + this.voice.hashCode()) * 31;
        return iHashCode3 + (this.slur == null ? 0 : this.slur.hashCode());
    }

    public final String toString() {
        String str = this.letterNotation;
        double d = this.pitch;
        double d2 = this.length;
        double d3 = this.position;
        Accidental accidental = this.accidental;
        BeamPoint beamPoint = this.beam;
        StemDirection stemDirection = this.stem;
        NoteDuration noteDuration = this.type;
        NoteHead noteHead = this.tie;
        boolean z = this.dot;
        // The labels use the constructor parameter names rather than the field names.
        StringBuilder sbW = new StringBuilder("Note(nLetterNotation=");
        sbW.append(str);
        sbW.append(", nPitch=");
        sbW.append(d);
        sbW.append(", nLength=");
        sbW.append(d2);
        sbW.append(", nPosition=");
        sbW.append(d3);
        sbW.append(", nAccidental=");
        sbW.append(accidental);
        sbW.append(", nBeam=");
        sbW.append(beamPoint);
        sbW.append(", nBeamSecond=");
        sbW.append(this.beamSecond);
        sbW.append(", nStem=");
        sbW.append(stemDirection);
        sbW.append(", nType=");
        sbW.append(noteDuration);
        sbW.append(", nTie=");
        sbW.append(noteHead);
        sbW.append(", nTuplet=");
        sbW.append(this.tuplet);
        sbW.append(", nDot=");
        sbW.append(z);
        sbW.append(", inNoBeamTuplet=");
        sbW.append(this.inNoBeamTuplet);
        sbW.append(", nVoice=");
        sbW.append(this.voice);
        sbW.append(", nSlur=");
        sbW.append(this.slur);
        sbW.append(")");
        return sbW.toString();
    }


    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The write order must match NoteCreator.createFromParcel exactly, because the parcel
        // holds no field names; attribute values are written as their value strings.
        parcel.writeString(letterNotation);
        parcel.writeDouble(pitch);
        parcel.writeDouble(length);
        parcel.writeDouble(position);
        parcel.writeString(accidental.value);
        parcel.writeString(beam.value);
        parcel.writeString(beamSecond.value);
        parcel.writeString(stem.value);
        parcel.writeString(type.value);
        parcel.writeString(tie.value);
        parcel.writeString(tuplet.value);
        // Booleans are written as 1 or 0, and the reader treats only 1 as true.
        parcel.writeInt(dot ? 1 : 0);
        parcel.writeInt(inNoBeamTuplet ? 1 : 0);
        parcel.writeString(voice.value);
        String slurKey;
        // A missing slur, or a slur with no value, is written as an empty string; the reader falls
        // back to Slur.BLANK when its name lookup finds nothing.
        if (this.slur == null || (slurKey = this.slur.value) == null) {
            slurKey = "";
        }
        parcel.writeString(slurKey);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild notes from a parcel.
     */
    public static final NoteCreator CREATOR = new NoteCreator();
}
