package app.platform.net;

import java.util.List;
import java.util.Map;

/**
 * What a finished network call produced: the status code and message, the body with its length,
 * and the response headers.
 */
public class ApiChainContext {
    public final int code;
    public final String message;
    public final int length;
    public final byte[] body;
    public final Map<String, List<String>> headers;

    public ApiChainContext(int code, String message, byte[] body, Map<String, List<String>> headers) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.length = body == null ? 0 : body.length;
        this.headers = headers;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Set once an interceptor has dealt with the outcome. */
    public boolean handled;

    /** Marks the outcome as dealt with by an interceptor. */
    public void markHandled() {
        this.handled = true;
    }

    /** An HTTP 2xx answer. */
    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }
}
