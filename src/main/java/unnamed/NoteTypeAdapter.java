/*
 * Converts Note objects to and from JSON objects keyed by field name. readNote and writeNote do
 * the work, and the TypeAdapter read and write methods delegate to them. Reading starts every
 * field at a default and overwrites those present in the input, in any order. It skips unknown
 * names and resolves each enum-like code through its type's lookup, keeping the default when the
 * code is not found. Writing emits every field, with enum-like values written as their code
 * strings, so the codes written must be the ones reading looks up.
 */
package unnamed;

import java.io.IOException;

public final class NoteTypeAdapter extends TypeAdapter {

    public static Note readNote(JsonReader reader) throws JsonReadException {
        // Rejects a null reader with a NullPointerException before any token is read.
        reader.getClass();
        // A JSON null is consumed and yields a null Note, matching how writeNote writes a null
        // Note.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // These defaults survive for any name absent from the input. For example, an object
        // holding only nPitch 5.0 gives empty notation, QUARTER type, voice ONE, length and
        // position 0.0.
        String letterNotation = "";
        Accidental accidental = Accidental.NONE;
        NoteType beam = NoteType.BLANK;
        NoteType beamSecond = NoteType.BLANK;
        NoteAccidental stem = NoteAccidental.BLANK;
        BeatUnit type = BeatUnit.QUARTER;
        NoteStyle note = NoteStyle.BLANK;
        NoteRest rest = NoteRest.BLANK;
        boolean dot = false;
        boolean noBeamTuplet = false;
        Articulation voice = Articulation.ONE;
        SlurMarkType slur = SlurMarkType.BLANK;
        Lyric dynamic = Lyric.NONE;
        Hairpin hairpin = Hairpin.NONE;
        double pitch = 0.0;
        double length = 0.0;
        double position = 0.0;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null name is mapped to an empty string because switching on a null String throws;
            // it then falls to the default branch and is skipped.
            switch (name == null ? "" : name) {
                case "nLetterNotation":
                    letterNotation = reader.nextString();
                    // Throws if nextString produced null, so letterNotation is never null in the
                    // built Note.
                    letterNotation.getClass();
                    break;
                case "nPitch":
                    pitch = reader.nextDouble();
                    break;
                case "nLength":
                    length = reader.nextDouble();
                    break;
                case "nPosition":
                    position = reader.nextDouble();
                    break;
                case "nAccidental":
                    ContinuationInterceptorKey continuationInterceptorKey = Accidental.registry;
                    String code = reader.nextString();
                    continuationInterceptorKey.getClass();
                    // The lookup goes through the static map. A code missing from it falls back to
                    // NONE instead of failing the whole read.
                    Accidental byCode = (Accidental) Accidental.map.get(code);
                    if (byCode == null) {
                        byCode = Accidental.NONE;
                    }
                    accidental = byCode;
                    break;
                case "nBeam":
                    DefaultProvider defaultProvider = NoteType.registry;
                    code = reader.nextString();
                    defaultProvider.getClass();
                    // Both nBeam and nBeamSecond resolve by name through
                    // DefaultProvider.lookupByName and fall back to BLANK independently.
                    NoteType beamType = DefaultProvider.lookupByName(code);
                    if (beamType == null) {
                        beamType = NoteType.BLANK;
                    }
                    beam = beamType;
                    break;
                case "nBeamSecond":
                    defaultProvider = NoteType.registry;
                    code = reader.nextString();
                    defaultProvider.getClass();
                    beamType = DefaultProvider.lookupByName(code);
                    if (beamType == null) {
                        beamType = NoteType.BLANK;
                    }
                    beamSecond = beamType;
                    break;
                case "nStem":
                    Registry registry = NoteAccidental.registry;
                    code = reader.nextString();
                    registry.getClass();
                    NoteAccidental byCode1 = (NoteAccidental) NoteAccidental.map.get(code);
                    if (byCode1 == null) {
                        byCode1 = NoteAccidental.BLANK;
                    }
                    stem = byCode1;
                    break;
                case "nType":
                    ListPreferenceSummaryProvider beatUnitRegistry = BeatUnit.registry;
                    code = reader.nextString();
                    beatUnitRegistry.getClass();
                    // BeatUnit is resolved through findSecondaryByName. An unmatched name falls
                    // back to QUARTER, the same as the default when nType is absent.
                    BeatUnit byName = ListPreferenceSummaryProvider.findSecondaryByName(code);
                    if (byName == null) {
                        byName = BeatUnit.QUARTER;
                    }
                    type = byName;
                    break;
                case "nTie":
                    Registry registry2 = NoteStyle.registry;
                    code = reader.nextString();
                    registry2.getClass();
                    // The NoteStyle parsed from nTie is passed to the Note constructor right after
                    // type.
                    NoteStyle byCode2 = (NoteStyle) NoteStyle.map.get(code);
                    if (byCode2 == null) {
                        byCode2 = NoteStyle.BLANK;
                    }
                    note = byCode2;
                    break;
                case "nTuplet":
                    AppConverters registry3 = NoteRest.registry;
                    code = reader.nextString();
                    registry3.getClass();
                    NoteRest byCode3 = (NoteRest) NoteRest.map.get(code);
                    if (byCode3 == null) {
                        byCode3 = NoteRest.BLANK;
                    }
                    rest = byCode3;
                    break;
                case "nDot":
                    dot = reader.nextBoolean();
                    break;
                // This key has no leading n, and it matches exactly the name writeNote emits.
                case "inNoBeamTuplet":
                    noBeamTuplet = reader.nextBoolean();
                    break;
                case "nVoice":
                    Registry articulationRegistry = Articulation.registry;
                    code = reader.nextString();
                    articulationRegistry.getClass();
                    // Voice codes resolve through Articulation.map, and an unknown code becomes
                    // ONE, the default voice.
                    Articulation byCode4 = (Articulation) Articulation.map.get(code);
                    if (byCode4 == null) {
                        byCode4 = Articulation.ONE;
                    }
                    voice = byCode4;
                    break;
                case "nSlur":
                    Registry slurRegistry = SlurMarkType.registry;
                    code = reader.nextString();
                    slurRegistry.getClass();
                    SlurMarkType bySlur = (SlurMarkType) SlurMarkType.map.get(code);
                    if (bySlur == null) {
                        bySlur = SlurMarkType.BLANK;
                    }
                    slur = bySlur;
                    break;
                case "nDynamic":
                    LogWriter logWriter = Lyric.writer;
                    code = reader.nextString();
                    logWriter.getClass();
                    Lyric byLyric = (Lyric) Lyric.map.get(code);
                    if (byLyric == null) {
                        byLyric = Lyric.NONE;
                    }
                    dynamic = byLyric;
                    break;
                case "nHairpin":
                    RecordBinder recordBinder = Hairpin.registry;
                    code = reader.nextString();
                    recordBinder.getClass();
                    Hairpin byHairpin = (Hairpin) Hairpin.map.get(code);
                    if (byHairpin == null) {
                        byHairpin = Hairpin.NONE;
                    }
                    hairpin = byHairpin;
                    break;
                default:
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // unknown fields are tolerated without putting the reader out of step.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // The constructor order differs from the declaration order above: pitch, length and
        // position follow the notation directly.
        return new Note(letterNotation, pitch, length, position, accidental, beam, beamSecond, stem, type, note, rest, dot, noBeamTuplet, voice, slur, dynamic, hairpin);
    }

    public static void writeNote(JsonWriter writer, Note note) throws IOException {
        // Rejects a null writer before anything is emitted.
        writer.getClass();
        if (note == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("nLetterNotation").value(note.letterNotation);
        writer.name("nPitch").value(note.pitch);
        writer.name("nLength").value(note.length);
        writer.name("nPosition").value(note.position);
        // From here on, each enum-like field is written as its code, which is the key readNote
        // looks up to restore it.
        writer.name("nAccidental").value(note.accidental.code);
        writer.name("nBeam").value(note.beam.code);
        writer.name("nBeamSecond").value(note.beamSecond.code);
        writer.name("nStem").value(note.stem.code);
        writer.name("nType").value(note.type.code);
        // These two values are read from the tie and tuplet fields, under the same names readNote
        // parses.
        writer.name("nTie").value(note.tie.code);
        writer.name("nTuplet").value(note.tuplet.code);
        writer.name("nDot").value(note.dot);
        writer.name("inNoBeamTuplet").value(note.noBeamTuplet);
        writer.name("nVoice").value(note.voice.code);
        // Only slur, dynamic and hairpin are null-guarded, so every other enum-like field must be
        // non-null to write.
        JsonWriter nSlurValue = writer.name("nSlur");
        SlurMarkType nSlur = note.slur;
        Registry registry = SlurMarkType.registry;
        // A null slur is written as an empty string rather than a JSON null; dynamic and hairpin
        // below follow the same rule.
        String nSlurCode = nSlur != null ? nSlur.code : "";
        nSlurValue.value(nSlurCode);
        JsonWriter nDynamicValue = writer.name("nDynamic");
        Lyric nDynamic = note.dynamic;
        LogWriter logWriter = Lyric.writer;
        String nDynamicCode = nDynamic != null ? nDynamic.code : "";
        nDynamicValue.value(nDynamicCode);
        JsonWriter nHairpinValue = writer.name("nHairpin");
        Hairpin hairpin = note.hairpin;
        RecordBinder recordBinder = Hairpin.registry;
        String hairpinCode = hairpin != null ? hairpin.code : "";
        nHairpinValue.value(hairpinCode);
        writer.endObject();
    }

    @Override
    public final Object read(JsonReader reader) throws JsonReadException {
        return readNote(reader);
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // The cast throws ClassCastException for non-Note values; a null passes through and is
        // written as JSON null.
        Note note = (Note) value;
        writeNote(writer, note);
    }
}
