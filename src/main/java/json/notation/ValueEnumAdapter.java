package json.notation;

import java.io.IOException;

import app.resolver.EnumStringResolver;

import oc.d0_2;

import app.drill.Key;

import wc.a_2;
import wc.b_2;

public final class ValueEnumAdapter extends d0_2 {
    @Override public final Object b(a_2 reader) {
        if (reader.Y() == 9) { reader.U(); return null; }
        // Unlike NoteAdapter, no default is substituted, so keyOf's result is returned as it is,
        // null included.
        return EnumStringResolver.keyOf(reader.W());
    }
    @Override public final void c(b_2 writer, Object o) throws IOException {
        Key value = (Key) o;
        if (value == null) { writer.x(); return; }
        writer.R(value.value);
    }
}
