/*
 * Converts a TempoInfo to and from a JSON object with beatUnit, dot and perMinute. Reading starts
 * from defaults, overwrites the fields present in any order, and skips unknown names; writing
 * emits all three fields in a fixed order.
 */
package json.notation;

import java.io.IOException;

import app.parser.ClefParser;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import app.drill.NoteDuration;
import app.music.TempoInfo;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class TempoAdapter extends TypeAdapter<Object> {
    @Override public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return null; }
        // Missing keys keep these values; for example {"perMinute": 120} reads as a quarter-note
        // beat with no dot at 120 per minute.
        NoteDuration beatUnit = NoteDuration.QUARTER;
        boolean dot = false;
        int perMinute = 60;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // a missing name falls through to the default branch and is skipped
            switch (name != null ? name : "") {
                case "beatUnit"  -> {
                    // If durationOf returns null, QUARTER is used so this path never passes a null
                    // beat unit to TempoInfo.
                    beatUnit = ClefParser.durationOf(reader.nextString());
                    if (beatUnit == null) beatUnit = NoteDuration.QUARTER;
                }
                case "dot"       -> dot       = reader.nextBoolean();
                // nextInt needs a value that is exactly an int; a fractional number such as 72.5
                // throws instead of being truncated.
                case "perMinute" -> perMinute = reader.nextInt();
                default          -> reader.skipValue();
            }
        }
        reader.endObject();
        return new TempoInfo(beatUnit, dot, perMinute);
    }

    @Override public final void write(JsonWriter out, Object o) throws IOException {
        TempoInfo value = (TempoInfo) o;
        if (value == null) { out.nullValue(); return; }
        out.beginObject();
        out.name("beatUnit");  out.value(value.beatUnit.value);
        out.name("dot");       out.value(value.dot);
        out.name("perMinute"); out.value(value.perMinute);
        out.endObject();
    }
}
