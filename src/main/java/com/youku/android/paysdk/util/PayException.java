package com.youku.android.paysdk.util;

import android.util.Log;

/**
 * Records what went wrong in the payment flow: each report is logged with its code, and the last
 * one is kept for whoever asks.
 */
public class PayException {
    private static final String TAG = "PayException";

    /** Where in the payment flow an error happened. */
    public enum PayExceptionCode {
        DEFAULT,
        SDK_INIT_ERROR,
        PAY_USER_REGIEST_ERROR,
        PAY_ROUTER,
        PAY_MANAGE_ERROR,
        PAY_ERROR,
        DATA_PARSE,
        WEEX_ERROR,
        VIDEO_PLAY,
        COMIC_INITPARAMS,
        ALIPAY_NOT_INSTALL,
        WEIXIN_NOT_INSTALL
    }

    private static final PayException INSTANCE = new PayException();

    private String lastMessage;
    private PayExceptionCode lastCode;

    public static PayException getInstance() {
        return INSTANCE;
    }

    public synchronized void setExceptionMsg(String msg, PayExceptionCode code) {
        lastMessage = msg;
        lastCode = code == null ? PayExceptionCode.DEFAULT : code;
        Log.e(TAG, lastCode + ": " + msg);
    }

    public void setExceptionMsg(Throwable e, PayExceptionCode code) {
        setExceptionMsg(e == null ? null : Log.getStackTraceString(e), code);
    }

    public void setExceptionMsg(Throwable e) {
        setExceptionMsg(e, PayExceptionCode.DEFAULT);
    }

    public synchronized String getLastMessage() {
        return lastMessage;
    }

    public synchronized PayExceptionCode getLastCode() {
        return lastCode;
    }
}
