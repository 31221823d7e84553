/*
 * Reads a JSON string into a new StringBuilder and writes one back as its string value, mapping
 * JSON null to and from Java null.
 */
package unnamed;

import java.io.IOException;

public class StringBuilderAdapter extends TypeAdapter {
  @Override public final Object read(JsonReader in) {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    return new StringBuilder(in.nextString());
  }

  @Override public final void write(JsonWriter out, Object o) throws IOException {
    StringBuilder value = (StringBuilder) o;
    out.value(value == null ? null : value.toString());
  }
}
