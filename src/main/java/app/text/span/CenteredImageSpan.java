/*
 * Image span that draws its drawable centered on the middle of the text line instead of sitting on
 * the baseline.
 */
package app.text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = this.getDrawable();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // center the drawable vertically on the text line
        int transY = (int) ((fm.ascent + (float) y + (float) y + fm.descent) / 2.0F - (drawable.getBounds().bottom + drawable.getBounds().top) / 2);
        // Save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
