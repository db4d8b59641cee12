/*
 * Builds the clip and border paths for drawing a view with rounded corners or as a circle.
 * buildPaths shapes both from bounds using the four corner radii or the circle flag, and
 * refreshOutline reruns it with the view's size and then invalidates the view. Above API 26, with
 * clipOutside set, clipPath holds the area outside the shape instead of the shape. The paints,
 * draw filter and blend mode are set up once in the constructor.
 */
package app.ui.rounded;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

public class RoundCornerHelper {
    public float cornerRadius = 0.0f;
    public float topLeftRadius = 0.0f;
    public float topRightRadius = 0.0f;
    public float bottomLeftRadius = 0.0f;
    public float bottomRightRadius = 0.0f;
    public boolean enabled = true;

    public Path clipPath = new Path();
    public Path borderPath = new Path();
    public Paint borderPaint = new Paint();
    public Paint fillPaint = new Paint();
    /**
     * buildPaths takes the shape's size and position from bounds, which starts empty and must be
     * set by the caller.
     */
    public RectF bounds = new RectF();

    public View view;

    public PaintFlagsDrawFilter drawFilter;
    public PorterDuffXfermode xfermode;

    public boolean circle = false;
    public boolean clipOutside = true;

    public static final int DEFAULT_STROKE_COLOR = Color.parseColor("#14FFFFFF");

    public RoundCornerHelper(View view) {
        this.view = view;
        // DST_IN keeps existing pixels only where the source covers them, and DST_OUT erases them
        // there. Up to API 26 clipPath always holds the shape itself, while later, with
        // clipOutside set, it holds what lies outside the shape.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        }
        // Clears no flags and adds anti-aliasing and bitmap filtering to paints drawn while set on
        // a canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getStrokeWidth());
        borderPaint.setColor(DEFAULT_STROKE_COLOR);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public final float getStrokeWidth() {
        // One dp in pixels from the system display metrics, not the view's context: density 3.0
        // gives 3.0.
        return Resources.getSystem().getDisplayMetrics().density * 1.0f;
    }

    public final void refreshOutline() {
        if (this.view != null) {
            buildPaths(this.view.getWidth(), this.view.getHeight());
            this.view.invalidate();
        }
    }

    /**
     * Width and height only gate the work; the shapes come from bounds. Both paths are reset or
     * replaced on every call, so it can be repeated after changes.
     */
    public final void buildPaths(int width, int height) {
        boolean empty = true;
        // empty stays true only when both sides are nonzero, and a zero side falls through to the
        // final reset.
        if (width == 0 || height == 0) {
            empty = false;
        }
        if (empty) {
            // With all four radii at zero and circle off, nothing is built, and both paths end up
            // reset.
            if ((this.topLeftRadius > 0.0f ? true : (this.topRightRadius > 0.0f ? true : (this.bottomLeftRadius > 0.0f ? true : this.bottomRightRadius > 0.0f)))
                    || this.circle) {
                this.clipPath.reset();
                this.borderPath.reset();
                // Up to API 26 the shape goes straight into clipPath; later it is built separately and subtracted
                Path path = Build.VERSION.SDK_INT <= Build.VERSION_CODES.O ? this.clipPath : new Path();
                if (this.circle) {
                    // Truncated sizes and integer division: bounds of 101 by 60 give radius 30,
                    // centred at (50.5, 30). At density 3 the border circle has radius 27.
                    int radius = Math.min((int)this.bounds.width(), (int)this.bounds.height()) / 2;
                    path.addCircle(this.bounds.width() / 2.0f, this.bounds.height() / 2.0f, radius, Path.Direction.CW);
                    this.borderPath.addCircle(this.bounds.width() / 2.0f, this.bounds.height() / 2.0f, radius - getStrokeWidth(), Path.Direction.CW);
                } else {
                    RectF rectF = this.bounds;
                    // Radii go in x,y pairs clockwise from top-left, so each corner gets a
                    // circular arc.
                    float[] radii = new float[8];
                    radii[0] = this.topLeftRadius;
                    radii[1] = this.topLeftRadius;
                    radii[2] = this.topRightRadius;
                    radii[3] = this.topRightRadius;
                    radii[4] = this.bottomRightRadius;
                    radii[5] = this.bottomRightRadius;
                    radii[6] = this.bottomLeftRadius;
                    radii[7] = this.bottomLeftRadius;
                    path.addRoundRect(rectF, radii, Path.Direction.CW);
                    // A half-stroke inset keeps the centred stroke inside bounds. The half is
                    // truncated, so density 3 insets by 1 pixel.
                    int strokeWidth = (int)(getStrokeWidth() / 2.0f);
                    RectF borderRect = new RectF();
                    borderRect.set((int)this.bounds.left + strokeWidth, (int)this.bounds.top + strokeWidth, (int)this.bounds.right - strokeWidth, (int)this.bounds.bottom - strokeWidth);
                    Path borderPath = this.borderPath;
                    radii = new float[8];
                    radii[0] = this.topLeftRadius;
                    radii[1] = this.topLeftRadius;
                    radii[2] = this.topRightRadius;
                    radii[3] = this.topRightRadius;
                    radii[4] = this.bottomRightRadius;
                    radii[5] = this.bottomRightRadius;
                    radii[6] = this.bottomLeftRadius;
                    radii[7] = this.bottomLeftRadius;
                    borderPath.addRoundRect(borderRect, radii, Path.Direction.CW);
                }
                if (this.clipOutside) {
                    // The result is a bounds-sized rectangle at the origin minus the shape, that
                    // is, the corners outside it.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                        this.clipPath.addRect(0.0f, 0.0f, this.bounds.width(), this.bounds.height(), Path.Direction.CW);
                        this.clipPath.op(path, Path.Op.DIFFERENCE);
                    }
                } else {
                    // Here clipPath is the shape itself; above API 26 this swaps in the new Path
                    // object.
                    this.clipPath = path;
                }
                this.clipPath.close();
                this.borderPath.close();
                return;
            }
        }
        this.clipPath.reset();
        this.borderPath.reset();
    }
}
