// Stand-in for the Alibaba speech SDK's client (com.alibaba.idst.nls): configure readies it for the
// app (it keeps the app context).
package com.alibaba.idst.nls;

import android.content.Context;

public class NlsClient {
    public static volatile Context appContext;

    public static void configure(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
