package app.live.base.log;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.log.ILog;

/**
 * Logging of the live room: through the live SDK's log service when one is registered, else to
 * logcat.
 */
public class LiveLog {
    public static void log(String tag, String msg) {
        ILog log = Dsl.getService(ILog.class);
        if (log != null) {
            log.i(tag, msg);
        } else {
            android.util.Log.i(tag, msg);
        }
    }
}
