/*
 * Immutable response value made of a uri, a path, a refresh token, an AuthToken and an int
 * responseCode. equals and hashCode cover all five fields with null-tolerant comparisons. Nonzero
 * codes are delegated to StringUtils.sameValue and StringUtils.valueHash.
 */
package unnamed;

public final class InstallationResponse {
    public final AuthToken authToken;
    public final String path;
    public final String refreshToken;
    /**
     * In equals and hashCode, 0 stands for no code: 0 matches only 0 and hashes to 0.
     */
    public final int responseCode;
    public final String uri;

    public InstallationResponse(String uri, String path, String refreshToken, AuthToken authToken, int responseCode) {
        this.uri = uri;
        this.path = path;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    public final boolean equals(Object obj) {
        // The same instance is equal without any field checks. Otherwise the first mismatching
        // field returns false.
        if (obj != this) {
            if (!(obj instanceof InstallationResponse)) {
                return false;
            }
            InstallationResponse installationResponse = (InstallationResponse) obj;
            String otherUri = installationResponse.uri;
            String ownUri = this.uri;
            if (ownUri == null ? otherUri != null : !ownUri.equals(otherUri)) {
                return false;
            }
            String otherPath = installationResponse.path;
            String ownPath = this.path;
            if (ownPath == null ? otherPath != null : !ownPath.equals(otherPath)) {
                return false;
            }
            String otherRefreshToken = installationResponse.refreshToken;
            String ownRefreshToken = this.refreshToken;
            if (ownRefreshToken == null ? otherRefreshToken != null : !ownRefreshToken.equals(otherRefreshToken)) {
                return false;
            }
            AuthToken authToken = installationResponse.authToken;
            AuthToken authToken2 = this.authToken;
            if (authToken2 == null ? authToken != null : !authToken2.equals(authToken)) {
                return false;
            }
            int otherCode = installationResponse.responseCode;
            int ownCode = this.responseCode;
            // When this code is 0, only another 0 matches; otherwise StringUtils.sameValue
            // decides.
            if (ownCode == 0) {
                if (otherCode != 0) {
                    return false;
                }
            } else if (!StringUtils.sameValue(ownCode, otherCode)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int codeHash;
        String uri = this.uri;
        int hashCode = 0;
        // uri's hash, 0 if null, is XORed with 1000003 and multiplied by it. Each later field is
        // XORed into the running value and multiplied by 1000003 again.
        int uriHash = ((uri == null ? 0 : uri.hashCode()) ^ 1000003) * 1000003;
        String path = this.path;
        int pathHash = (uriHash ^ (path == null ? 0 : path.hashCode())) * 1000003;
        String refreshToken = this.refreshToken;
        int refreshTokenHash = (pathHash ^ (refreshToken == null ? 0 : refreshToken.hashCode())) * 1000003;
        AuthToken authToken = this.authToken;
        int authTokenHash = (refreshTokenHash ^ (authToken == null ? 0 : authToken.hashCode())) * 1000003;
        int code = this.responseCode;
        if (code == 0) {
            codeHash = 0;
        } else {
            codeHash = StringUtils.valueHash(code);
        }
        // The code's hash is XORed in last, without a multiply, and a code of 0 contributes 0.
        if (codeHash != 0) {
            hashCode = codeHash;
        }
        return authTokenHash ^ hashCode;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("InstallationResponse{uri=");
        sb.append(this.uri);
        sb.append("");
        sb.append(this.path);
        sb.append(", refreshToken=");
        sb.append(this.refreshToken);
        sb.append(", authToken=");
        sb.append(this.authToken);
        sb.append(", responseCode=");
        int code = this.responseCode;
        // Code 2 prints as BAD_CONFIG, and any code other than 1 or 2 prints as null.
        sb.append(code != 1 ? code != 2 ? "null" : "BAD_CONFIG" : "");
        sb.append("}");
        return sb.toString();
    }
}
