/*
 * Sizes the "more" cell to the same width and height as a history thumbnail, whatever the parent
 * offers. The width comes from a tablet column split, a responsive three-column phone layout, or
 * the screen's shorter side divided by a mode-dependent factor. The height is 9/16 of that width.
 * The result is stored in sizeInfo and in the measuredWidth and measuredHeight fields. The
 * children are then measured again with exact specs, so the layout's final measured size equals
 * the computed one.
 */
package com.youku.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.evnelor.util.EvneLorUtils;
import app.responsive.callback.ResponsiveSize;
import app.style.PixelStyleParser;
import app.fold.util.DisplayUtils;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;

public class  UcHistoryMoreLayout extends FrameLayout {

    public UcHistoryMoreLayout(Context context) {
        super(context);
    }

    public UcHistoryMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UcHistoryMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These caches are separate from the thumbnail view's, but they load the same dimension
     * resource and style key, so both views compute matching sizes.
     */
    public static int cachedPadding = -1;
    public static int cachedColumnSpacing = -1;

    public ResponsiveSize sizeInfo = new ResponsiveSize();
    public int measuredWidth;
    public int measuredHeight;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass is overridden below. The local measured sizes read from it are replaced
        // before they are used.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // Clears the values left over from the previous pass before the new ones are written.
        sizeInfo.reset();
        Context context =EvneLorUtils.getContextFromView(this);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        ResponsiveSize sizeInfo = this.sizeInfo;

        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        int suggestWidth;
        int suggestHeight;
        sizeInfo = sizeInfo == null ? new ResponsiveSize() : sizeInfo;

        if (UcHistoryMoreLayout.cachedPadding <= 0) {
            UcHistoryMoreLayout.cachedPadding = context.getResources().getDimensionPixelSize(R.dimen.dim_7);
            // The cast and unboxing require the style lookup to return a non-null Integer.
            UcHistoryMoreLayout.cachedColumnSpacing = (Integer) PixelStyleParser.getInstance().getValue(context, "youku_column_spacing");
        }
        int padding = UcHistoryMoreLayout.cachedPadding;
        int columnSpacing = UcHistoryMoreLayout.cachedColumnSpacing;

        if (DeviceUtils.isTablet()) { //平板分2列
            int columnCount = ResponsiveLayout.scaleInt(context, 2);
            suggestWidth = MiscUtils.splitWidth(columnCount, -1, columnSpacing, (screenWidth - padding * 2), columnCount);
        } else if (ResponsiveIntelligence.isResponsiveSupported()) {//分3列
            int columnCount = ResponsiveLayout.scaleInt(context, 3);
            // Same formula as the thumbnail. With screen width 1080, padding 14, spacing 12 and 3
            // columns, the cell is 357 px wide.
            suggestWidth = (screenWidth - padding * 2 - columnSpacing * (columnCount - 1)) / columnCount + padding + 1;
        } else {
            float gap = 3.2f;
            if (ServiceFacade.isElderModeInContext(context)) {
                gap = 1.5f;
            } else if (ServiceFacade.isNeedChangeLayout()) {
                gap = 2.2f;
            }
            // Example in elder mode: (1080 - 42 - 36) / 1.5 = 668, so the height below is 668 * 9
            // / 16 = 375 with integer division.
            suggestWidth = (int) ((Math.min(screenWidth, screenHeight) - 3 * padding - 3 * columnSpacing) / gap);
        }
        suggestHeight = suggestWidth * 9 / 16;


        sizeInfo.suggestWidth = suggestWidth;
        sizeInfo.suggestHeight = suggestHeight;
        sizeInfo.screenWidth = screenWidth;
        sizeInfo.screenHeight = screenHeight;

        ResponsiveSize outSizeInfo = this.sizeInfo;
        // The chained assignment updates both the local and the field, so callers can read the
        // computed size after measuring.
        measuredWidth = this.measuredWidth = outSizeInfo.suggestWidth;
        measuredHeight = this.measuredHeight = outSizeInfo.suggestHeight;

        // EXACTLY specs make FrameLayout measure each child against the computed size and set this
        // view's own measured size to it, replacing the first pass.
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }
}
