/*
 * Converts between JSON values and Character: a JSON null reads as null, a one-character string
 * reads as that character, and writing emits the character as a string or a JSON null.
 */
package unnamed;

import java.io.IOException;

// GSON's built-in adapter for java.lang.Character.
public class CharacterTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader reader) {
        // The null token is consumed so the reader moves past it before null is returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String value = reader.nextString();
        int len = value.length();
        // Only a string of exactly one char is accepted; "ab" has length 2 and reaches the
        // exception, whose message carries the value, its length and the reader's path.
        if (len == 1) {
            return value.charAt(0);
        }
        throw new JsonParseException("Expecting single character, got: '" + value + "' (length " + len + "); at path "
                + reader.getPreviousPath(), (byte) 4);
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        Character ch = (Character) value;
        writer.value(ch == null ? null : String.valueOf(ch));
    }
}
