// Stand-in for the Alibaba user (sign-in) SDK's server answer: a code, a message and the action.
package com.ali.user.mobile.rpc;

public class RpcResponse {
    public int code;
    public String message;
    public String actionType;

    public RpcResponse() {
    }

    public RpcResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
