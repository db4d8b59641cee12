package app.sdk.common.support;

import app.core.player.log.Logger2;

/**
 * The player SDK's log: plain and formatted info lines, written through the player's log
 * (debuggable builds only).
 */
public class Logger {

    public static void log(String tag, String msg) {
        Logger2.logi(tag, msg);
    }

    public static void logf(String tag, String format, Object... args) {
        Logger2.logf(tag, format, args);
    }
}
