// Stand-in for the passport/sign-in SDK (com.youku.usercenter.passport): picks the member SDK's
// environment before it starts; here always the online one.
package com.youku.usercenter.passport.util;

import com.ali.user.open.core.context.KernelContext;

public class MiscUtil {
    public static void setUccEnv() {
        KernelContext.environment = "ONLINE";
    }
}
