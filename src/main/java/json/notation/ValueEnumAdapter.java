/*
 * Converts a Key to and from one JSON string. Writing emits its value field, reading resolves the
 * string through EnumStringResolver.keyOf, and JSON null maps to Java null both ways.
 */
package json.notation;

import java.io.IOException;

import app.resolver.EnumStringResolver;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import app.drill.Key;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class ValueEnumAdapter extends TypeAdapter<Object> {
    @Override public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return null; }
        return EnumStringResolver.keyOf(reader.nextString());
    }
    @Override public final void write(JsonWriter writer, Object o) throws IOException {
        // The cast accepts only a Key or null.
        Key value = (Key) o;
        if (value == null) { writer.nullValue(); return; }
        writer.value(value.value);
    }
}
