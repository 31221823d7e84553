/*
 * Value describing where and how to send a payload: backend name, payload bytes and priority.
 * Equality and hashing compare the payload by content, not by reference. withPriority builds a
 * copy through the builder with only the priority changed.
 */
package unnamed;

import android.util.Base64;

import java.util.Arrays;

public final class TransportContext {
    public final String backendName;
    public final byte[] payload;
    public final Priority priority;

    public TransportContext(String backendName, byte[] payload, Priority priority) {
        this.backendName = backendName;
        this.payload = payload;
        this.priority = priority;
    }

    /**
     * New builders start with DEFAULT priority, so callers that never set one get that.
     */
    public static AssignmentModeHandler builder() {
        AssignmentModeHandler assignmentModeHandler = new AssignmentModeHandler((byte) 9, false);
        assignmentModeHandler.priority = Priority.DEFAULT;
        return assignmentModeHandler;
    }

    /**
     * A null priority fails with "Null priority" instead of producing a context.
     */
    public final TransportContext withPriority(Priority priority) {
        AssignmentModeHandler builder = builder();
        builder.setBackendName(this.backendName);
        if (priority != null) {
            builder.priority = priority;
            builder.payload = this.payload;
            return builder.build();
        }
        Failures.fail("Null priority");
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TransportContext)) {
            return false;
        }
        TransportContext transportContext = (TransportContext) obj;
        // Arrays.equals matches payloads by content, so two distinct arrays holding the same bytes
        // are equal. A null backendName or priority on this side throws.
        return this.backendName.equals(transportContext.backendName) && Arrays.equals(this.payload, transportContext.payload) && this.priority.equals(transportContext.priority);
    }

    @Override
    public final int hashCode() {
        // Mixes the three field hashes with the multiplier 1000003, the same fields that equals
        // compares.
        return ((this.backendName.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(this.payload)) * 1000003 ^ this.priority.hashCode();
    }

    @Override
    public final String toString() {
        byte[] bArr = this.payload;
        // Base64 flag 2 is NO_WRAP, so there are no line breaks; a null payload prints as an empty
        // string.
        return "TransportContext(" + this.backendName + ", " + this.priority + ", " + (bArr == null ? "" : Base64.encodeToString(bArr, 2)) + ")";
    }
}
