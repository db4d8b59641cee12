// Stand-in for the Alibaba user (sign-in) SDK's log adapter (shipped obfuscated as c.c.g.a.m.b):
// debug, info and error lines with a tag, written to the TLog.
package c.c.g.a.m;

import com.taobao.tlog.adapter.AdapterForTLog;

public class b_2 {
    /** Debug line. */
    public static void a(String tag, String msg) {
        AdapterForTLog.logd(tag, msg);
    }

    /** Info line. */
    public static void b(String tag, String msg) {
        AdapterForTLog.logi(tag, msg);
    }

    /** Error line with the throwable. */
    public static void c(String tag, String msg, Throwable t) {
        AdapterForTLog.loge(tag, msg + (t == null ? "" : " " + t));
    }
}
