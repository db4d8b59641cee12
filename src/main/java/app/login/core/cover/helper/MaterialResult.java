package app.login.core.cover.helper;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * Rounds a cover's corners: beginDraw clips the canvas to the rounded rectangle of its bounds
 * before the cover draws, drawCorners ends the clip once everything is drawn. Radii of zero leave
 * the canvas as it is.
 */
public class MaterialResult {

    /** Radii in px: left-top, right-top, right-bottom, left-bottom. */
    private final float[] radii = new float[4];
    private final Path path = new Path();
    private final Rect bounds = new Rect();
    private final RectF rect = new RectF();
    private int saveCount = -1;

    public void setRadius(int radius) {
        setRadii(radius, radius, radius, radius);
    }

    public void setRadii(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        radii[0] = leftTop;
        radii[1] = rightTop;
        radii[2] = rightBottom;
        radii[3] = leftBottom;
    }

    private boolean hasRadius() {
        return radii[0] > 0 || radii[1] > 0 || radii[2] > 0 || radii[3] > 0;
    }

    public void beginDraw(Canvas canvas) {
        saveCount = -1;
        if (!hasRadius() || !canvas.getClipBounds(bounds)) {
            return;
        }
        rect.set(bounds);
        path.reset();
        path.addRoundRect(rect, new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
        saveCount = canvas.save();
        canvas.clipPath(path);
    }

    public void drawCorners(View view, Canvas canvas) {
        if (saveCount >= 0) {
            canvas.restoreToCount(saveCount);
            saveCount = -1;
        }
    }
}
