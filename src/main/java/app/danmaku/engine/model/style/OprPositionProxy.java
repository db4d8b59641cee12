package app.danmaku.engine.model.style;

import android.graphics.Canvas;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import app.danmaku.render.DrawPosition;
import app.danmaku.render.cache.CacheRenderer;

/**
 * Extra style of a danmaku as the native (OPR) composer sees it: what it adds to the barrage's
 * place and size, and whether it is skipped.
 */
public interface OprPositionProxy {

    /** Whether the style draws nothing of its own this time. */
    boolean isSkipped();

    /** Video id the style belongs to. */
    String getVid();

    /** Height the style adds below the text, px. */
    float getExtraHeight();

    /** Vertical shift of the text the style's drawing caused, px. */
    float getOprOffset();

    boolean hasHighLikeBusiness();

    /** Draws for the native composer what the style adds around the text, into canvas at left, top. */
    void drawOpr(BaseDanmaku content, Object oprBarrage, Canvas canvas, float left, float top,
                 boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions);

    /** Where the style drew the text in its bitmap; null when at the danmaku's origin. */
    DrawPosition getTextPosition();
}
