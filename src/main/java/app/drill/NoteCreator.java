/*
 * Rebuilds a Note from a parcel by reading its fields in the order Note.writeToParcel writes them
 * and turning each name string back into its constant. It also offers a helper that rounds to two
 * decimal places.
 */
package app.drill;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.lookup.EnumValueResolver;
import app.parser.ClefParser;
import app.resolver.EnumStringResolver;

public final class NoteCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Reading out of order would put values into the wrong fields, so each read mirrors one
        // write.
        String notation = parcel.readString();
        Intrinsics.checkNotNull(notation);
        double pitch = parcel.readDouble();
        double length = parcel.readDouble();
        double position = parcel.readDouble();
        ClefParser parser = Accidental.parser;
        String pAccidental = parcel.readString();
        // The getClass calls only make a null parser field fail with an exception at once.
        parser.getClass();
        Accidental accidental = (Accidental) Accidental.byName.get(pAccidental);
        // An unknown or missing name leaves the lookup null, and these checks throw rather than
        // build a partial note.
        Intrinsics.checkNotNull(accidental);
        EnumStringResolver parser2 = BeamPoint.parser;
        String pBeam = parcel.readString();
        parser2.getClass();
        BeamPoint beam = EnumStringResolver.resolve(pBeam);
        Intrinsics.checkNotNull(beam);
        BeamPoint beamSecond = EnumStringResolver.resolve(parcel.readString());
        Intrinsics.checkNotNull(beamSecond);
        EnumValueResolver parser3 = StemDirection.parser;
        String pStem = parcel.readString();
        parser3.getClass();
        StemDirection stem = (StemDirection) StemDirection.byName.get(pStem);
        Intrinsics.checkNotNull(stem);


        ClefParser parser4 = NoteDuration.parser;
        String type = parcel.readString();
        parser4.getClass();
        NoteDuration noteType = ClefParser.durationOf(type);
        Intrinsics.checkNotNull(noteType);


        ClefParser parser5 = NoteHead.parser;
        String tie = parcel.readString();
        parser5.getClass();
        NoteHead noteHead = (NoteHead) NoteHead.byName.get(tie);
        Intrinsics.checkNotNull(noteHead);

        BeamState tuplet = (BeamState) BeamState.byName.get(parcel.readString());
        Intrinsics.checkNotNull(tuplet);

        int pDot = parcel.readInt();
        // Only 1 counts as true, matching the 1 or 0 that writeToParcel stores.
        boolean dot = pDot == 1;
        int pinNoBeamTuplet = parcel.readInt();
        boolean inNoBeamTuplet = pinNoBeamTuplet == 1;

        Staff voice = (Staff) Staff.byName.get(parcel.readString());
        Intrinsics.checkNotNull(voice);

        Slur slur = (Slur) Slur.byName.get(parcel.readString());
        // Slur alone falls back to BLANK on a failed lookup instead of throwing.
        if (slur == null) {
            slur = Slur.BLANK;
        }

        return new Note(notation, pitch, length, position, accidental, beam, beamSecond, stem, noteType, noteHead, tuplet, dot, inNoBeamTuplet, voice, slur);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Note[size];
    }

    public static double roundToCents(double value) {
        // Math.rint rounds halves to the even neighbour: 0.125 becomes 12.5, then 12, then 0.12.
        return Math.rint(value * 100) / 100;
    }
}
