/*
 * Computes the suggested size of a history thumbnail for ratio type 165 and writes it, together
 * with the screen size, into the view's ResponsiveSize. Other ratio types keep the measured size.
 * The width comes from a tablet column split, a responsive three-column phone layout, or the
 * screen's shorter side divided by a mode-dependent factor. The height is always 9/16 of the
 * width.
 */
package com.youku.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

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
import com.youku.resource.widget.YKImageView;

public class UcHistoryImageView extends YKImageView {

    public UcHistoryImageView(Context context) {
        super(context);
    }

    public UcHistoryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shared by all instances. Both values are -1 until the first computation, and both are
     * reloaded whenever the padding is still 0 or less.
     */
    public static int cachedPadding = -1;
    public static int cachedColumnSpacing = -1;

    @Override
    public void handleRatioType() {

        Context context = EvneLorUtils.getContextFromView(this);
        int ratio_type = this.ratio_type;
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        ResponsiveSize sizeInfo = this.responsiveSize;

        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        int suggestWidth = measuredWidth;
        int suggestHeight = measuredHeight;
        sizeInfo = sizeInfo == null ? new ResponsiveSize() : sizeInfo;

        if (UcHistoryImageView.cachedPadding <= 0) {
            UcHistoryImageView.cachedPadding = context.getResources().getDimensionPixelSize(R.dimen.dim_7);
            // The cast and unboxing require the style lookup to return a non-null Integer.
            UcHistoryImageView.cachedColumnSpacing = (Integer) PixelStyleParser.getInstance().getValue(context, "youku_column_spacing");
        }
        int padding = UcHistoryImageView.cachedPadding;
        int columnSpacing = UcHistoryImageView.cachedColumnSpacing;

        if (ratio_type == 165) {

            if (DeviceUtils.isTablet()) {
                int columnCount = ResponsiveLayout.scaleInt(context, 2);
                // Tablets split the width between the screen padding on each side into the scaled
                // column count.
                suggestWidth = MiscUtils.splitWidth(columnCount, -1, columnSpacing, (screenWidth - padding * 2), columnCount);

            } else if (ResponsiveIntelligence.isResponsiveSupported()) {
                int columnCount = ResponsiveLayout.scaleInt(context, 3);
                // Example: screenWidth 1080, padding 14, spacing 12 and 3 columns give (1080 - 28
                // - 24) / 3 = 342 with integer division, plus 14 + 1 = 357.
                suggestWidth = (screenWidth - padding * 2 - columnSpacing * (columnCount - 1)) / columnCount + padding + 1;

            } else {
                float gap = 3.2f;
                if (ServiceFacade.isElderModeInContext(context)) {
                    gap = 1.5f;
                } else if (ServiceFacade.isNeedChangeLayout()) {
                    gap = 2.2f;
                }
                // The shorter screen side keeps the width the same in both orientations. Example:
                // 1080, padding 14 and spacing 12 give 1080 - 42 - 36 = 1002, and 1002 / 3.2
                // truncates to 313. A smaller factor, as in elder mode, gives wider cells.
                suggestWidth = (int) ((Math.min(screenWidth, screenHeight) - 3 * padding - 3 * columnSpacing) / gap);
            }

            // Integer math, so 313 * 9 / 16 = 176.
            suggestHeight = suggestWidth * 9 / 16;
        }

        sizeInfo.suggestWidth = suggestWidth;
        sizeInfo.suggestHeight = suggestHeight;
        sizeInfo.screenWidth = screenWidth;
        sizeInfo.screenHeight = screenHeight;
    }
}
