/*
 * Immutable record pairing a long id with a TransportContext and an EventRecord. equals and
 * hashCode use all three fields.
 */
package unnamed;

public final class PersistedEvent {
    public final long id;
    public final TransportContext transportContext;
    public final EventRecord event;

    public PersistedEvent(long id, TransportContext transportContext, EventRecord event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (rhs instanceof PersistedEvent) {
            PersistedEvent persistedEvent = (PersistedEvent) rhs;
            return this.id == persistedEvent.id && this.transportContext.equals(persistedEvent.transportContext) && this.event.equals(persistedEvent.event);
        }
        return false;
    }

    @Override
    public int hashCode() {
        long j = this.id;
        // Folds the long's high and low halves together by XOR, then mixes in each field with
        // 1000003. For example, id 2^32+1 folds to 0, because both halves are 1 and cancel.
        return ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    @Override
    public String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
