package app.danmaku.common;

/**
 * Constants of the danmaku modules.
 */
public class DanmakuConstants {
    /** The tag of the danmaku log lines. */
    public static final String TAG = "YKDanmaku";
}
