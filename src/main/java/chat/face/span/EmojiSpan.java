package chat.face.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * The chat list's face (avatar) span: a SIZE x SIZE square drawn from headerDrawable, with
 * iconDrawable (a badge the loader sets to the bottom-right quarter) over it. Until the images have
 * loaded the square stays empty.
 */
public class EmojiSpan extends ReplacementSpan {

    /** Side of the square in pixels. */
    public static int SIZE = 40;

    public Drawable headerDrawable;
    public Drawable iconDrawable;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            fm.ascent = -SIZE;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return SIZE;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        canvas.save();
        canvas.translate(x, bottom - SIZE);
        if (headerDrawable != null) {
            headerDrawable.setBounds(0, 0, SIZE, SIZE);
            headerDrawable.draw(canvas);
        }
        if (iconDrawable != null) {
            iconDrawable.draw(canvas);
        }
        canvas.restore();
    }
}
