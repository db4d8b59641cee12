package com.youku.newdetail.ui.scenes.pip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Covers the picture-in-picture window with black everywhere except the playing video, so that
 * nothing but the video shows in the small window. The uncovered area is the video bounds; before
 * they are known, the content rect.
 */
public class PIPRemoveObstaclesView extends View {
    private final Paint paint = new Paint();
    private final Rect videoBounds = new Rect();
    private final Rect contentRect = new Rect();

    public PIPRemoveObstaclesView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
    }

    public PIPRemoveObstaclesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    public void setVideoBounds(int left, int top, int right, int bottom) {
        videoBounds.set(left, top, right, bottom);
        invalidate();
    }

    public void setContentRect(int left, int top, int right, int bottom) {
        contentRect.set(left, top, right, bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect hole = !videoBounds.isEmpty() ? videoBounds : contentRect;
        int w = getWidth();
        int h = getHeight();
        if (hole.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, w, hole.top, paint);
        canvas.drawRect(0, hole.bottom, w, h, paint);
        canvas.drawRect(0, hole.top, hole.left, hole.bottom, paint);
        canvas.drawRect(hole.right, hole.top, w, hole.bottom, paint);
    }
}
