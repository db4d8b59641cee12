/*
 * Writes a debug line to TLog under the tag "new YKPaySDK", swallows any exception, and always
 * returns 0.
 */
package pay.channel;

import com.taobao.tlog.adapter.AdapterForTLog;

public class YKPayLogger {

    public static int log(final String messageLog){
        try {
            AdapterForTLog.logd("new YKPaySDK", messageLog);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
