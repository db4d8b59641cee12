// Stand-in for the Alibaba open device ID SDK (com.alibaba.openid.util): its debug log.
package com.alibaba.openid.util;

import android.util.Log;

public class Logger {
    /** Logs the values joined by spaces under the tag "OpenId". */
    public static void d(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(value);
        }
        Log.d("OpenId", sb.toString());
    }
}
