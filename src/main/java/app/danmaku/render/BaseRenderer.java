package app.danmaku.render;

import android.graphics.Canvas;
import android.util.DisplayMetrics;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import danmaku.render.DanmakuRenderer;

/** A renderer that draws danmaku into canvases of a view of the given size. */
public abstract class BaseRenderer implements DanmakuRenderer {
    /** Size of the view drawn into, px. */
    public int width;
    public int height;
    public int densityDpi = DisplayMetrics.DENSITY_DEFAULT;

    /** Draws the (measured) danmaku with its top left at left, top. */
    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread);
}
