// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security.realidentity): the outcome of a verification.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_NOT(-1),
    AUDIT_IN_AUDIT(0),
    AUDIT_PASS(1),
    AUDIT_FAIL(2);

    public final int code;

    RPResult(int code) {
        this.code = code;
    }
}
