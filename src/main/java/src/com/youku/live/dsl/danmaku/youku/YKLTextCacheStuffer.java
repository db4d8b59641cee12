/*
 * Draws and measures danmaku text for a cache renderer. drawStroke and drawText paint either the
 * line passed in or, when that is null, the danmaku's whole text; drawText works on a copy of the
 * paint. measure sets the width to the widest line and the height to one line height times the
 * line count, reading line heights from a static cache keyed by text size. Danmaku without lines
 * are measured by the subclass through measureWH, and clearCaches empties the shared cache.
 */
package com.youku.live.dsl.danmaku.youku;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import app.danmaku.render.cache.CacheRenderer;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.danmaku.SpecialDanmaku;

import java.util.HashMap;
import java.util.Map;

public abstract class YKLTextCacheStuffer extends SimpleTextCacheStuffer {
    /**
     * Shared by every instance and keyed by text size alone, so paints of equal size share one
     * height whatever their typeface.
     */
    private static final Map<Float, Float> sTextHeightCache = new HashMap<Float, Float>();

    @Override
    public void clearCaches() {
        sTextHeightCache.clear();
    }

    @Override
    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas,
                           float left, float top, Paint paint) {
        if (lineText != null) {
            canvas.drawText(lineText, left, top, paint);
        } else if (danmaku.text != null) {
            canvas.drawText(danmaku.text.toString(), left, top, paint);
        }
    }

    @Override
    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas,
                         float left, float top, TextPaint paint, boolean fromWorkerThread) {
        // A copy, so the alpha change below never reaches the caller's paint.
        TextPaint tp = new TextPaint(paint);
        tp.set(paint);

        // Special danmaku drawn on a worker thread are forced fully opaque; every other case keeps
        // the paint's alpha.
        if (fromWorkerThread && danmaku instanceof SpecialDanmaku) {
            tp.setAlpha(255);
        }
        if (lineText != null) {
            canvas.drawText(lineText, left, top, tp);
        } else if (danmaku.text != null) {
            canvas.drawText(danmaku.text.toString(), left, top, tp);
        }
    }

    public Float getCacheHeight(BaseDanmaku danmaku, final Paint paint) {
        final Float tTextSize = paint.getTextSize();
        Float textHeight = sTextHeightCache.get(tTextSize);
        if (textHeight == null) {
            final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Example: ascent -30, descent 8 and leading 2 give a line height of 40.
            textHeight = (fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading);
            sTextHeightCache.put(tTextSize, textHeight);
        }
        return textHeight;
    }

    @Override
    public void measure(BaseDanmaku danmaku, final TextPaint paint, boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions) {
        // A danmaku with no split lines is left to the subclass to measure.
        if (danmaku.lines == null) {
            measureWH(danmaku, paint);
            return;
        }
        final Float textHeight = getCacheHeight(danmaku, paint);
        float maxLength = 0;
        String[] lines = danmaku.lines;
        for (final String tl : lines) {
            // Empty lines add nothing to the width, yet they still count toward the height below;
            // lines "ab" and "" give a height of two line heights.
            maxLength = tl.length() > 0 ? Math.max(paint.measureText(tl), maxLength) : maxLength;
        }
        danmaku.paintWidth = maxLength;
        danmaku.paintHeight = (textHeight * danmaku.lines.length);
    }

    public abstract void measureWH(BaseDanmaku danmaku, TextPaint paint);
}
