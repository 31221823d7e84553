/*
 * Validates an identifier as an ASCII letter followed by ASCII letters, digits or underscores,
 * then stores it with a value type and optional/repeated flags. It also derives a 64-bit mask from
 * the instance's identity hash. visit and visitAll pass values to a LogContextWriter under the
 * identifier, and toString renders the class name, identifier and value type name.
 */
package unnamed;

import java.util.Iterator;

public class NamedKey {
    public final String identifier;
    public final Class valueType;
    public final boolean isOptional;
    public final boolean isRepeated;

    public final long bitmask;

    public NamedKey(String identifier, Class valueType, boolean isOptional, boolean isRepeated) {
        // '{' follows 'z' and '[' follows 'Z', so these half-open ranges are exactly a–z and A–Z;
        // an empty identifier fails earlier, in charAt(0).
        if (!('a' <= identifier.charAt(0) && identifier.charAt(0) < '{' || 'A' <= identifier.charAt(0) && identifier.charAt(0) < '[')) {
            Logger.error("identifier must start with an ASCII letter: " + identifier);
            throw null;
        }
        int i = 1;
        // A one-character identifier skips the loop because its only character was checked above;
        // ':' follows '9', so the digit test covers 0–9.
        if (1 < identifier.length()) {
            while (true) {
                char charAt = identifier.charAt(i);
                if (!('a' <= charAt && charAt < '{') && !('A' <= charAt && charAt < '[') && ((charAt < '0' || charAt >= ':') && charAt != '_')) {
                    Logger.error("identifier must contain only ASCII letters, digits or underscore: " + identifier);
                    throw null;
                }
                if (i == identifier.length() - 1) {
                    break;
                } else {
                    i++;
                }
            }
        }
        this.identifier = identifier;
        this.valueType = valueType;
        this.isOptional = isOptional;
        this.isRepeated = isRepeated;
        // Five 6-bit slices of the identity hash each select one bit of the mask.
        long j = 0;
        int identityHashCode = System.identityHashCode(this);
        // Only 30 of the hash's 32 bits are read; slices that repeat set the same bit, so a mask
        // has one to five bits set, e.g. low slice 5 sets bit 5.
        for (int slice = 0; slice < 5; slice++) {
            j |= 1L << (identityHashCode & 63);
            identityHashCode >>>= 6;
        }
        this.bitmask = j;
    }

    public void visitAll(Iterator it, LogContextWriter logContextWriter) {
        while (it.hasNext()) {
            visit(it.next(), logContextWriter);
        }
    }

    public void visit(Object obj, LogContextWriter logContextWriter) {
        logContextWriter.appendContext(this.identifier, obj);
    }

    @Override
    public final String toString() {
        String name = getClass().getName();
        String typeName = this.valueType.getName();
        // The capacity is sized for class name, '/', identifier, '[', type name and one closing
        // character.
        StringBuilder sb = new StringBuilder(this.identifier.length() + (name.length() + 1) + 1 + typeName.length() + 1);
        sb.append(name);
        sb.append('/');
        sb.append(this.identifier);
        sb.append('[');
        return HashUtils.wrap(sb, typeName, ']');
    }
}
