package app;

/**
 * Log tags shared by the app's utility classes.
 */
public final class LogTags {
    public static final String NETWORK_TAG = "Network";
    /** Tag of the player's log lines. */
    public static final String TAG = "OldPlayer";
    /** Tags of the player core's log lines and of its play-flow steps. */
    public static final String PLAYER = "YKPlayer";
    public static final String PLAYER_FLOW = "YKPlayer-Flow";
    /** Tags of the detail player's layout (small, vertical, full) and screen-rotation log lines. */
    public static final String LAYOUT_TAG = "YKPlayer-Layout";
    public static final String ROTATION_TAG = "YKPlayer-Rotation";
    /** Tag of the player's cover (loading picture) log lines. */
    public static final String COVER_LOADING = "YKPlayer-CoverLoading";
    /** Tag of the danmaku log lines. */
    public static final String DANMAKU = "YKDanmaku";
}
