/*
 * A FrameLayout whose bounds, measured size, margins and padding come from an ImageComponent
 * instead of from normal layout. setPreRenderImage copies the component's geometry onto the view
 * and requests a layout only when nothing else already has. It then loads the component's image
 * URL into the first child, which onFinishInflate stores as a YKImageView. onMeasure and onLayout
 * take their sizes and positions from the same component. When the light_widget_assistant_view tag
 * is set, the view's own measure spec and absolute position are fed back into the component.
 */
package com.alibaba.vase.v2.petals.openbox.prerender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.log3.ViewUtils;
import app.base.prerender.PreRender;
import app.core.prerender.image.ImageComponent;
import app.feed.util2.ImageUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

public class PreRenderFrameLayout extends FrameLayout {
    /**
     * Twice the resource_size_1 dimension, taken off both sizes each child is measured with. For a
     * 2px dimension it is 4px, so a 100×60 component gives 96×56 children.
     */
    public int doubleSizeOffset;
    public ImageComponent preRender;
    public YKImageView imageView;

    public PreRenderFrameLayout(Context context) {
        this(context, null);
    }

    public PreRenderFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreRenderFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        doubleSizeOffset = getResources().getDimensionPixelSize(R.dimen.resource_size_1)<<1;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must put a YKImageView at child 0, or this cast throws; without inflation
        // from XML imageView stays null.
        imageView = (YKImageView) getChildAt(0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // A GONE component skips layout, matching the zero size onMeasure gives it.
        if (preRender != null && preRender.visibility == View.GONE) {
            return;
        }
        Object tag = getTag(R.id.light_widget_assistant_view);
        if (tag != null) {
            // With the tag set, the component is moved to this view's absolute left and top before
            // its bounds are read below.
            l = ViewUtils.getAbsoluteLeft(this);
            t = ViewUtils.getAbsoluteTop(this);
            if (preRender != null) {
                preRender.setPosition(l, t, 0, 0);
            }
        }
        if(preRender!=null) {
            // The component's bounds replace the ones the parent passed in and are written onto
            // the view, so getLeft and the others return them.
            l = preRender.left;
            t = preRender.top;
            r = preRender.right;
            b = preRender.bottom;
            setLeft(l);
            setTop(t);
            setRight(r);
            setBottom(b);
        }
        super.onLayout(changed, getLeft(), getTop(), getRight(), getBottom());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (preRender != null && preRender.visibility == View.GONE) {
            setMeasuredDimension(0, 0);
            return;
        }
        if(preRender==null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthSize = 0;
        int heightSize = 0;
        boolean isDetail = (getTag(R.id.light_widget_assistant_view) != null);
        if (isDetail) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // The width comes from the parent's spec and the height from the component for that
            // width. A result of -1 falls back to the spec's height.
            heightSize = preRender.computeHeight(getContext(), widthSize);
            if (heightSize == -1) {
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
            }
            preRender.measuredWidth = widthSize;
            preRender.measuredHeight = heightSize;
            // The sizes are written into the component and updateLayout is called before its width
            // and height are read below.
            preRender.updateLayout();
        }
        final int count = getChildCount();

        int maxWidth = 0;
        int maxHeight = 0;

        PreRender ip = preRender;
        maxWidth = ip.width;
        maxHeight = ip.height;
        // The view takes the component's width and height whatever the specs asked for.
        setMeasuredDimension(maxWidth, maxHeight);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(preRender.width-doubleSizeOffset, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(preRender.height-doubleSizeOffset, MeasureSpec.EXACTLY));
        }
    }

    public void setPreRenderImage(ImageComponent preRender) {
        // A null component is ignored and the previous one stays in place.
        if(preRender == null) {
            return;
        }
        this.preRender = preRender;
        boolean needRequestLayout = false;
        // Differing bounds are applied at once through layout(), without waiting for a layout
        // pass.
        if(this.preRender.left !=getLeft() || this.preRender.top !=getTop() || this.preRender.right !=getRight() || this.preRender.bottom !=getBottom()) {
            layout(this.preRender.left, this.preRender.top, this.preRender.right, this.preRender.bottom);
        }

        if(this.preRender.width != getMeasuredWidth() || this.preRender.height != getMeasuredHeight()) {
            // A size change needs a new pass, unless a margin or padding update below already
            // requests one.
            needRequestLayout = true;
        }
        if(getParent()!=null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if(layoutParams!=null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // Margins are synced only when the view is attached and has MarginLayoutParams.
                if(marginLayoutParams.leftMargin !=this.preRender.marginLeft
                        || marginLayoutParams.topMargin !=this.preRender.marginTop
                        || marginLayoutParams.rightMargin !=this.preRender.marginRight
                        || marginLayoutParams.bottomMargin !=this.preRender.marginBottom) {
                    marginLayoutParams.leftMargin = this.preRender.marginLeft;
                    marginLayoutParams.topMargin = this.preRender.marginTop;
                    marginLayoutParams.rightMargin = this.preRender.marginRight;
                    marginLayoutParams.bottomMargin = this.preRender.marginBottom;
                    // setLayoutParams already requests a layout
                    setLayoutParams(marginLayoutParams);
                    needRequestLayout = false;
                }
            }
        }

        if(this.preRender.paddingLeft !=getPaddingLeft()||
                this.preRender.paddingRight !=getPaddingRight()||
                this.preRender.paddingTop !=getPaddingTop()||
                this.preRender.paddingBottom !=getPaddingBottom()) {
            // setPadding already requests a layout
            setPadding(this.preRender.paddingLeft, this.preRender.paddingTop, this.preRender.paddingRight, this.preRender.paddingBottom);
            needRequestLayout = false;
        }

        if(needRequestLayout){
            requestLayout();
        }
        // The image URL is loaded on every call, even when no geometry changed.
        ImageUtils.loadImage(imageView, preRender.imageUrl, null);
    }
}
