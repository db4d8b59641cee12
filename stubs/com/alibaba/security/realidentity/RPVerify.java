// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security.realidentity): face verification cannot run here: every
// verification ends as failed, so nothing is ever passed without a real check.
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {
    private static volatile RPEnv env = RPEnv.ONLINE;

    public static void init(Context context, RPEnv environment, Object config) {
        env = environment == null ? RPEnv.ONLINE : environment;
    }

    public static void startByNative(Context context, String token, RPEventListener listener) {
        if (listener != null) {
            listener.onFinish(RPResult.AUDIT_FAIL, "-1", "face verification is not available (" + env + ")");
        }
    }
}
