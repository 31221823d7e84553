/*
 * Immutable value holding three identifier strings that are compared, hashed and printed field by
 * field. Only the first string is required; the other two may be null, and a null field is equal
 * only to another null.
 */
package unnamed;

public final class InstallIds {
    public final String crashlyticsInstallId;
    public final String firebaseInstallationId;
    public final String firebaseAuthenticationToken;

    public InstallIds(String crashlyticsInstallId, String firebaseInstallationId, String firebaseAuthenticationToken) {
        // A null first identifier makes construction throw through aa1.l, which lets equals and
        // hashCode call its methods without a null check.
        if (crashlyticsInstallId == null) {
            aa1.l("Null crashlyticsInstallId");
            throw null;
        }
        this.crashlyticsInstallId = crashlyticsInstallId;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof InstallIds)) return false;
        InstallIds other = (InstallIds)o;
        if (!this.crashlyticsInstallId.equals(other.crashlyticsInstallId)) return false;
        // The optional fields are compared null-aware, so two instances match when both hold null
        // or both hold equal strings.
        if (this.firebaseInstallationId == null ? other.firebaseInstallationId != null : !this.firebaseInstallationId.equals(other.firebaseInstallationId)) return false;
        if (this.firebaseAuthenticationToken == null ? other.firebaseAuthenticationToken != null : !this.firebaseAuthenticationToken.equals(other.firebaseAuthenticationToken)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the first field XOR 1000003, and each further field is added by
        // multiplying by 1000003 and XORing in its hash. A null field adds 0, so the result agrees
        // with equals.
        return ((this.crashlyticsInstallId.hashCode() ^ 1000003) * 1000003 ^ (this.firebaseInstallationId == null ? 0 : this.firebaseInstallationId.hashCode())) * 1000003 ^ (this.firebaseAuthenticationToken == null ? 0 : this.firebaseAuthenticationToken.hashCode());
    }

    @Override
    public final String toString() {
        return "InstallIds{crashlyticsInstallId=" + this.crashlyticsInstallId + ", firebaseInstallationId=" + this.firebaseInstallationId + ", firebaseAuthenticationToken=" + this.firebaseAuthenticationToken + "}";
    }
}
