/*
 * Draws a wrapped drawable with the area inside a path punched out to transparency, and falls back
 * to a plain draw when the path is null or empty. Alpha, color filter and opacity calls are
 * forwarded to the wrapped drawable.
 */
package app.player.effects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CutoutDrawable extends Drawable {

    public Drawable content;
    public Paint paint;

    public Path path;

    public CutoutDrawable(Drawable content) {
        this.path = new Path();
        this.content = content;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        this.content.setBounds(getBounds());
        if (this.path == null || this.path.isEmpty()) {
            this.content.draw(canvas);
            return;
        }

        final Rect bounds = getBounds();
        // The content is drawn into an offscreen layer so that the CLEAR path below erases only
        // the content's pixels and not whatever the canvas already holds beneath this drawable.
        int saveCount = canvas.saveLayer(0, 0, bounds.width(), bounds.height(), this.paint, Canvas.ALL_SAVE_FLAG);
        this.content.draw(canvas);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(this.path, this.paint);
        // Reset because this same paint is handed to saveLayer on the next draw.
        this.paint.setXfermode(null);

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        this.content.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.content.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return this.content.getOpacity();
    }
}
