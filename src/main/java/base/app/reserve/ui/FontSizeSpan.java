package base.app.reserve.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * Draws its part of the text at another size (px), centred on the line like the rest of the text
 * instead of sitting on the baseline.
 */
public class FontSizeSpan extends ReplacementSpan {
    private final int size;

    public FontSizeSpan(int size) {
        this.size = size;
    }

    private TextPaint sizedPaint(Paint paint) {
        TextPaint sized = new TextPaint(paint);
        sized.setTextSize(size);
        return sized;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(sizedPaint(paint).measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        TextPaint sized = sizedPaint(paint);
        Paint.FontMetricsInt lineMetrics = paint.getFontMetricsInt();
        Paint.FontMetricsInt ownMetrics = sized.getFontMetricsInt();
        float lineCenter = y + (lineMetrics.ascent + lineMetrics.descent) / 2f;
        float baseline = lineCenter - (ownMetrics.ascent + ownMetrics.descent) / 2f;
        canvas.drawText(text, start, end, x, baseline, sized);
    }
}
