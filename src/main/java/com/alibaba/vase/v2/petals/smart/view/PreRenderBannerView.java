/*
 * A Banner whose geometry comes from a precomputed ImageComponent instead of normal measurement.
 * setPreRenderImage copies the component's bounds, margins, padding and click listener onto the
 * view. Once a component is set, onMeasure reports the component's size and onLayout forces its
 * bounds. When the light_widget_assistant_view tag is present, measure first recomputes the height
 * for the given width and layout updates the component's position. A component marked GONE
 * collapses the view to zero size.
 */
package com.alibaba.vase.v2.petals.smart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.ui.helper.AppHelper;
import app.core.prerender.image.ImageComponent;

import com.alibaba.vase.customviews.recyclerView.widget.banner.Banner;
import com.hihonor.youku.video.R;

public class PreRenderBannerView extends Banner {
    /**
     * This stays null until setPreRenderImage receives a non-null component. While it is null, the
     * view measures and lays out as a plain Banner.
     */
    public ImageComponent preRender;

    public PreRenderBannerView(Context context) {
        super(context);
    }

    public PreRenderBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreRenderImage(ImageComponent preRender) {
        // A null component is ignored, and any component set earlier stays in place.
        if (preRender != null) {
            this.preRender = preRender;
            refresh();

            if (preRender.left != getLeft()
                    || preRender.top != getTop()
                    || preRender.right != getRight()
                    || preRender.bottom != getBottom()) {
                refresh();
                layout(preRender.left, preRender.top, preRender.right, preRender.bottom);
            }

            boolean measureChanged = false;
            int width = preRender.width;
            int height =  preRender.height;
            if (width != getMeasuredWidth() || height != getMeasuredHeight()) {
                measureChanged = true;
            }

            // setLayoutParams/setPadding already request a layout themselves
            boolean relayout = false;
            if (getParent() != null) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // Margins are synced only while the view is attached to a parent whose params
                // support margins; otherwise the component's margins are skipped.
                if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)layoutParams;
                    if (params.leftMargin != preRender.marginLeft
                            || params.topMargin != preRender.marginTop
                            || params.rightMargin != preRender.marginRight
                            || params.bottomMargin != preRender.marginBottom) {
                        params.leftMargin = preRender.marginLeft;
                        params.topMargin = preRender.marginTop;
                        params.rightMargin = preRender.marginRight;
                        params.bottomMargin = preRender.marginBottom;
                        setLayoutParams(params);
                        measureChanged = false;
                    }

                }
            }
            if (preRender.paddingLeft != getPaddingLeft()
                    || preRender.paddingRight != getPaddingRight()
                    || preRender.paddingTop != getPaddingTop()
                    || preRender.paddingBottom != getPaddingBottom()) {
                setPadding(preRender.paddingLeft, preRender.paddingTop, preRender.paddingRight, preRender.paddingBottom);
            } else {
                // requestLayout is issued only when the padding was unchanged and the measured
                // size differs. A margin change has already cleared measureChanged above, and
                // setPadding lays out by itself.
                relayout = measureChanged;
            }

            if (relayout) {
                requestLayout();
            }

            OnClickListener clickListener = preRender.clickListener;
            if (clickListener != null) {
                setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //针对预加载组件GONE状态的情况
        if (preRender != null && preRender.visibility == View.GONE) {
            // The view reports zero size without measuring any child, so the hidden component
            // takes no space.
            setMeasuredDimension(0, 0);
            return;
        }

        if (preRender == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            refresh();
            return;
        }

        Object preRenderObj = getTag(R.id.light_widget_assistant_view);
        if (preRenderObj != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The component derives its height from the offered width, and -1 means it gives none.
            // For example, width 1080, a -1 result and a height spec of 600 give 1080x600.
            int height = preRender.computeHeight(getContext(), width);
            if (height ==  -1) {
                height = MeasureSpec.getSize(heightMeasureSpec);
            }
            preRender.measuredWidth = width;
            preRender.measuredHeight = height;
            // measuredWidth and measuredHeight are written before updateLayout is called, so that
            // call sees this pass's size.
            preRender.updateLayout();
            refresh();
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i ++) {
            View view = getChildAt(i);
            // Every child is forced to exactly the component's width and height, whatever its own
            // layout params say.
            view.measure(MeasureSpec.makeMeasureSpec(preRender.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(preRender.height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(preRender.width, preRender.height);
        refresh();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //针对预加载组件GONE状态的情况
        if (preRender != null && preRender.visibility == View.GONE) {
            return;
        }

        Object preRenderObj = getTag(R.id.light_widget_assistant_view);
        if (preRenderObj != null) {
            int absoluteLeft = AppHelper.getAbsoluteLeft(PreRenderBannerView.this);
            int absoluteTop = AppHelper.getAbsoluteTop(PreRenderBannerView.this);
            if (preRender != null) {
                // The component receives the offsets AppHelper reports for this view, with zeros
                // for the other two arguments.
                preRender.setPosition(absoluteLeft, absoluteTop, 0, 0);
            }
        }
        if (preRender != null) {
            // The component's bounds override whatever the parent passed in, and super lays out
            // the children inside those overridden bounds.
            setLeft(preRender.left);
            setTop(preRender.top);
            setRight(preRender.right);
            setBottom(preRender.bottom);
        }
        super.onLayout(changed, getLeft(), getTop(), getRight(), getBottom());
    }

    public final void refresh() {
        // intentionally empty
    }
}
