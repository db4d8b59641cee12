package app.danmaku.settings.model;

/**
 * The danmaku area's layout config: the heights of the security band kept free of danmaku at the
 * bottom of the area, per orientation.
 */
public class DanmakuAreaConfig {

    /** Band heights, dp. */
    public static class Sizes {
        public int portrait = 50;
        public int landscape = 80;
    }

    public Sizes sizes;
}
