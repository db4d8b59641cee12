package app.render.light.block;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * A badge (a rank label, for instance) drawn in place of the span's text, centred on the line; it
 * takes the drawable's bounds as its size.
 */
public class BadgeSpan extends ReplacementSpan {

    public final Drawable drawable;

    public BadgeSpan(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return drawable.getBounds().width();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        int height = drawable.getBounds().height();
        canvas.save();
        canvas.translate(x, top + (bottom - top - height) / 2f);
        drawable.draw(canvas);
        canvas.restore();
    }
}
