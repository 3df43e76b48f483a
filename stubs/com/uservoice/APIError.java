// Stand-in for the UserVoice Java client: APIError, a request that failed (the service refused it,
// answered something that is not JSON, or could not be reached).
package com.uservoice;

public class APIError extends RuntimeException {
    public APIError(String message) {
        super(message);
    }

    public APIError(String message, Throwable cause) {
        super(message, cause);
    }
}
