/*
 * A LinkedHashMap whose mutators first call checkMutable and then require non-null keys and values
 * before passing on to the superclass. hashCode and equals treat byte[] values by content rather
 * than by identity. Both constructors set locked to true, so changes pass silently; the shared
 * EMPTY instance is switched to false in the static initializer, so each change to it is reported
 * through Logger2.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Linked map that rejects null keys and values, compares byte array values by content and reports an error
 * when it is changed while {@code locked} is false.
 */
public final class ImmutableLinkedMap extends LinkedHashMap {

    public static final ImmutableLinkedMap EMPTY = new ImmutableLinkedMap();
    /**
     * Read only by checkMutable, which reports an error but does not itself stop the change.
     */
    public boolean locked;

    public ImmutableLinkedMap() {
        this.locked = true;
    }

    @Override
    public void clear() {
        this.checkMutable();
        super.clear();
    }

    @Override
    public Object put(Object key, Object value) {
        // checkMutable runs before the null checks, so a null put into EMPTY is reported and then
        // rejected with NullPointerException.
        this.checkMutable();
        Charset charset = Charsets.DEFAULT;

        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return super.put(key, value);
    }

    @Override
    public void putAll(Map map) {
        this.checkMutable();

        // Every entry is checked before super.putAll, so a single null key or value rejects the
        // whole batch and leaves the map unchanged.
        for (Object key : map.keySet()) {
            Charset charset = Charsets.DEFAULT;
            Objects.requireNonNull(key);
            Objects.requireNonNull(map.get(key));
        }

        super.putAll(map);
    }

    @Override
    public Object remove(Object key) {
        this.checkMutable();
        return super.remove(key);
    }

    @Override
    public Set entrySet() {
        return this.isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    public void checkMutable() {
        if (!this.locked) {
            Logger2.reportError();
        }
    }

    @Override
    public int hashCode() {
        // Adds up key hash XOR value hash for each entry, so the result does not depend on
        // insertion order.
        int resultHashCode = 0;

        for (Map.Entry entry : (Set<Map.Entry>) this.entrySet()) {
            resultHashCode += computeHash(entry.getKey()) ^ computeHash(entry.getValue());
        }

        return resultHashCode;
    }

    @Override
    public boolean equals(Object thatObject) {
        if (!(thatObject instanceof Map)) {
            return false;
        } else {
            Map thatMap = (Map) thatObject;

            if (this == thatMap) {
                return true;
            } else if (this.size() != thatMap.size()) {
                return false;
            } else {
                Iterator iterator = this.entrySet().iterator();

                Map.Entry thisEntry;
                Object thisValue;
                Object thatValue;
                // Loops while each value matches. Byte arrays are compared with Arrays.equals only
                // when both sides are byte[], and other values with equals, so {k=[1, 2]} equals a
                // map holding a different [1, 2] array under k.
                do {
                    if (!iterator.hasNext()) {
                        return true;
                    }

                    thisEntry = (Map.Entry)iterator.next();
                    if (!thatMap.containsKey(thisEntry.getKey())) {
                        return false;
                    }

                    thisValue = thisEntry.getValue();
                    thatValue = thatMap.get(thisEntry.getKey());
                } while((!(thisValue instanceof byte[]) || !(thatValue instanceof byte[])) ? thisValue.equals(thatValue) : Arrays.equals((byte[])thisValue, (byte[])thatValue));

                return false;
            }
        }
    }

    static {
        EMPTY.locked = false;
    }

    public static int computeHash(Object value) {
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            final int length = bytes.length;
            Charset charset = Charsets.DEFAULT;

            // Seeded with the length, then hash = hash * 31 + byte, so {1, 2} goes 2, 63, 1955; a
            // result of 0 becomes 1.
            int hash = length;
            for (byte aByte : bytes) {
                hash = hash * 31 + aByte;
            }
            if (hash == 0) {
                hash = 1;
            }
            return hash;
        }

        // An UnhashableValue is reported as an error and hashes as 0.
        if(value instanceof UnhashableValue) {
            Logger2.reportError();
            return 0;
        }

        return value.hashCode();
    }

    public ImmutableLinkedMap(Map map) {
        // Like the no-argument constructor, the copy starts with locked true, so changes to it are not reported.
        super(map);
        this.locked = true;
    }
}
