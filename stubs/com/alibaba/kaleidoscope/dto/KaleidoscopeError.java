// Stand-in for the Alibaba dynamic-layout SDK (com.alibaba.kaleidoscope): why a layout could not render.
package com.alibaba.kaleidoscope.dto;

public class KaleidoscopeError {
    public final int errorCode;
    public final Object errorInfo;

    public KaleidoscopeError(int errorCode, Object errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    @Override
    public String toString() {
        return "KaleidoscopeError{" + errorCode + ", " + errorInfo + "}";
    }
}
