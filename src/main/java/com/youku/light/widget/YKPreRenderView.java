package com.youku.light.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.FrameLayout;

import app.base.prerender.PreRender;
import app.ui.prerender.PreRender2;

/**
 * Shows a pre-rendered card: measures to the card's laid-out size, draws its items in onDraw,
 * and passes a tap to the item under it (a tap elsewhere goes to the view's own listener).
 */
public class YKPreRenderView extends FrameLayout {
    private PreRender2 preRender;
    /** Area left undrawn, so a real view there (a playing gif, a video) shows through. */
    private Rect clearRect;
    private PreRender pressedItem;

    public YKPreRenderView(Context context) {
        this(context, null);
    }

    public YKPreRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setPreRender(PreRender2 preRender) {
        setPreRender(preRender, null);
    }

    public void setPreRender(PreRender2 preRender, Rect clearRect) {
        if (this.preRender != null && this.preRender != preRender) {
            this.preRender.attachView(null);
        }
        boolean resized = preRender == null || this.preRender == null || preRender.getWidth() != this.preRender.getWidth() || preRender.getHeight() != this.preRender.getHeight();
        this.preRender = preRender;
        this.clearRect = clearRect;
        if (preRender != null) {
            preRender.attachView(this);
        }
        if (resized) {
            requestLayout();
        }
        invalidate();
    }

    public PreRender2 getPrerender() {
        return preRender;
    }

    /** Lets go of the card, so its images stop redrawing this view. */
    public void release() {
        if (preRender != null) {
            preRender.attachView(null);
        }
        preRender = null;
        clearRect = null;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (preRender == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = resolveSize(preRender.getWidth(), widthMeasureSpec);
        int height = resolveSize(preRender.getHeight(), heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (preRender == null) {
            return;
        }
        int saved = canvas.save();
        if (clearRect != null && !clearRect.isEmpty()) {
            canvas.clipRect(clearRect, Region.Op.DIFFERENCE);
        }
        preRender.draw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (preRender != null && isEnabled()) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pressedItem = preRender.findClickTarget(x, y);
                    if (pressedItem != null) {
                        pressedItem.setPressed(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    PreRender item = pressedItem;
                    pressedItem = null;
                    if (item != null) {
                        item.setPressed(false);
                        if (item == preRender.findClickTarget(x, y) && item.clickListener != null) {
                            playSoundEffect(SoundEffectConstants.CLICK);
                            item.clickListener.onClick(this);
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (pressedItem != null) {
                        pressedItem.setPressed(false);
                        pressedItem = null;
                    }
                    break;
                default:
                    break;
            }
            if (pressedItem != null) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
