package app.tornebex;

import app.params.ParameterVisitor;

/**
 * Formatter that logs the Hex Hash Code of an object.  Only logs the Hex Hash Code of the object;
 * does not include the type of the object.
 */
public final class HexHashCodeSerializer extends androidx.datastore.preferences.protobuf.k_2 {
    public HexHashCodeSerializer(FormatOptions elementDescriptor, int elemIndexBits) {
        super(elementDescriptor, elemIndexBits);
    }

    @Override
    public final void z(ParameterVisitor out, Object obj) {
        // Only the int hash code is passed, formatted as hex, so the type never appears. A null
        // obj throws NullPointerException.
        out.visit(obj.hashCode(), FormatChar.HEX, (FormatOptions) b);
    }
}
