/*
 * Converts a TimeSignature to and from one JSON string. Writing emits its value field, reading
 * looks the string up in TimeSignature.valueMap, and JSON null and Java null map to each other.
 */
package json.notation;

import java.io.IOException;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import app.drill.TimeSignature;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class SimpleEnumAdapter extends TypeAdapter<Object> {

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return null; }
        // The lookup result is returned unchanged, with no default substituted.
        return (TimeSignature) TimeSignature.valueMap.get(reader.nextString());
    }

    @Override
    public final void write(JsonWriter writer, Object o) throws IOException {
        TimeSignature value = (TimeSignature) o;
        if (value == null) { writer.nullValue(); return; }
        writer.value(value.value);
    }
}
