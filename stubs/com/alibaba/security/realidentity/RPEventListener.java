// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security.realidentity): hears the end of a verification.
package com.alibaba.security.realidentity;

public interface RPEventListener {
    void onFinish(RPResult result, String code, String message);
}
