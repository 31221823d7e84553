/*
 * Converts TimeSignature values to and from JSON strings. Reading consumes a JSON null and returns
 * null; any other token is read as a string and looked up in TimeSignature.t. Writing calls m()
 * for null and otherwise writes the value's r label through A.
 */
package unnamed;

import java.io.IOException;

public final class EnumTypeAdapter extends au3 {
    @Override
    public final Object read(jk1 reader) {
        reader.getClass();
        if (reader.peek() == nk1.NULL) {
            reader.nextNull();
            return null;
        }
        Registry registry = TimeSignature.s;
        String nextString = reader.nextString();
        registry.getClass();
        return (TimeSignature) TimeSignature.t.get(nextString);
    }

    @Override
    public final void write(tk1 jsonWriter, Object obj) throws IOException {
        TimeSignature value = (TimeSignature) obj;
        jsonWriter.getClass();
        if (value == null) {
            jsonWriter.m();
        } else {
            String altLabel = value.r;
            jsonWriter.A(altLabel);
        }

    }
}
