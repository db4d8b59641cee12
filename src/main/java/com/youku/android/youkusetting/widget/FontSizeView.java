package com.youku.android.youkusetting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The font-size slider: a line with one stop per step (0 to max) and a thumb on the chosen stop.
 * Tapping or dragging moves the thumb to the nearest stop and tells the listener.
 */
public class FontSizeView extends View {

    /** Hears the chosen step. */
    public interface ChangeCallbackListener {
        void selectScale(int index);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int max;
    private int position;
    private ChangeCallbackListener listener;

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(density);
        thumbPaint.setColor(0xFF2692FF);
    }

    public void setMax(int max) {
        this.max = Math.max(0, max);
        position = Math.min(position, this.max);
        invalidate();
    }

    public void setChangeCallbackListener(ChangeCallbackListener listener) {
        this.listener = listener;
    }

    /** Puts the thumb on the step and tells the listener, as a user choice would. */
    public void setDefaultPosition(int position) {
        select(position);
    }

    private void select(int index) {
        position = Math.max(0, Math.min(max, index));
        invalidate();
        if (listener != null) {
            listener.selectScale(position);
        }
    }

    private float padding() {
        return 16 * density;
    }

    private float stopX(int index) {
        float width = getWidth() - 2 * padding();
        return padding() + (max == 0 ? 0 : width * index / max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(Math.round(48 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(stopX(0), y, stopX(max), y, linePaint);
        float stopHalf = 4 * density;
        for (int i = 0; i <= max; i++) {
            float x = stopX(i);
            canvas.drawLine(x, y - stopHalf, x, y + stopHalf, linePaint);
        }
        canvas.drawCircle(stopX(position), y, 10 * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int nearest = Math.max(0, Math.min(max, nearestStop(event.getX())));
                if (nearest != position) {
                    select(nearest);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int nearestStop(float x) {
        if (max == 0 || getWidth() <= 2 * padding()) {
            return 0;
        }
        float step = (getWidth() - 2 * padding()) / max;
        return Math.round((x - padding()) / step);
    }
}
