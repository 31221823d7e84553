package json.notation;

import java.io.IOException;

import app.resolver.EnumStringResolver;

import app.parser.ClefParser;

import oc.d0_2;

import app.drill.Accidental2;
import app.drill.BeamPoint;
import app.drill.BeamState;
import drill.Note;
import app.drill.NoteDuration;
import app.drill.NoteHead;
import app.drill.SlurMarker;
import app.drill.Staff;
import app.drill.StemDirection;

import wc.a_2;
import wc.b_2;

public final class NoteAdapter extends d0_2 {
    @Override public final Object b(a_2 reader) {
        if (reader.Y() == 9) { reader.U(); return null; }
        // Each field keeps this default when its name is absent, so objects may omit fields or
        // list them in any order.
        String letterNotation      = "";
        double pitch               = 0.0;
        double length              = 0.0;
        double position            = 0.0;
        Accidental2 accidental     = Accidental2.NONE;
        BeamPoint beam             = BeamPoint.BLANK;
        BeamPoint beamSecond       = BeamPoint.BLANK;
        StemDirection stem         = StemDirection.BLANK;
        NoteDuration type          = NoteDuration.QUARTER;
        NoteHead tie               = NoteHead.BLANK;
        BeamState tuplet       = BeamState.BLANK;
        boolean dot                = false;
        boolean inNoBeamTuplet     = false;
        Staff voice                = Staff.ONE;
        SlurMarker slur            = SlurMarker.BLANK;
        reader.f();
        while (reader.A()) {
            String name = reader.S();
            // a missing name falls through to the default branch and is skipped
            switch (name != null ? name : "") {
                case "nLetterNotation" -> letterNotation  = reader.W();
                case "nPitch"          -> pitch           = reader.P();
                case "nLength"         -> length          = reader.P();
                case "nPosition"       -> position        = reader.P();
                // An unrecognized string falls back to the same default as a missing field, here
                // and in every enum case below.
                case "nAccidental"     -> {
                    accidental = (Accidental2) Accidental2.valueMap.get(reader.W());
                    if (accidental == null) accidental = Accidental2.NONE;
                }
                case "nBeam"           -> {
                    // Both beam fields resolve through EnumStringResolver rather than
                    // BeamPoint.valueMap.
                    beam = EnumStringResolver.beamPointOf(reader.W());
                    if (beam == null) beam = BeamPoint.BLANK;
                }
                case "nBeamSecond"     -> {
                    beamSecond = EnumStringResolver.beamPointOf(reader.W());
                    if (beamSecond == null) beamSecond = BeamPoint.BLANK;
                }
                case "nStem"           -> {
                    stem = (StemDirection) StemDirection.valueMap.get(reader.W());
                    if (stem == null) stem = StemDirection.BLANK;
                }
                case "nType"           -> {
                    // Durations go through ClefParser, as in TempoAdapter, and default to QUARTER.
                    type = ClefParser.durationOf(reader.W());
                    if (type == null) type = NoteDuration.QUARTER;
                }
                case "nTie"            -> {
                    tie = (NoteHead) NoteHead.valueMap.get(reader.W());
                    if (tie == null) tie = NoteHead.BLANK;
                }
                case "nTuplet"         -> {
                    tuplet = (BeamState) BeamState.valueMap.get(reader.W());
                    if (tuplet == null) tuplet = BeamState.BLANK;
                }
                case "nDot"            -> dot             = reader.O();
                case "inNoBeamTuplet"  -> inNoBeamTuplet  = reader.O();
                case "nVoice"          -> {
                    voice = (Staff) Staff.valueMap.get(reader.W());
                    // The voice default is ONE, not BLANK.
                    if (voice == null) voice = Staff.ONE;
                }
                case "nSlur"           -> {
                    slur = (SlurMarker) SlurMarker.valueMap.get(reader.W());
                    if (slur == null) slur = SlurMarker.BLANK;
                }
                default                -> reader.e0();
            }
        }
        reader.r();
        // Argument order must match the Note constructor. Neighbouring doubles, beams and booleans
        // share types, so a swap would still compile.
        return new Note(letterNotation, pitch, length, position, accidental,
            beam, beamSecond, stem, type, tie, tuplet, dot, inNoBeamTuplet, voice, slur);
    }

    @Override public final void c(b_2 out, Object o) throws IOException {
        Note n = (Note) o;
        if (n == null) { out.x(); return; }
        // Every field is written, defaults included, so the output always carries each name read
        // above.
        out.h();
        out.u("nLetterNotation"); out.R(n.letterNotation);
        out.u("nPitch");          out.O(n.pitch);
        out.u("nLength");         out.O(n.length);
        out.u("nPosition");       out.O(n.position);
        out.u("nAccidental");     out.R(n.accidental.value);
        out.u("nBeam");           out.R(n.beam.value);
        out.u("nBeamSecond");     out.R(n.beamSecond.value);
        out.u("nStem");           out.R(n.stem.value);
        out.u("nType");           out.R(n.type.value);
        out.u("nTie");            out.R(n.tie.value);
        out.u("nTuplet");     out.R(n.tuplet.value);
        out.u("nDot");            out.S(n.dot);
        out.u("inNoBeamTuplet");  out.S(n.inNoBeamTuplet);
        out.u("nVoice");          out.R(n.voice.value);
        // Only slur is null-guarded, and a null slur is written as an empty string. Every other
        // enum field must be non-null, because its value is read directly.
        out.u("nSlur");           out.R(n.slur != null ? n.slur.value : "");
        out.r();
    }
}
