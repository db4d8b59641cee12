package app.player.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a tag: textColor at textSize pixels on a rounded rectangle of bgColor with
 * corner radius `radius`, padded by the radius on both sides.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    public final int bgColor;
    public final int textColor;
    public final int radius;
    public final int textSize;

    public RoundedBackgroundSpan(int bgColor, int textColor, int radius, int textSize) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.textSize = textSize;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return (int) (p.measureText(text, start, end) + 2 * radius);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        float width = p.measureText(text, start, end) + 2 * radius;
        Paint.FontMetrics fm = p.getFontMetrics();
        // The tag is centred on the line's baseline area.
        float textHeight = fm.descent - fm.ascent;
        float centerY = (top + bottom) / 2f;
        RectF rect = new RectF(x, centerY - textHeight / 2f, x + width, centerY + textHeight / 2f);
        p.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, p);
        p.setColor(textColor);
        canvas.drawText(text, start, end, x + radius, centerY - (fm.ascent + fm.descent) / 2f, p);
    }
}
