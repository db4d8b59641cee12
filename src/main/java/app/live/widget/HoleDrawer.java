package app.live.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws the wrapped background with a round hole cut out at its centre. The hole grows with the
 * progress (0..1) from minRadius to the radius that uncovers the whole bounds.
 */
public class HoleDrawer extends Drawable {

    /** Told each time the hole progress changes; may be null. */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    public Drawable content;
    public float minRadius;
    public float progress;
    public ProgressListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HoleDrawer(Drawable content, float minRadius) {
        this.content = content;
        this.minRadius = minRadius;
        this.paint.setColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        if (this.listener != null) {
            this.listener.onProgress(progress);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.content == null) {
            return;
        }
        Rect bounds = getBounds();
        this.content.setBounds(bounds);
        if (this.progress <= 0f && this.minRadius <= 0f) {
            this.content.draw(canvas);
            return;
        }
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float maxRadius = (float) Math.hypot(bounds.width() / 2f, bounds.height() / 2f);
        float radius = this.minRadius + (maxRadius - this.minRadius) * this.progress;
        // The hole is erased in an offscreen layer so that only this drawable's content is cleared.
        int saveCount = canvas.saveLayer(bounds.left, bounds.top, bounds.right, bounds.bottom, null);
        this.content.draw(canvas);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawCircle(cx, cy, radius, this.paint);
        this.paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.content != null) {
            this.content.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (this.content != null) {
            this.content.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
