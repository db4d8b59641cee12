/*
 * Draws an image span centred on the text line rather than on the baseline. getSize grows the line
 * metrics evenly around the font's midpoint and reports the drawable's right bound as the width,
 * and draw translates the canvas so the drawable's centre lands on that same midpoint.
 */
package search.ui.callbacks;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Center the drawable vertically on the text line
        int transY = y + fm.descent - (fm.descent - fm.ascent) / 2 -
            (b.getBounds().bottom - b.getBounds().top) / 2 + 0;
        // Example: ascent -20, descent 5 and a 10 px tall drawable give y + 5 - 12 - 5, so the
        // drawable's top sits 12 px above the baseline.
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = fmPaint.ascent + fontHeight / 2;
            // With the same font, centerY is -20 + 12 = -8, so ascent and top become -13 and
            // descent and bottom become -3.
            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }
}
