package com.yc.foundation.framework.network;

/**
 * A gateway call that did not succeed: the gateway's return code (e.g. FAIL_SYS_API_NOT_FOUNDED,
 * null when no response came) and its message.
 */
public class MtopException extends Exception {
    public final String retCode;

    public MtopException(String retCode, String retMsg) {
        super(retMsg);
        this.retCode = retCode;
    }
}
