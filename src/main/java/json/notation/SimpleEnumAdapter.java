package json.notation;

import java.io.IOException;

import oc.d0_2;

import app.drill.TimeSignature;

import wc.a_2;
import wc.b_2;

public final class SimpleEnumAdapter extends d0_2 {

    @Override
    public final Object b(a_2 reader) {
        if (reader.Y() == 9) { reader.U(); return null; }
        // Unrecognized strings are not defaulted. Reads round-trip only for strings that were
        // written from value.
        return (TimeSignature) TimeSignature.valueMap.get(reader.W());
    }

    @Override
    public final void c(b_2 writer, Object o) throws IOException {
        TimeSignature value = (TimeSignature) o;
        if (value == null) { writer.x(); return; }
        writer.R(value.value);
    }
}
