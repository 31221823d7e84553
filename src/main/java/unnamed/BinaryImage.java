/*
 * Immutable value describing a loaded image by base address, size, name and optional uuid, with
 * field-by-field equality, hashing and string form.
 */
package unnamed;

public final class BinaryImage
extends xa0 {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public BinaryImage(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof xa0) {
            BinaryImage other = (BinaryImage) (xa0) o;
            // name is dereferenced directly, so it must be non-null, while uuid is compared so
            // that two nulls count as equal.
            return this.baseAddress == other.baseAddress && this.size == other.size && this.name.equals(other.name) && (this.uuid == null ? other.uuid == null : this.uuid.equals(other.uuid));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long m = this.baseAddress;
        // Each long is folded to an int by XORing its high and low halves and then fed through the
        // 1000003 multiply-and-XOR chain, with a null uuid contributing 0 so the hash agrees with
        // equals.
        int h = ((int)(m >>> 32 ^ m) ^ 1000003) * 1000003;
        long n = this.size;
        return ((h ^ (int)(n ^ n >>> 32)) * 1000003 ^ this.name.hashCode()) * 1000003 ^ (this.uuid == null ? 0 : this.uuid.hashCode());
    }

    @Override
    public final String toString() {
        return "BinaryImage{baseAddress=" + this.baseAddress + ", size=" + this.size + ", name=" + this.name + ", uuid=" + this.uuid + "}";
    }
}
