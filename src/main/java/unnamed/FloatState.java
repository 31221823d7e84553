/*
 * Versioned record that carries one float. create copies the current value into a new record for
 * the given timestamp. assign overwrites the value from another record, which must be a non-null
 * FloatState.
 */
package unnamed;

public final class FloatState extends VersionedRecord {
    public float value;

    public FloatState(long timestamp, float value) {
        super(timestamp);
        this.value = value;
    }

    @Override
    public final void assign(VersionedRecord value) {
        value.getClass();
        this.value = ((FloatState) value).value;
    }

    @Override
    public final VersionedRecord create(long timestamp) {
        return new FloatState(timestamp, this.value);
    }
}
