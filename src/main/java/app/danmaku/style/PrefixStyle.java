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

/**
 * A danmaku whose text starts with a prefix ended by a full-width colon ("Tag：hello"): the
 * prefix is drawn in the label colour, the rest in the danmaku's own.
 */
public class PrefixStyle extends TextStyle {
    public static final String SEPARATOR = "\uff1a";

    public PrefixStyle(Context context, DanmakuContext config, DanmakuRenderer renderer, DanmakuSession session) {
        super(context, config, renderer, session);
    }

    @Override
    public void drawMainText(BaseDanmaku content, Canvas canvas, float left, float top, boolean fromWorkerThread,
                             CacheRenderer.DisplayOptions displayOptions) {
        super.drawMainText(content, canvas, left, top, fromWorkerThread, displayOptions);
        String text = content.text == null ? "" : content.text.toString();
        int end = text.indexOf(SEPARATOR);
        if (end <= 0) {
            return;
        }
        // The prefix (with its colon) is drawn again over the text in the label colour.
        String prefix = text.substring(0, end + 1);
        TextPaint paint = displayOptions.getTextPaint(content, fromWorkerThread);
        displayOptions.applyPaintConfig(content, paint, false);
        paint.setColor(labelColor);
        float rowHeight = DanmakuSettings.Holder.INSTANCE.getRowHeight();
        canvas.drawText(prefix, left + getSpace(), DanmakuDrawUtils.getBaselineY(paint, top, rowHeight), paint);
    }

    @Override
    public DrawPosition getPosition() {
        return new DrawPosition(getSpace(), getSpace());
    }
}
