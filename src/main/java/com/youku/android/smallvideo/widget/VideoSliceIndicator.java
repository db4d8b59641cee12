package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of slice segments under a sliced small video: one segment per slice, the slices before the
 * current one filled, the current one filled up to its playback fraction.
 */
public class VideoSliceIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int count;
    /** 1-based position of the current slice. */
    private int position;
    private float progress;
    private int gapSize;
    private int indicatorColor = 0x7a7a7c83;
    private int selectedColor = 0xffdfe1ea;

    public VideoSliceIndicator(Context context) {
        super(context);
    }

    public VideoSliceIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = Math.max(count, 0);
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setGapSize(int gapSize) {
        this.gapSize = gapSize;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        invalidate();
    }

    /**
     * @param position 1-based slice position
     * @param progress playback fraction of that slice, 0..1
     */
    public void updateIndicator(int position, float progress) {
        this.position = position;
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - gapSize * (count - 1);
        float segment = width / count;
        float radius = (bottom - top) / 2f;
        for (int i = 1; i <= count; i++) {
            rect.set(left, top, left + segment, bottom);
            paint.setColor(indicatorColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
            float fill = i < position ? 1f : (i == position ? progress : 0f);
            if (fill > 0f) {
                rect.set(left, top, left + segment * fill, bottom);
                paint.setColor(selectedColor);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
            left += segment + gapSize;
        }
    }
}
