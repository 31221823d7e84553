package json.notation;

import java.io.IOException;

import app.parser.ClefParser;

import oc.d0_2;

import app.drill.Clef;

import wc.a_2;
import wc.b_2;

public final class EnumNameAdapter extends d0_2 {
    @Override public final Object b(a_2 reader) {
        if (reader.Y() == 9) { reader.U(); return null; }
        // No fallback is applied; the result, null included, is whatever clefOf returns for the
        // string.
        return ClefParser.clefOf(reader.W());
    }
    @Override public final void c(b_2 writer, Object o) throws IOException {
        Clef value = (Clef) o;
        if (value == null) { writer.x(); return; }
        writer.R(value.value);
    }
}
