package app.danmaku.common;

/**
 * Constants of the danmaku modules.
 */
public class DanmakuConstants {
    /** The tag of the danmaku log lines. */
    public static final String TAG = "YKDanmaku";

    /** Scale of the live room's danmaku rows (1 = rows of the designed height). */
    public static float rowScale = 1.0f;
}
