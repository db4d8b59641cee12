// Stand-in for the on-device AI (DAI) SDK's error of a model run (com.youku.behaviorsdk, outside
// this repo): its code and message.
package com.youku.behaviorsdk.algocall;

public class DAIErrorInfo {
    public final int errorCode;
    public final String errorMsg;

    public DAIErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "DAIErrorInfo{" + errorCode + ", " + errorMsg + "}";
    }
}
