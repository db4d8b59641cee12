package com.youku.android.paysdk.core;

/**
 * One step of a payment as the pay SDK tells it: the pay app was opened (or not), or the result
 * waits for confirmation; a failure carries its code and message.
 */
public class PayResult {

    public enum State {
        PULL_SUCCESS,
        PULL_FAIL,
        WAITING
    }

    public final State state;
    public final int code;
    public final String message;

    public PayResult(State state) {
        this(state, 0, "");
    }

    public PayResult(State state, int code, String message) {
        this.state = state;
        this.code = code;
        this.message = message;
    }
}
