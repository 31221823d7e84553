/*
 * Converts a list of note lists to and from nested JSON arrays, using `NoteTypeAdapter` for each
 * element. A JSON null maps to a null list and back.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NestedListAdapter extends TypeAdapter<List<List<Note>>> {

    public final NoteTypeAdapter noteAdapter = new NoteTypeAdapter();

    @Override
    public List<List<Note>> read(JsonReader reader) throws JsonParseException {

        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        List<List<Note>> result = new ArrayList<>();

        reader.beginArray();
        while (reader.hasNext()) {
            List<Note> inner = new ArrayList<>();
            reader.beginArray();
            while (reader.hasNext()) {
                Note note = noteAdapter.readNote(reader);
                // Notes the element adapter returns as null are dropped, so an inner list can be
                // shorter than its JSON array.
                if (note != null) {
                    inner.add(note);
                }
            }
            reader.endArray();
            // An empty inner array still adds an empty list, which keeps outer positions aligned
            // with the JSON.
            result.add(inner);
        }
        reader.endArray();

        return result;
    }

    @Override
    public final void write(JsonWriter writer, List<List<Note>> value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }

        writer.beginArray();
        for (List<Note> inner : value) {
            writer.beginArray();
            for (Note note : inner) {
                noteAdapter.writeNote(writer, note);
            }
            writer.endArray();
        }
        writer.endArray();
    }
}
