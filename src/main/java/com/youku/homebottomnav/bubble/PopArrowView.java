/*
 * Draws the small downward arrow under a bubble: a triangle from the view's top corners to its
 * bottom center, filled with the bubble's background color and rounded at the point by a half
 * ellipse. The corner points and path are fields reused on every draw.
 */
package com.youku.homebottomnav.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.widget.FrameLayout;

import app.core.resource.utils.ThemeManager2;

import com.youku.homebottomnav.entity.BubbleBean;

public class PopArrowView extends FrameLayout {

    public Paint paint;

    public Path path;

    public Point topLeft = new Point();

    public Point topRight = new Point();

    public Point tip = new Point();

    public BubbleBean bubble;

    public PopArrowView(Context context, BubbleBean bubble) {
        super(context);
        this.paint = new Paint();
        this.path = new Path();
        this.bubble = bubble;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawPaint(paint);
        paint.setStrokeWidth(0.1f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        try {
            // The string is tried as a theme color key first and only then parsed, e.g. "#FF5500";
            // if parsing throws, the paint stays transparent from above and the arrow is
            // invisible.
            Integer backgroundColor = ThemeManager2.getInstance().colorMap.get(bubble.bubbleBackendColor);
            if (backgroundColor == null) {
                paint.setColor(Color.parseColor(bubble.bubbleBackendColor));
            } else {
                paint.setColor(backgroundColor);
            }
        } catch (Throwable e) {
            //ignore
        }
        topLeft.set(0, 0);
        topRight.set(getWidth(), 0);
        // The tip is the bottom center, so a 40x20 view gives (20, 20).
        tip.set(getWidth() / 2, getHeight());
        // start from an empty path so repeated draws do not stack triangles
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(topLeft.x, topLeft.y);
        path.lineTo(topRight.x, topRight.y);
        // For that view the sides stop at (23, 17) and (17, 17), leaving a flat 6 px edge for the
        // arc to round.
        path.lineTo(tip.x + 3f, tip.y - 3f);
        path.lineTo(tip.x - 3f, tip.y - 3f);
        path.lineTo(topLeft.x, topLeft.y);
        path.close();
        canvas.drawPath(path, paint);
        // Angles run clockwise, so 0 to 180 is the lower half of the oval spanning x 17..23 and y
        // 11..19.9, which covers the flat edge.
        canvas.drawArc(new RectF(tip.x - 3f, tip.y - 9f, tip.x + 3f, tip.y - paint.getStrokeWidth()), 0, 180, true, paint);
    }
}
