// Stand-in for the Taobao network library (anetwork, outside SDK): one-time setup of the network library with
// the application context.
package anetwork.channel.http;

import android.content.Context;

public class NetworkSdkSetting {
    private static volatile Context context;

    public static synchronized void init(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }
}
