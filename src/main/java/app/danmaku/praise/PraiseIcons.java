package app.danmaku.praise;

/**
 * The labels danmaku reports carry: the display mode, and the kind of like icon.
 */
public class PraiseIcons {
    public static final String SIMPLEST_MODE = "simplest";
    public static final String NORMAL_MODE = "normal";

    public static final String gaozan = "gaozan";
    public static final String dizan = "dizan";
    public static final String defaultIcon = "default";
}
