/*
 * Bridges RemoteLogger output to TLog, sending every message at error level through one shared
 * static instance.
 */
package app.player.core2;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.media.arch.instruments.utils.RemoteLogger;

/**
 * log注入
 */
public class RemoteLogAdapter implements RemoteLogger.Logger {
    public static RemoteLogger.Logger logger = new RemoteLogAdapter();

    @Override
    public void log(String tag, String msg) {
        AdapterForTLog.loge(tag, msg);
    }
}
