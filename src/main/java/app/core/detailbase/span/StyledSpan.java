package app.core.detailbase.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

/**
 * Draws its text at a given size (px), centred vertically in the line, in a given color or the
 * text's own: lets a smaller part of a label (a count, a separator, an icon-font glyph) sit in the
 * middle of the larger text beside it.
 */
public class StyledSpan extends ReplacementSpan {
    public final int textSize;
    public final int color;
    public final boolean hasColor;

    public StyledSpan(int textSize) {
        this.textSize = textSize;
        this.color = 0;
        this.hasColor = false;
    }

    /** color is "#AARRGGBB" or "#RRGGBB"; an empty or bad one keeps the text's color. */
    public StyledSpan(int textSize, String color) {
        this.textSize = textSize;
        int parsed = 0;
        boolean valid = false;
        if (!TextUtils.isEmpty(color)) {
            try {
                parsed = Color.parseColor(color);
                valid = true;
            } catch (IllegalArgumentException e) {
                valid = false;
            }
        }
        this.color = parsed;
        this.hasColor = valid;
    }

    private Paint spanPaint(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        if (hasColor) {
            p.setColor(color);
        }
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) Math.ceil(spanPaint(paint).measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Paint p = spanPaint(paint);
        Paint.FontMetricsInt metrics = p.getFontMetricsInt();
        // Baseline that puts the span's glyph box in the middle of the line.
        float baseline = (top + bottom) / 2f - (metrics.descent + metrics.ascent) / 2f;
        canvas.drawText(text, start, end, x, baseline, p);
    }
}
