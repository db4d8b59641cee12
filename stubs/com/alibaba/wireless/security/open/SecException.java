// Stand-in for the Alibaba security guard SDK (com.alibaba.wireless.security.open): a failure
// with its error code.
package com.alibaba.wireless.security.open;

public class SecException extends RuntimeException {
    private final int errorCode;

    public SecException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
