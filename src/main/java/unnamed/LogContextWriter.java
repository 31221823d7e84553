/*
 * Appends key=value pairs to a shared StringBuilder inside a section that starts with "[CONTEXT ".
 * Boxed primitives are written as they are. Other values are quoted, with quote, backslash, tab,
 * newline and carriage return escaped and any other control character replaced by U+FFFD.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public final class LogContextWriter {
    /**
     * The wrapper classes whose values appendContext writes without quotes; Character is not among
     * them, so chars are quoted.
     */
    public static final HashSet primitiveTypes;
    public final StringBuilder buffer;
    public boolean contextOpen = false;

    static {
        HashSet hashSet = new HashSet();
        primitiveTypes = hashSet;
        hashSet.addAll(Arrays.asList(Boolean.class, Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class));
    }

    public LogContextWriter(StringBuilder sb) {
        this.buffer = sb;
    }

    /**
     * Scans from index i and returns the first position holding a character below space, a quote
     * or a backslash, or -1 if there is none. For example, i 0 on "ab\"c" returns 2.
     */
    public static int findEscapeIndex(int i, String str) {
        while (i < str.length()) {
            char charAt = str.charAt(i);
            if (charAt < ' ' || charAt == '\"' || charAt == '\\') {
                return i;
            }
            i++;
        }
        return -1;
    }

    public final void appendContext(String str, Object obj) {
        StringBuilder sb = this.buffer;
        if (this.contextOpen) {
            sb.append(' ');
        } else {
            if (sb.length() > 0) {
                // Text already in the buffer is set off with a newline if it is longer than 1000
                // characters or already holds a newline, and with a space otherwise; an empty
                // buffer gets no separator.
                sb.append((sb.length() > 1000 || sb.indexOf("\n") != -1) ? '\n' : ' ');
            }
            sb.append("[CONTEXT ");
            this.contextOpen = true;
        }
        sb.append(str);
        sb.append('=');
        if (obj == null) {
            // A null value is written as the bare word true, not as null.
            sb.append(true);
            return;
        }
        if (primitiveTypes.contains(obj.getClass())) {
            sb.append(obj);
            return;
        }
        sb.append('\"');
        String text = obj.toString();
        int i = 0;
        while (true) {
            int escapeIndex = findEscapeIndex(i, text);
            if (escapeIndex == -1) {
                break;
            }
            // The safe run before the special character is copied in one piece, and scanning
            // resumes one character past it. Example: "a\tb" writes a, then \t, then b.
            sb.append((CharSequence) text, i, escapeIndex);
            i = escapeIndex + 1;
            char charAt = text.charAt(escapeIndex);
            if (charAt == '\t') {
                charAt = 't';
            } else if (charAt == '\n') {
                charAt = 'n';
            } else if (charAt == '\r') {
                charAt = 'r';
            } else if (charAt != '\"' && charAt != '\\') {
                // Other control characters are replaced, not escaped
                sb.append('\ufffd');
                continue;
            }
            sb.append('\\');
            sb.append(charAt);
        }
        sb.append((CharSequence) text, i, text.length());
        sb.append('\"');
    }
}
