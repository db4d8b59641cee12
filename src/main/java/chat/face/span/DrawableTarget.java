package chat.face.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * A span of the chat text that shows an image loaded later: it takes the drawable's width once the
 * loader has set it, and nothing before.
 */
public class DrawableTarget extends ReplacementSpan {

    public Drawable drawable;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (drawable == null) {
            return 0;
        }
        int height = drawable.getBounds().height() > 0 ? drawable.getBounds().height() : drawable.getIntrinsicHeight();
        if (fm != null) {
            fm.ascent = -height;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return drawable.getBounds().width() > 0 ? drawable.getBounds().width() : drawable.getIntrinsicWidth();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        if (drawable == null) {
            return;
        }
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        canvas.save();
        canvas.translate(x, bottom - drawable.getBounds().height());
        drawable.draw(canvas);
        canvas.restore();
    }
}
