package app.danmaku.style;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.draw.DanmakuDrawUtils;
import app.danmaku.render.DrawPosition;
import app.danmaku.render.cache.CacheRenderer;
import app.danmaku.render.cache.MeasureProxy;
import app.danmaku.settings.DanmakuSettings;
import danmaku.render.DanmakuRenderer;

/** A danmaku set off by a frame in frameColor around it. */
public class EffectStyle extends TextStyle {

    public EffectStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
    }

    @Override
    public float getSpace() {
        return padding * 2;
    }

    @Override
    public float measureWidth(BaseDanmaku content) {
        return super.measureWidth(content) + padding * 2;
    }

    @Override
    public void drawSpecialContent(BaseDanmaku content, Canvas canvas, float left, float top, boolean fromWorkerThread,
                                   CacheRenderer.DisplayOptions displayOptions) {
        drawFrame(content, canvas, left + content.paintWidth - padding, top, fromWorkerThread, displayOptions);
    }

    @Override
    public DrawPosition getPosition() {
        return new DrawPosition(getSpace(), getSpace());
    }
}
