/*
 * API error that keeps the numeric response code, with its message built from the code via
 * `buildMessage` and fixed code 2004 passed to `ApiException`.
 */
package unnamed;

import java.util.Map;

public final class ResponseCodeException extends ApiException {

    public final int responseCode;

    public ResponseCodeException(int responseCode, ApiResponse response, Map headers) {
        super(HashUtilKt.buildMessage(responseCode, "Response code: "), response, 2004);
        this.responseCode = responseCode;
    }
}
