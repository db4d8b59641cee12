/*
 * A LinearLayout that can force its own size from a ratio type. When the YKImageView picRatio
 * attribute or setRatioType gives a nonzero type, onMeasure first takes the size the parent
 * offers. It passes that size, with the margin and column spacing, to
 * ImageLoader.calculateRatioSize, then measures the children at exactly the suggested width and
 * height. The constructor that takes attributes also loads spacing and margin from
 * PixelStyleParser and, unless the roundCorner attribute is false, clips the layout to a rounded
 * outline.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import app.responsive.callback.ResponsiveSize;
import app.main.ui.theme.ImageLoader;
import app.style.PixelStyleParser;

import com.hihonor.youku.video.R;

public class YKRatioLinearLayout extends LinearLayout {
    public boolean roundCorner;
    public int ratioType;
    public int columnSpacing;
    public int margin;
    public int measuredWidth;
    public int measuredHeight;
    /**
     * Reused as the output of every ratio measure instead of allocating inside onMeasure; it is
     * reset before each fill.
     */
    public ResponsiveSize ratioResult = new ResponsiveSize();

    /**
     * Without attributes ratioType stays 0, so measuring falls through to plain LinearLayout
     * behaviour and no rounded clip is installed.
     */
    public YKRatioLinearLayout(Context context) {
        super(context);
    }

    public YKRatioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.YKImageView, 0, 0);
            ratioType = a.getInt(R.styleable.YKImageView_picRatio, 0);
            // Spacing and margin come from the pixel style table, not the attribute set, and only
            // matter later as inputs to the ratio calculation.
            columnSpacing = (Integer) PixelStyleParser.getInstance().getValue(getContext(), "youku_column_spacing");
            margin = (Integer) PixelStyleParser.getInstance().getValue(getContext(), "youku_margin_right");
            // roundCorner may be a reference to a boolean resource or a literal: a nonzero
            // resource id means a reference, resolved through getResources, otherwise the literal
            // is read, defaulting to true when absent.
            if (a.getResourceId(R.styleable.YKImageView_roundCorner, 0) != 0) {
                roundCorner = getResources().getBoolean(a.getResourceId(R.styleable.YKImageView_roundCorner, 0));
            } else {
                roundCorner = a.getBoolean(R.styleable.YKImageView_roundCorner, true);
            }

            if (roundCorner)
                clipRoundCorner(this, getResources().getDimensionPixelOffset(R.dimen.yk_img_round_radius), 1f);
            a.recycle();
        }
    }

    /**
     * A null view or negative radius leaves the view untouched; zero turns clipping off but still
     * installs the provider; a positive radius clips children to the rounded rect. The outline is
     * rebuilt from the view's current width and height whenever it is requested, so it follows
     * resizes, and a negative alpha leaves the outline alpha as it was.
     */
    public void clipRoundCorner(final View view, final int radius, final float alpha) {
        if (view == null || radius < 0)
            return;
        if (radius > 0) {
            view.setClipToOutline(true);
        } else {
            view.setClipToOutline(false);
        }

        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (alpha >= 0.0F) outline.setAlpha(alpha);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    public int getColumnSpacing() {
        return columnSpacing;
    }

    public int getMargin() {
        return margin;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ratio path, e.g. an EXACTLY offer of 1080 by 600: getDefaultSize yields 1080 and 600 (an
        // unspecified spec would give 0), which become the provisional measured size read back
        // below, and the calculator's suggested pair then fixes both dimensions as EXACTLY specs
        // for the children.
        if (ratioType != 0) {
            int minW = getDefaultSize(0, widthMeasureSpec);
            int minH = getDefaultSize(0, heightMeasureSpec);
            setMeasuredDimension(minW, minH);
            ratioResult.reset();
            ImageLoader.calculateRatioSize(getContext(), ratioType, getMeasuredWidth(), getMeasuredHeight(), margin, columnSpacing, ratioResult);
            measuredWidth = ratioResult.suggestWidth;
            measuredHeight = ratioResult.suggestHeight;
            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        } else {
            // These record the measured size left by the previous pass, because super.onMeasure
            // has not yet run in this call.
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setRatioType(int ratioType) {
        this.ratioType = ratioType;
    }
}
