/*
 * Sends each pool message to TLog.loge under two fixed tag strings.
 */
package app.player.pool;

import com.taobao.tao.log.TLog;

public class AlixPlayerLog {
    public static void log(String message) {
        TLog.loge("AlixPlayerPOOL", "AlixPlayerManager", message);
    }
}
