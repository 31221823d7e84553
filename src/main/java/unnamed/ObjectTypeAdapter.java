/*
 * Reads any JSON value into plain Java values: arrays become `ArrayList`, objects become
 * `LinkedHashMap` with key order kept, and scalars become strings, numbers, booleans or null.
 * Nesting is walked with an explicit stack instead of recursion, so deep documents do not grow the
 * call stack. Writing looks up the adapter for the value's runtime class and delegates to it.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ObjectTypeAdapter extends TypeAdapter<Object> {

    public static final AdapterFactory FACTORY = new AdapterFactory(1);
    public final Gson gson;
    /**
     * Passed to `HashUtilKt.readNumber` whenever a number token is read.
     */
    public final int numberPolicy;

    public ObjectTypeAdapter(Gson gson, int numberPolicy) {
        this.gson = gson;
        this.numberPolicy = numberPolicy;
    }

    public final Serializable readScalar(JsonReader reader, JsonToken token) throws JsonParseException {
        // Dispatches on the token's enum position. Each case consumes the token with the matching
        // reader call, and any other token is reported and yields null.
        switch (token.ordinal()) {
            case 5:
                return reader.nextString();
            case 6:
                return HashUtilKt.readNumber(this.numberPolicy, reader);
            case 7:
                return reader.nextBoolean();
            case 8:
                reader.nextNull();
                return null;
            default:
                ErrorReporter.reportUnexpected("Unexpected token: ", token);
                return null;
        }
    }

    @Override
    public final Object read(JsonReader reader) throws JsonParseException {
        JsonToken peek = reader.peek();

        Object root;
        int ordinal = peek.ordinal();
        // Position 0 opens an array and position 2 opens an object; every other token leaves
        // `root` null and is read as a single scalar.
        if (ordinal == 0) {
            reader.beginArray();
            root = new ArrayList();
        } else if (ordinal != 2) {
            root = null;
        } else {
            reader.beginObject();
            root = new LinkedHashMap();
        }

        if (root == null) {
            return readScalar(reader, peek);
        }

        // Containers still being filled, innermost last
        ArrayDeque arrayDeque = new ArrayDeque();

        while (true) {
            // Closes every container that has no more entries. When the stack is empty the
            // finished top-level value is returned; otherwise the walk resumes in the parent. For
            // `[1,[2]]`: after 2 is read, the inner array closes, the outer array is popped, then
            // it closes and is returned.
            while (!reader.hasNext()) {
                if (root instanceof List) {
                    reader.endArray();
                } else {
                    reader.endObject();
                }

                if (arrayDeque.isEmpty()) {
                    return root;
                }

                root = arrayDeque.removeLast();
            }

            // Inside an object the member name must be consumed before peeking, or the peek would
            // see the name rather than the value.
            String name = root instanceof Map ? reader.nextName() : null;
            JsonToken nextToken = reader.peek();

            Object child;
            ordinal = nextToken.ordinal();
            if (ordinal == 0) {
                reader.beginArray();
                child = new ArrayList();
            } else if (ordinal != 2) {
                child = null;
            } else {
                reader.beginObject();
                child = new LinkedHashMap();
            }

            boolean isContainer = child != null;

            if (!isContainer) {
                child = readScalar(reader, nextToken);
            }

            // The child is attached to its parent before it is filled, so the parent already holds
            // it when descending.
            if (root instanceof List) {
                ((List) root).add(child);
            } else {
                ((Map) root).put(name, child);
            }

            // The parent is saved on the stack and reading continues inside the new container.
            if (isContainer) {
                arrayDeque.addLast(root);
                root = child;
            }
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }

        TypeAdapter adapter = this.gson.getAdapter(obj.getClass());

        // When the runtime class resolves back to this adapter, delegating would re-enter this
        // method endlessly, so an empty object is written instead.
        if (adapter instanceof ObjectTypeAdapter) {
            jsonWriter.beginObject();
            jsonWriter.endObject();
        } else {
            adapter.write(jsonWriter, obj);
        }
    }
}
