package com.youku.arch.data;

/**
 * {@link Response} of a gateway call, also carrying the HTTP status code, the id of the request
 * it answers and the extra values the call returned.
 */
public class OneMtopResponse extends Response {
    private final int statusCode;
    private final long requestId;
    private final Object extra;

    public OneMtopResponse(Builder builder) {
        super(builder);
        this.statusCode = builder.statusCode;
        this.requestId = builder.requestId;
        this.extra = builder.extra;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getRequestId() {
        return requestId;
    }

    public Object getExtra() {
        return extra;
    }

    public static class Builder extends Response.Builder {
        public int statusCode;
        public long requestId;
        public Object extra;
    }
}
