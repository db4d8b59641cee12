package com.youku.live.widgets.dom;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.live.widgets.model.template.WidgetAttributesModel;

/**
 * Lays its children out by the sizes and margins of their template models: a child with
 * {@link LayoutParams} takes the model of the current orientation (a in portrait, b in landscape)
 * and gets its size and margins from it. Values are in design units: unit "pt" is
 * density-independent points, any other unit is multiplied by the params' scale (by default the px
 * of one of the 750 design units across the screen).
 */
public class CSSLayout extends FrameLayout {

    public CSSLayout(Context context) {
        super(context);
    }

    public CSSLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean portrait = getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).apply(portrait);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /** Model of the portrait layout. */
        public WidgetAttributesModel.OrientationModel a;
        /** Model of the landscape layout. */
        public WidgetAttributesModel.OrientationModel b;
        /** Model in force: a or b, as the orientation was at the last layout. */
        public WidgetAttributesModel.OrientationModel orientation;
        /** Height in px; when above 0 it replaces the model's height. */
        public int c;
        /** px of one design unit. */
        public float scale = Resources.getSystem().getDisplayMetrics().widthPixels / 750f;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        final void apply(boolean portrait) {
            WidgetAttributesModel.OrientationModel model = portrait ? a : b;
            if (model == null) {
                model = portrait ? b : a;
            }
            if (model != null) {
                orientation = model;
            }
            model = orientation;
            if (model == null) {
                return;
            }
            WidgetAttributesModel.DimensionsModel dimensions = model.dimensions;
            if (dimensions != null && dimensions.w != null) {
                width = toPx(model, dimensions.w);
            }
            if (c > 0) {
                height = c;
            } else if (dimensions != null && dimensions.h != null) {
                height = toPx(model, dimensions.h);
            }
            WidgetAttributesModel.MarginModel margin = model.margin;
            if (margin != null) {
                if (margin.t != null) {
                    topMargin = toPx(model, margin.t);
                }
                if (margin.b != null) {
                    bottomMargin = toPx(model, margin.b);
                }
                if (margin.l != null) {
                    leftMargin = toPx(model, margin.l);
                }
                if (margin.r != null) {
                    rightMargin = toPx(model, margin.r);
                }
            }
        }

        private int toPx(WidgetAttributesModel.OrientationModel model, int value) {
            if ("pt".equals(model.unit)) {
                return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
            }
            return Math.round(value * scale);
        }
    }
}
