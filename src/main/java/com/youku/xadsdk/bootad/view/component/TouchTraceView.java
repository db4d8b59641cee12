/*
 * Draws the finger's path as a white, round-capped stroke and reports each gesture. onTouchEvent
 * starts the path at the down point and extends it with one quadratic curve per move. On up it
 * clears the path, computes the straight offset and distance from the down point, and passes them
 * to notifyTouchUp. The notify methods forward to a TouchInteractionListener, and subclasses may
 * override them instead. The path is also cleared when the window loses focus or the view stops
 * being visible.
 */
package com.youku.xadsdk.bootad.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开屏，手势
 */
public class TouchTraceView extends View {
    public Paint tracePaint;
    public Path tracePath;
    public float previousX, previousY;
    public float downX, downY;

    /**
     * Straight-line distance in pixels from down to up for the last gesture, truncated to int. It
     * is set before notifyTouchUp runs, so an override can read it there.
     */
    public int traceLength;
    public Context context;
    public TouchInteractionListener interactionCallBack;

    public TouchTraceView(Context context) {
        this(context, null);
    }

    public TouchTraceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTraceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        tracePath = new Path();
        tracePaint = new Paint();
        tracePaint.setColor(Color.WHITE);
        tracePaint.setAntiAlias(true);//去除锯齿
        tracePaint.setStyle(Paint.Style.STROKE);//画笔
        tracePaint.setStrokeCap(Paint.Cap.ROUND);//笔刷风格
        // The width is in pixels, not dp, so the stroke looks thinner on denser screens.
        tracePaint.setStrokeWidth(10);//笔刷大小
    }

    public void notifyTouchUp(int touchOffsetX, int touchOffsetY, int traceLength) {
        if (interactionCallBack != null) {
            interactionCallBack.onTouchUp(touchOffsetX, touchOffsetY, traceLength);
        }
    }

    public void notifyTouchDown() {
        if (interactionCallBack != null) {
            interactionCallBack.onTouchDown();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(tracePath, tracePaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps parent views from intercepting the gesture while the trace is being drawn; the up
        // branch releases this again.
        getParent().requestDisallowInterceptTouchEvent(true);
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                tracePath.moveTo(x, y);//起始点
                notifyTouchDown();
                break;
            case MotionEvent.ACTION_MOVE:
                // previousX and previousY hold the point from the prior event, so each curve uses
                // the last sample as its control point and ends at the new point.
                tracePath.quadTo(previousX, previousY, x, y);
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // Because the path is cleared on up, the trace is visible only while the finger is
                // down.
                tracePath.reset();
                requestLayout();

                float deltaX = x - downX;
                float deltaY = y - downY;
                int touchOffsetX = (int) deltaX;
                int touchOffsetY = (int) deltaY;
                // Example: down at (100, 200) and up at (130, 240) gives offsets of 30 and 40 and
                // a trace length of 50.
                traceLength = (int) Math.sqrt(deltaY * deltaY + deltaX * deltaX);
                notifyTouchUp(touchOffsetX, touchOffsetY, traceLength);
                getParent().requestDisallowInterceptTouchEvent(false);
                // Returns before the redraw and the previous-point update below, so up leaves
                // previousX and previousY at the last move.
                return false;
            default:
                break;
        }

        // Requests a redraw so onDraw paints the path as it grows.
        invalidate();//通知主线程进行重绘操作---onDraw
        previousX = x;
        previousY = y;
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus && tracePath != null) {
            tracePath.reset();
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (!isVisible && tracePath != null) {
            tracePath.reset();
        }
    }

    public void setInteractionCallBack(TouchInteractionListener callBack) {
        this.interactionCallBack = callBack;
    }

    public interface TouchInteractionListener {
        void onTouchDown();

        void onTouchUp(int touchOffsetX, int touchOffsetY, int traceLength);
    }
}
