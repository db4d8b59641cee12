// Stand-in for the Taobao update SDK's logger (com.taobao.update, here app.update.sdk): writes to
// android.util.Log.
package app.update.sdk.log;

import android.util.Log;

public class UpdateLogger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
