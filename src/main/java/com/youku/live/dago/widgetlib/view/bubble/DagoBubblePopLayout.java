package com.youku.live.dago.widgetlib.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A tip bubble: a rounded box with an arrow on its bottom edge that points at a control. The
 * members keep the short names the room's widgets call them by: d sets the arrow's direction,
 * e its offset from the left edge (BOTTOM), p is the corner radius, n the arrow's width and o its
 * height; c clears the padding the arrow takes and b sets it again for the current size (call c,
 * change a size, then b).
 */
public class DagoBubblePopLayout extends FrameLayout {

    public ArrowDirection direction = ArrowDirection.BOTTOM;
    public int arrowOffset;
    public float p;
    public int n;
    public int o;
    public int bubbleColor = 0xCC000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();

    public DagoBubblePopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void d(ArrowDirection direction) {
        this.direction = direction == null ? ArrowDirection.BOTTOM : direction;
        invalidate();
    }

    public void e(int offset) {
        this.arrowOffset = offset;
        invalidate();
    }

    public void c() {
        setPadding(0, 0, 0, 0);
    }

    public void b() {
        setPadding(0, 0, 0, o);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        box.set(0, 0, width, height - o);
        paint.setColor(bubbleColor);
        canvas.drawRoundRect(box, p, p, paint);
        float arrowLeft = direction == ArrowDirection.BOTTOM_CENTER ? (width - n) / 2f : arrowOffset;
        path.reset();
        path.moveTo(arrowLeft, height - o);
        path.lineTo(arrowLeft + n, height - o);
        path.lineTo(arrowLeft + n / 2f, height);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
