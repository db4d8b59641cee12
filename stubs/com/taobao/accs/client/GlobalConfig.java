// Stand-in for the Taobao push channel SDK (com.taobao.accs): process-wide channel switches.
package com.taobao.accs.client;

import android.content.Context;

public class GlobalConfig {
    public static volatile boolean enableCookie = true;
    public static volatile boolean enableForeground = true;
    public static volatile boolean channelReuse = true;

    public static void setEnableForground(Context context, boolean enable) {
        enableForeground = enable;
    }

    public static void setChannelReuse(boolean reuse, Object type) {
        channelReuse = reuse;
    }
}
