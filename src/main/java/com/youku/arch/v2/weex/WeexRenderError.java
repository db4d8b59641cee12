package com.youku.arch.v2.weex;

/**
 * Why a weex page failed: the engine's error code and message.
 */
public class WeexRenderError {
    public final String errorCode;
    public final String errorMsg;

    public WeexRenderError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "WeexRenderError{" + errorCode + ", " + errorMsg + "}";
    }
}
