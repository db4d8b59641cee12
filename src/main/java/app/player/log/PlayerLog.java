/*
 * Collects player-initialization and playback log lines in one shared in-memory buffer, adding a
 * newline before each entry. When a remote config switch is on, it also sends each entry to TLog
 * under a separate tag per kind. The switch is read once and cached in enabledState, and
 * clearBuffer empties the buffer under the buffer's own lock.
 */
package app.player.log;

import app.feed.util2.ConfigHolder;
import core.modules.configkit.remote.store.entry.ConfigStore;

import com.taobao.tlog.adapter.AdapterForTLog;

/**
 * 小视频日志工具类
 */
public class PlayerLog {
    // -1 表示尚未读取配置
    public static int enabledState = -1;
    public static StringBuilder logBuffer;

    public static void clearBuffer() {
        // This check runs outside the lock, so a buffer that is null or already empty is left
        // untouched.
        if (logBuffer != null && logBuffer.length() > 0) {
            synchronized (logBuffer) {
                logBuffer.delete(0, logBuffer.length());
            }
        }
    }

    public static boolean isEnabled() {
        if (enabledState < 0) {
            ConfigStore config = ConfigHolder.instance.remoteConfig;
            config.ensureLoaded();
            // Only the exact string "1" enables logging. A missing key or any other value caches
            // 0, and the config is not read again afterward.
            enabledState = "1".equals(config.values.get("enablePlayerTLog")) ? 1 : 0;
        }
        return enabledState == 1;
    }

    /**
     * 记录初始化播放器日志，开启时同时写入TLog
     * @param log 日志内容
     */
    public static void logInitPlayer(String log) {
        // The buffer is created lazily under the class lock so that concurrent first calls create
        // only one instance. Appends then lock on the buffer itself, which is the same monitor
        // clearBuffer uses.
        synchronized (PlayerLog.class) {
            if (logBuffer == null) logBuffer = new StringBuilder();
        }
        synchronized (logBuffer) {
            logBuffer.append("\n");
            logBuffer.append(log);
        }
        if (isEnabled()) {
            AdapterForTLog.loge("tlog_sv_video_init_player", log);
        }
    }

    /**
     * 记录播放日志，开启时同时写入TLog
     * @param log 日志内容
     */
    public static void logPlay(String log) {
        synchronized (PlayerLog.class) {
            if (logBuffer == null) logBuffer = new StringBuilder();
        }
        synchronized (logBuffer) {
            logBuffer.append("\n");
            logBuffer.append(log);
        }
        if (isEnabled()) {
            AdapterForTLog.loge("tlog_sv_play_video", log);
        }
    }
}
