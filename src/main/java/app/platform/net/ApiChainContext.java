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

    /** An outcome built step by step (the H5 gateway's calls): no answer yet, fields set as they come. */
    public ApiChainContext() {
        this(0, null, null, null);
    }

    /** HTTP status of the answer (420: the gateway limited the call); 0 before an answer. */
    public int statusCode;
    /** Client-side error code (negative), 0 when none. */
    public int errorCode;
    public String errorMessage;
    /** The failure that ended the call, or null. */
    public Exception exception;
    /** The answer's body, or null. */
    public byte[] data;
}
