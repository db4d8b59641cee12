package com.youku.kubus;

/**
 * Answer to a request made with {@link EventBus#request}. Code 200 means a subscriber answered.
 */
public class Response {
    public int code;
    public Object body;

    public Response() {
    }

    public Response(int code, Object body) {
        this.code = code;
        this.body = body;
    }
}
