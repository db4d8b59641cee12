package passport.monitor;

import com.taobao.tlog.adapter.AdapterForTLog;

/** Records failures of the secure store (operation, store kind, key and error code) in the log. */
public class SecurityMonitor {
    public static void report(String operation, String store, String key, int errorCode) {
        AdapterForTLog.loge("YKLogin.SecurityMonitor", "secure store " + operation + " failed: store=" + store
                + ", key=" + key + ", errorCode=" + errorCode);
    }
}
