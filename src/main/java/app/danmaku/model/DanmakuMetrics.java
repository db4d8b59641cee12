package app.danmaku.model;

/** Screen metrics the engine's sizes are worked out with; set by the danmaku view. */
public final class DanmakuMetrics {
    /** Pixels per dp of the screen the danmaku view is on. */
    public static float density = 1.0f;

    private DanmakuMetrics() {
    }

    public static float dpToPx(float dp) {
        return dp * density;
    }
}
