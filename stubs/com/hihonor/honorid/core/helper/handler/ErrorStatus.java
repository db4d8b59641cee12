// Stand-in for the Honor ID SDK's error status (com.hihonor.honorid.core.helper.handler): code c_4
// and message m of a failed account call.
package com.hihonor.honorid.core.helper.handler;

public class ErrorStatus {
    public final int c_4;
    public final String m;

    public ErrorStatus(int code, String message) {
        this.c_4 = code;
        this.m = message;
    }
}
