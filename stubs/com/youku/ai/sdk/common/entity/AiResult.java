// Stand-in for the on-device AI SDK's result (com.youku.ai.sdk.common.entity): code, message and
// the business output.
package com.youku.ai.sdk.common.entity;

public class AiResult {
    private final String code;
    private final String message;
    private final Object data;

    public AiResult(String code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
