/*
 * Immutable description of an exception: its type, an optional reason, stack frames, an optional
 * nested cause and an overflow count. equals, hashCode and toString cover the same five fields and
 * recurse into causedBy, so a chain of causes compares and prints as a whole.
 */
package unnamed;

import java.util.List;

public final class ExceptionRecord extends ExceptionReport {
    /**
     * Nested report; null ends the chain.
     */
    public final ExceptionReport causedBy;
    public final List frames;
    public final int overflowCount;
    public final String reason;
    /**
     * Must be non-null, because equals and hashCode call methods on it directly.
     */
    public final String type;

    public ExceptionRecord(String type, String reason, List frames, ExceptionReport causedBy, int overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ExceptionReport) {
            ExceptionRecord other = (ExceptionRecord) (ExceptionReport) obj;
            if (this.type.equals(other.type)) {
                String otherReason = other.reason;
                String ownReason = this.reason;
                // reason and causedBy may be null, and null matches only null. frames is compared
                // with List.equals, so frame order matters.
                if ((ownReason == null ? otherReason == null : ownReason.equals(otherReason)) && this.frames.equals(other.frames)) {
                    ExceptionReport otherCause = other.causedBy;
                    ExceptionReport ownCause = this.causedBy;
                    if ((ownCause == null ? otherCause == null : ownCause.equals(otherCause)) && this.overflowCount == other.overflowCount) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        int hashCode = this.type.hashCode();
        String str = this.reason;
        // Each field's hash, with 0 for null, is XORed into the running value, which is then
        // multiplied by 1000003. overflowCount is XORed in last, without a multiply.
        int combined = (((((hashCode ^ 1000003) * 1000003) ^ (str == null ? 0 : str.hashCode())) * 1000003) ^ this.frames.hashCode()) * 1000003;
        ExceptionReport cause = this.causedBy;
        return ((combined ^ (cause != null ? cause.hashCode() : 0)) * 1000003) ^ this.overflowCount;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Exception{type=");
        sb.append(this.type);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", frames=");
        sb.append(this.frames);
        sb.append(", causedBy=");
        sb.append(this.causedBy);
        sb.append(", overflowCount=");
        return HashUtils.appendAndFinish(sb, this.overflowCount, "}");
    }
}
