package com.youku.light.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.core.prerender.image.ImageComponent;

import com.youku.resource.widget.YKImageView;

/**
 * An image view that sits in a pre-rendered card. It can skip the gray placeholder background
 * (the card draws its own), and can ask to be drawn over the pre-rendered content.
 */
public class YKPreRenderImageView extends YKImageView {
    private boolean skipDrawGray;
    private boolean forceDrawPreRender;

    public YKPreRenderImageView(Context context) {
        super(context);
    }

    public YKPreRenderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With skip set, no placeholder color is drawn behind a missing image. */
    public void setSkipDrawGray(boolean skip) {
        this.skipDrawGray = skip;
        if (skip) {
            super.setBgColor(0);
        }
    }

    @Override
    public void setBgColor(int color) {
        super.setBgColor(skipDrawGray ? 0 : color);
    }

    /**
     * Shows a pre-rendered image in this real view (a gif, which the card cannot animate): takes
     * its place in the card, its padding and click listener, and loads its url.
     */
    public void setPreRenderImage(ImageComponent image) {
        if (image == null) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = image.left;
            margins.topMargin = image.top;
            margins.width = image.width;
            margins.height = image.height;
            setLayoutParams(margins);
        } else if (params != null) {
            params.width = image.width;
            params.height = image.height;
            setLayoutParams(params);
        }
        setPadding(image.paddingLeft, image.paddingTop, image.paddingRight, image.paddingBottom);
        setVisibility(image.visibility);
        if (image.clickListener != null) {
            setOnClickListener(image.clickListener);
        }
        setImageUrl(image.imageUrl);
    }

    public void setForceDrawPreRender(boolean force) {
        this.forceDrawPreRender = force;
        invalidate();
    }

    /** Whether the view is drawn even while the card shows its pre-rendered content. */
    public boolean isForceDrawPreRender() {
        return forceDrawPreRender;
    }
}
