/*
 * Card view for the E-style subscribe scroll with image fade-in disabled. Its sizes come from
 * display metrics and margin dimensions, and item height is always WRAP_CONTENT whatever size is
 * passed.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.fold.util.DisplayUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.style.PixelStyleParser;

import com.hihonor.youku.video.R;

public class PhoneSubscribeScrollEView extends PhoneSubscribeScrollBaseView {

    public PhoneSubscribeScrollEView(View view) {
        super(view);
        if (this.imageView != null) {
            this.imageView.setFadeIn(false);
        }
    }

    @Override
    public int getItemWidth() {
        // Full display width minus the youku_margin_left value on both sides, read through the
        // pixel style parser rather than a dimen resource.
        return renderView.getResources().getDisplayMetrics().widthPixels - PixelStyleParser.getPixelValue("youku_margin_left") * 2;
    }

    @Override
    public int getTitleTopMargin() {
        return dimenToPx(DeviceUtils.isTablet() ? R.dimen.dim_6 : R.dimen.dim_5);
    }

    @Override
    public int getImageWidth() {
        Context context = getRenderView().getContext();
        int dimenToPx = dimenToPx(R.dimen.youku_margin_left);
        int dimenToPx2 = dimenToPx(R.dimen.youku_column_spacing);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            int scaleInt = ResponsiveLayout.scaleInt(context, 3);
            // The responsive path splits the width between the margins into scaleInt columns with
            // spacing between them, then adds one margin and one pixel. For example, width 1080,
            // margin 36, spacing 18 and 3 columns give (1080-72-36)/3=324, then 324+36+1=361.
            return (dimenToPx * 1) + ((screenWidth - (dimenToPx * 2)) - (dimenToPx2 * (scaleInt - 1))) / scaleInt + 1;
        } else {
            // Elder mode divides by 1.5, layout change by 2.2, and anything else by 2.5, so elder
            // mode yields the widest image.
            float ratio = ServiceFacade.isElderModeInContext(context) ? 1.5f : ServiceFacade.isNeedChangeLayout() ? 2.2f : 2.5f;
            return (int) ((Math.min(screenWidth, screenHeight) - dimenToPx - (dimenToPx2 * 2)) / ratio);
        }
    }

    @Override
    public int getItemHeight(int newWidth, int newHeight) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

}
