// Stand-in for the Honor push SDK (com.hihonor.push.sdk.common.data): the status of a push request;
// code 0 is success.
package com.hihonor.push.sdk.common.data;

public class ApiException extends Exception {
    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
