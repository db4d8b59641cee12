/*
 * Splits a layout's clicks between a tagged sub-rectangle and the rest. onTouchEvent notes on
 * ACTION_DOWN whether the press fell inside tagBounds, and the later onClick sends the click to
 * tagClickListener or clickListener. Both setters register this object as the real listener, so a
 * subclass only has to keep tagBounds and isTag current.
 */
package com.youku.vip.view.cover;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.youku.vip.view.RadiusFrameLayout;

public class TagClickLayout extends RadiusFrameLayout implements View.OnClickListener {

    // 用于点击标记的区域
    public RectF tagBounds;
    // 标记是否接受
    public boolean isTag;
    public OnClickListener clickListener;
    public OnClickListener tagClickListener;

    public boolean tagPressed;

    public TagClickLayout(Context context) {
        this(context, null);
    }

    public TagClickLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        if (tagPressed && tagClickListener != null) {
            // The tag listener receives null, not the view.
            tagClickListener.onClick(null);
        } else if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // tagPressed changes only on a press while tagging is on and a tag listener and bounds
        // exist; otherwise it keeps its earlier value.
        if (isTag && event.getAction() == MotionEvent.ACTION_DOWN && tagClickListener != null && tagBounds != null) {
            final float x = event.getX();
            final float y = event.getY();
            if (tagBounds.contains(x, y)) {
                tagPressed = true;
            } else {
                tagPressed = false;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setIsTag(boolean isTag) {
        this.isTag = isTag;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(this);
        clickListener = listener;
    }

    public void setTagClickListener(OnClickListener listener) {
        super.setOnClickListener(this);
        tagClickListener = listener;
    }
}
