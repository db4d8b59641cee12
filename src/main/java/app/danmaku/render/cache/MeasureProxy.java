package app.danmaku.render.cache;

/** The measuring step of the cache renderer. */
public final class MeasureProxy {

    private MeasureProxy() {
    }

    /** Handed to a style's measure; no style asks anything of it yet. */
    public static class MeasureOptions {
    }
}
