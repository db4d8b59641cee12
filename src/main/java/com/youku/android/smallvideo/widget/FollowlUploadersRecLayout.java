/*
 * Layout that always measures itself to exactly its parent's measured width and height, ignoring
 * the specs it is given.
 */
package com.youku.android.smallvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FollowlUploadersRecLayout extends EnabledConstraintLayout {
    /**
     * Set only while attached under a ViewGroup and cleared on detach. onMeasure reads it without
     * a check, so measuring needs it set.
     */
    public ViewGroup parentGroup;

    public FollowlUploadersRecLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FollowlUploadersRecLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowlUploadersRecLayout(Context context) {
        super(context);
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof ViewGroup) {
            this.parentGroup = (ViewGroup) getParent();
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.parentGroup = null;
    }

    @Override // android.view.View, androidx.constraintlayout.widget.ConstraintLayout
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are EXACTLY the parent's current measured size, whatever the passed
        // specs say.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.parentGroup.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.parentGroup.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
    }
}
