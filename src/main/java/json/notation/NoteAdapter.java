/*
 * Converts a Note to and from a flat JSON object of fifteen named fields. Reading gives every
 * field a default, overwrites the fields whose names appear (in any order), skips unknown names,
 * and passes all fifteen values to the Note constructor. Enum-like fields are decoded from strings
 * through valueMap lookups or resolver and parser calls, and a null result falls back to that
 * field's default. Writing emits the same fifteen names in a fixed order.
 */
package json.notation;

import java.io.IOException;

import app.resolver.EnumStringResolver;

import app.parser.ClefParser;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import app.drill.Accidental;
import app.drill.BeamPoint;
import app.drill.BeamState;
import app.drill.Note;
import app.drill.NoteDuration;
import app.drill.NoteHead;
import app.drill.Slur;
import app.drill.Staff;
import app.drill.StemDirection;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class NoteAdapter extends TypeAdapter<Object> {
    @Override public final Object read(JsonReader reader) throws IOException {
        // A JSON null where the object should be yields a null Note, not a Note built from
        // defaults.
        if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return null; }
        // These defaults survive for any key absent from the input; for example {"nPitch": 60}
        // reads as pitch 60.0 with every other field at the value set here.
        String letterNotation      = "";
        double pitch               = 0.0;
        double length              = 0.0;
        double position            = 0.0;
        Accidental accidental     = Accidental.NONE;
        BeamPoint beam             = BeamPoint.BLANK;
        BeamPoint beamSecond       = BeamPoint.BLANK;
        StemDirection stem         = StemDirection.BLANK;
        NoteDuration type          = NoteDuration.QUARTER;
        NoteHead tie               = NoteHead.BLANK;
        BeamState tuplet       = BeamState.BLANK;
        boolean dot                = false;
        boolean inNoBeamTuplet     = false;
        Staff voice                = Staff.ONE;
        Slur slur            = Slur.BLANK;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // a missing name falls through to the default branch and is skipped
            switch (name != null ? name : "") {
                case "nLetterNotation" -> letterNotation  = reader.nextString();
                case "nPitch"          -> pitch           = reader.nextDouble();
                case "nLength"         -> length          = reader.nextDouble();
                case "nPosition"       -> position        = reader.nextDouble();
                case "nAccidental"     -> {
                    // If the lookup returns null, NONE is restored so this branch never hands the
                    // Note a null accidental.
                    accidental = (Accidental) Accidental.valueMap.get(reader.nextString());
                    if (accidental == null) accidental = Accidental.NONE;
                }
                case "nBeam"           -> {
                    // Both beam fields use the same resolver and fall back to BLANK independently
                    // of each other.
                    beam = EnumStringResolver.beamPointOf(reader.nextString());
                    if (beam == null) beam = BeamPoint.BLANK;
                }
                case "nBeamSecond"     -> {
                    beamSecond = EnumStringResolver.beamPointOf(reader.nextString());
                    if (beamSecond == null) beamSecond = BeamPoint.BLANK;
                }
                case "nStem"           -> {
                    stem = (StemDirection) StemDirection.valueMap.get(reader.nextString());
                    if (stem == null) stem = StemDirection.BLANK;
                }
                case "nType"           -> {
                    // Durations are parsed by ClefParser instead of a valueMap, with QUARTER as
                    // the fallback, the same handling as TempoAdapter's beatUnit.
                    type = ClefParser.durationOf(reader.nextString());
                    if (type == null) type = NoteDuration.QUARTER;
                }
                case "nTie"            -> {
                    tie = (NoteHead) NoteHead.valueMap.get(reader.nextString());
                    if (tie == null) tie = NoteHead.BLANK;
                }
                case "nTuplet"         -> {
                    tuplet = (BeamState) BeamState.valueMap.get(reader.nextString());
                    if (tuplet == null) tuplet = BeamState.BLANK;
                }
                // Booleans must be JSON true or false; nextBoolean does not convert strings or
                // numbers.
                case "nDot"            -> dot             = reader.nextBoolean();
                case "inNoBeamTuplet"  -> inNoBeamTuplet  = reader.nextBoolean();
                case "nVoice"          -> {
                    voice = (Staff) Staff.valueMap.get(reader.nextString());
                    if (voice == null) voice = Staff.ONE;
                }
                case "nSlur"           -> {
                    slur = (Slur) Slur.valueMap.get(reader.nextString());
                    if (slur == null) slur = Slur.BLANK;
                }
                // skipValue consumes the whole value, nested objects or arrays included, so the
                // loop stays aligned on the next name.
                default                -> reader.skipValue();
            }
        }
        reader.endObject();
        // Arguments are positional. Swapping pitch, length or position, which are all doubles,
        // would still compile.
        return new Note(letterNotation, pitch, length, position, accidental,
            beam, beamSecond, stem, type, tie, tuplet, dot, inNoBeamTuplet, voice, slur);
    }

    @Override public final void write(JsonWriter out, Object o) throws IOException {
        Note n = (Note) o;
        if (n == null) { out.nullValue(); return; }
        out.beginObject();
        out.name("nLetterNotation"); out.value(n.letterNotation);
        out.name("nPitch");          out.value(n.pitch);
        out.name("nLength");         out.value(n.length);
        out.name("nPosition");       out.value(n.position);
        // Every enum field except slur must be non-null when written. Notes built by read meet
        // this because each branch there substitutes a default.
        out.name("nAccidental");     out.value(n.accidental.value);
        out.name("nBeam");           out.value(n.beam.value);
        out.name("nBeamSecond");     out.value(n.beamSecond.value);
        out.name("nStem");           out.value(n.stem.value);
        out.name("nType");           out.value(n.type.value);
        out.name("nTie");            out.value(n.tie.value);
        out.name("nTuplet");     out.value(n.tuplet.value);
        out.name("nDot");            out.value(n.dot);
        out.name("inNoBeamTuplet");  out.value(n.inNoBeamTuplet);
        out.name("nVoice");          out.value(n.voice.value);
        // A null slur is written as an empty string. On reading, that string goes through
        // Slur.valueMap, and BLANK is used if the lookup returns null.
        out.name("nSlur");           out.value(n.slur != null ? n.slur.value : "");
        out.endObject();
    }
}
