/*
 * Sends logs at error level, with the tag prefixed "Krlog-".
 */
package app.log2;

import android.util.Log;

public class LogUtil2 {
    /**
     * For example, tag "net" is logged under the tag "Krlog-net".
     */
    public static void log(String tag, String content) {
        Log.e("Krlog-" + tag, content);
    }
}
