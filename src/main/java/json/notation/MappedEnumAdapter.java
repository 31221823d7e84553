/*
 * Converts a MinorScale to and from one JSON string. Writing emits its value field, reading looks
 * the string up in MinorScale.valueMap, and JSON null maps to Java null both ways.
 */
package json.notation;

import java.io.IOException;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import app.drill.MinorScale;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class MappedEnumAdapter extends TypeAdapter<Object> {
    @Override public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return null; }
        // The lookup result is returned as is, with no fallback value.
        return (MinorScale) MinorScale.valueMap.get(reader.nextString());
    }
    @Override public final void write(JsonWriter writer, Object o) throws IOException {
        MinorScale value = (MinorScale) o;
        if (value == null) { writer.nullValue(); return; }
        writer.value(value.value);
    }
}
