package danmaku.render;

import app.danmaku.layout.TypesettingInfo;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/**
 * What draws the danmaku of a view: the engine's renderers (render core, cache renderer) stand
 * behind it, and danmaku lay themselves out against it.
 */
public interface DanmakuRenderer {

    boolean isHardwareAccelerated();

    /** Works out the danmaku's paint size. */
    void measure(BaseDanmaku danmaku, boolean fromWorkerThread);

    /** Layout the renderer works with now. */
    TypesettingInfo getTypesettingInfo();

    /** Switches the drawing mode; 0 is the normal mode. */
    void setMode(int mode);

    /**
     * The danmaku's look changed (e.g. a like animation frame): with remeasure it is measured
     * again, and so drawn anew into its cache, before it is next shown. reason tells why.
     */
    default void invalidate(BaseDanmaku danmaku, boolean remeasure, int reason) {
        if (remeasure) {
            danmaku.measureResetFlag++;
        }
    }
}
