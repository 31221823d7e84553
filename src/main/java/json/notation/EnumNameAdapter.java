/*
 * Converts a Clef to and from one JSON string. Writing emits the clef's value field, reading
 * passes the string to ClefParser.clefOf, and JSON null and Java null map to each other.
 */
package json.notation;

import java.io.IOException;

import app.parser.ClefParser;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import app.drill.Clef;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class EnumNameAdapter extends TypeAdapter<Object> {
    @Override public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return null; }
        return ClefParser.clefOf(reader.nextString());
    }
    @Override public final void write(JsonWriter writer, Object o) throws IOException {
        // The cast accepts only a Clef or null; any other object throws ClassCastException.
        Clef value = (Clef) o;
        if (value == null) { writer.nullValue(); return; }
        writer.value(value.value);
    }
}
