/*
 * Immutable snapshot of four network flags, with value equality, hashing and a readable text form.
 */
package constraints;

import hashing.HashUtils;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState other = (NetworkState) obj;
        // Flags are compared in declaration order and the first mismatch returns false, so all
        // four must match for two states to be equal.
        if (this.isConnected != other.isConnected) {
            return false;
        }
        if (this.isValidated != other.isValidated) {
            return false;
        }
        if (this.isMetered != other.isMetered) {
            return false;
        }
        return this.isNotRoaming == other.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        // The connected flag's hash is multiplied by 31, then the validated and metered flags are
        // folded in through HashUtils.combine with 31, and the not-roaming hash is added last, so
        // every flag affects the result.
        int hash = HashUtils.combine(HashUtils.combine(Boolean.hashCode(this.isConnected) * 31, 31, this.isValidated), 31, this.isMetered);
        return Boolean.hashCode(this.isNotRoaming) + hash;
    }

    @Override
    public final String toString() {
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ")";
    }
}
