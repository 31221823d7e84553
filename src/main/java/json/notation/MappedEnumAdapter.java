package json.notation;

import java.io.IOException;

import oc.d0_2;

import app.drill.MinorScale;

import wc.a_2;
import wc.b_2;

public final class MappedEnumAdapter extends d0_2 {
    @Override public final Object b(a_2 reader) {
        if (reader.Y() == 9) { reader.U(); return null; }
        // A string missing from valueMap yields the lookup result directly, with no fallback
        // value.
        return (MinorScale) MinorScale.valueMap.get(reader.W());
    }
    @Override public final void c(b_2 writer, Object o) throws IOException {
        MinorScale value = (MinorScale) o;
        if (value == null) { writer.x(); return; }
        writer.R(value.value);
    }
}
