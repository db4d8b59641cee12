package app.login.danmaku.plugin;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

/**
 * Base of a danmaku typesetting plug-in: it picks the row each danmaku is laid out in. The scale
 * the plug-in is made with (the screen's danmaku scale) is kept for subclasses.
 */
public abstract class TypesettingPluginBase {
    public final float scale;

    public TypesettingPluginBase(float scale) {
        this.scale = scale;
    }

    /** The row (0 is the top one) the danmaku is laid out in. */
    public abstract int assignRowForDanmakuInfo(BaseDanmaku danmaku);
}
