/*
 * Immutable value holding a start offset, an end offset and an isRtl flag. Equality covers all
 * three fields, with a matching hashCode and a readable toString.
 */
package unnamed;

import app.util.HashUtils;

public final class BidiRun {
    public final int end;
    public final boolean isRtl;
    public final int start;

    public BidiRun(int start, int end, boolean isRtl) {
        this.start = start;
        this.end = end;
        this.isRtl = isRtl;
    }

    public final boolean equals(Object obj) {
        boolean z;
        if (this != obj) {
            z = false;
            if (obj instanceof BidiRun) {
                BidiRun bidiRun = (BidiRun) obj;
                if (this.start == bidiRun.start && this.end == bidiRun.end && this.isRtl == bidiRun.isRtl) {
                    z = true;
                }
            }
        } else {
            z = true;
        }
        return z;
    }

    public final int hashCode() {
        // Takes start's hash times 31, mixes in end through HashUtils.hashInt with multiplier 31,
        // then adds isRtl's Boolean hash (1231 or 1237).
        return Boolean.hashCode(this.isRtl) + HashUtils.hashInt(this.end, Integer.hashCode(this.start) * 31, 31);
    }

    public final String toString() {
        return "BidiRun(start=" + this.start + ", end=" + this.end + ", isRtl=" + this.isRtl + ")";
    }
}
