package com.youku.live.dsl.danmaku.youku;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import app.danmaku.render.cache.CacheRenderer;

/**
 * Measures and draws a danmaku as plain text, one line per entry of danmaku.lines (or its whole
 * text): an outline first, then the text, with the paints of the display options.
 */
public class SimpleTextCacheStuffer {

    /** Drops what was cached for measuring; this base caches nothing. */
    public void clearCaches() {
    }

    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float lineHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
        if (danmaku.lines == null) {
            danmaku.paintWidth = danmaku.text == null ? 0 : paint.measureText(danmaku.text.toString());
            danmaku.paintHeight = lineHeight;
            return;
        }
        float width = 0;
        for (String line : danmaku.lines) {
            if (line.length() > 0) {
                width = Math.max(width, paint.measureText(line));
            }
        }
        danmaku.paintWidth = width;
        danmaku.paintHeight = lineHeight * danmaku.lines.length;
    }

    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        if (lineText != null) {
            canvas.drawText(lineText, left, top, paint);
        } else if (danmaku.text != null) {
            canvas.drawText(danmaku.text.toString(), left, top, paint);
        }
    }

    public void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
        if (lineText != null) {
            canvas.drawText(lineText, left, top, paint);
        } else if (danmaku.text != null) {
            canvas.drawText(danmaku.text.toString(), left, top, paint);
        }
    }

    /** Draws the danmaku with its top-left corner at (left, top). */
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread, CacheRenderer.DisplayOptions displayOptions) {
        TextPaint paint = displayOptions.getTextPaint(danmaku, fromWorkerThread);
        displayOptions.applyPaintConfig(danmaku, paint, false);
        TextPaint stroke = displayOptions.getStrokePaint(danmaku, fromWorkerThread);
        displayOptions.applyPaintConfig(danmaku, stroke, true);
        float x = left + displayOptions.strokeWidth;
        float baseline = top - paint.ascent();
        if (danmaku.lines == null) {
            drawStroke(danmaku, null, canvas, x, baseline, stroke);
            drawText(danmaku, null, canvas, x, baseline, paint, fromWorkerThread);
            return;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float lineHeight = fontMetrics.descent - fontMetrics.ascent + fontMetrics.leading;
        for (int i = 0; i < danmaku.lines.length; i++) {
            String line = danmaku.lines[i];
            if (line.length() > 0) {
                float y = baseline + i * lineHeight;
                drawStroke(danmaku, line, canvas, x, y, stroke);
                drawText(danmaku, line, canvas, x, y, paint, fromWorkerThread);
            }
        }
    }
}
