/*
 * Immutable value wrapper around an InternalTimeSignal whose equality, hash and text all come from
 * the wrapped signal.
 */
package app.tornebex;

import java.util.Objects;

/**
 * Adapter that wraps an internal time signal.
 */
public final class TimeSignalAdapter {

    public final InternalTimeSignal internalTimeSignal;

    public TimeSignalAdapter(InternalTimeSignal internalTimeSignal) {
        // Fails at construction on null, so the field is never null afterwards.
        this.internalTimeSignal = Objects.requireNonNull(internalTimeSignal);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        } else {
            TimeSignalAdapter other = (TimeSignalAdapter) obj;
            return Objects.equals(internalTimeSignal, other.internalTimeSignal);
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash over one value gives 31 plus that value's hash, for example 36 when the
        // signal hashes to 5.
        return Objects.hash(internalTimeSignal);
    }

    @Override
    public String toString() {
        return androidx.datastore.preferences.protobuf.d_2.s("TimeSignalAdapter{internalTimeSignal=",
                String.valueOf(internalTimeSignal), "}");
    }
}
