/*
 * Tests a value in one of three ways chosen by type: 0 for a map entry with a non-null key, 1 for
 * a non-null string, anything else for a MetadataRecord matching a fixed domain and name.
 */
package unnamed;

import java.util.Map;

public final class MetadataPredicate implements ObjectPredicate {

    public final byte type;

    @Override
    public final boolean apply(Object view) {
        boolean z = false;
        switch (this.type) {
            case 0:
                if (((Map.Entry) view).getKey() != null) {
                    z = true;
                }
                return z;
            case 1:
                if (((String) view) != null) {
                    z = true;
                }
                return z;
            default:
                // A value of the wrong class for its type throws ClassCastException.
                MetadataRecord record = (MetadataRecord) view;
                if (record.domain.equals("com.apple.iTunes")) {
                    if (record.name.equals("iTunSMPB")) {
                        z = true;
                    }
                }
                return z;
        }
    }

    public MetadataPredicate(byte type) {
        this.type = type;
    }
}
