// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.launch): whether a page could be started:
// code 0, else the failure code and message.
package com.hihonor.adsdk.base.launch;

public class StartResult {
    public static final int CODE_OK = 0;
    public static final int CODE_NO_CONTEXT = 1;
    public static final int CODE_FAILED = 2;

    private final int code;
    private final String message;

    public StartResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "StartResult{code=" + code + ", message=" + message + "}";
    }
}
