// Stand-in for Alibaba's privacy-permission SDK (outside SDK): init hands it the app context; this
// build keeps it and grants nothing of its own.
package com.alibaba.wireless.aliprivacyext;

import android.content.Context;

public class AliPrivacy {
    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
