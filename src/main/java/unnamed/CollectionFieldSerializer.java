/*
 * Changes how a NamedKey writes values to a LogContextWriter, depending on mode. Mode 0 changes
 * visitAll so that several values become one comma-separated string in brackets under the
 * identifier. Mode 1 changes visit so that a TagGroup expands into one context entry per tag
 * value. Every other mode, and the method a mode does not override, defers to NamedKey.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class CollectionFieldSerializer extends NamedKey {
    public final byte mode;

    public CollectionFieldSerializer(String str, Class cls, boolean repeatable, boolean custom, byte mode) {
        super(str, cls, repeatable, custom);
        this.mode = mode;
    }

    @Override
    public final void visitAll(Iterator it, LogContextWriter logContextWriter) {
        switch (this.mode) {
            case 0:
                if (it.hasNext()) {
                    Object next = it.next();
                    boolean hasNext = it.hasNext();
                    String str = this.identifier;
                    // A lone value is passed through unformatted, so values a, b, c give "[a,b,c]"
                    // while just a gives a.
                    if (!hasNext) {
                        logContextWriter.appendContext(str, next);
                        return;
                    }
                    StringBuilder sb = new StringBuilder("[");
                    sb.append(next);
                    while (true) {
                        sb.append(',');
                        sb.append(it.next());
                        if (!it.hasNext()) {
                            sb.append(']');
                            logContextWriter.appendContext(str, sb.toString());
                            return;
                        }
                    }
                } else {
                    // An empty iterator writes nothing.
                    return;
                }
            default:
                super.visitAll(it, logContextWriter);
                return;
        }
    }

    @Override
    public final void visit(Object obj, LogContextWriter logContextWriter) {
        switch (this.mode) {
            case 1:
                TagGroup tags = (TagGroup) obj;
                if (tags != null) {
                    // The entries are read as a slice of range.array.items from start() up to
                    // end().
                    EntryRange range = (EntryRange) tags.tagMap.entryView;
                    range.getClass();
                    for (int i = 0; i < range.end() - range.start(); i++) {
                        if (i >= range.end() - range.start()) {
                            Assertions.indexFailure();
                            return;
                        }
                        Map.Entry entry = (Map.Entry) range.array.items[i + range.start()];
                        // A tag with an empty value set is still written once, with null as its
                        // value.
                        if (!((Set) entry.getValue()).isEmpty()) {
                            Iterator it = ((Set) entry.getValue()).iterator();
                            while (it.hasNext()) {
                                logContextWriter.appendContext((String) entry.getKey(), it.next());
                            }
                        } else {
                            logContextWriter.appendContext((String) entry.getKey(), null);
                        }
                    }
                    return;
                }
                // A null TagGroup writes nothing.
                return;
            default:
                super.visit(obj, logContextWriter);
                return;
        }
    }
}
