/*
 * Foldable variant of the E-style subscribe card view. The image has only its top corners rounded
 * and loads the URL without using ratioItem. getImageWidth derives a width from screen size,
 * margins and a ratio that depends on tablet style, elder mode and layout change.
 * layoutDefaultSize uses that width to give the image a 16:9 box pinned to the top of the parent.
 * It then stacks the title widget directly under the image and realigns the more view.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.log3.ViewUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.device.api.util.DeviceUtils;
import app.vip.center.ImageLoader;
import app.pip.state.ResponsiveLayout;

import com.hihonor.youku.video.R;

public class PhoneSubscribeScrollEFoldView extends PhoneSubscribeScrollEView {

    public PhoneSubscribeScrollEFoldView(View view) {
        super(view);
        // Top-left and top-right corners are rounded while the bottom corners stay square,
        // matching an image that sits above the title.
        this.imageView.setCorner(true, true, false, false);
        ViewUtils.setCornerRadius(this.imageView, 0);
    }

    @Override
    public void loadImage(String imgUrl, int ratioItem) {
        ImageLoader.load(this.imageView, imgUrl, false);
    }

    @Override
    public int getImageWidth() {
        Context context = getRenderView().getContext();
        int dimenToPx = dimenToPx(R.dimen.youku_margin_left);
        int dimenToPx2 = dimenToPx(R.dimen.youku_column_spacing);
        int screenWidth = DisplayUtils.getScreenWidth(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        float ratio = 2.2f;
        float available;
        if (DeviceUtils.isTabletStyle()) {
            // When responsive scaling maps 3 columns to anything other than 3, the width comes
            // from splitting the screen minus both side margins into 4 columns. This ignores elder
            // mode.
            if (ResponsiveLayout.scaleInt(context, 3) != 3) {
                return MiscUtils.splitWidth(4, -1, dimenToPx2, screenWidth - (dimenToPx * 2), 4);
            }
            if (ServiceFacade.isElderModeInContext(context)) {
                ratio = 1.5f;
            }
            // Tablets subtract both side margins and two spacings from the full screen width, then
            // divide by 2.2, or by 1.5 in elder mode.
            available = screenWidth - (dimenToPx * 2) - (dimenToPx2 * 2);
        } else {
            if (ServiceFacade.isElderModeInContext(context)) {
                ratio = 1.5f;
            } else if (!ServiceFacade.isNeedChangeLayout()) {
                ratio = 2.5f;
            }
            // Phones use the shorter screen side, so rotation does not change the width. For
            // example, a shorter side of 1080, margin 36 and spacing 18 give 1080-36-36=1008, and
            // 1008/2.5 = 403 px.
            available = Math.min(screenWidth, screenHeight) - dimenToPx - (dimenToPx2 * 2);
        }
        return (int) (available / ratio);
    }

    @Override
    public void layoutDefaultSize(int newWidth, int newHeight) {
        View view = this.renderView;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Layout is redone only when the requested width differs from the current one, so repeated
        // calls with the same width leave all params untouched.
        if (marginLayoutParams != null && marginLayoutParams.width != newWidth) {
            marginLayoutParams.width = newWidth;
            marginLayoutParams.height = newHeight;
            view.setLayoutParams(marginLayoutParams);
            this.imageView.setRatioType(167);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
            int imageWidth = getImageWidth();
            layoutParams.width = imageWidth;
            // Height is 9/16 of the width in integer pixels: 403 gives 226.
            layoutParams.height = (imageWidth * 9) / 16;
            // In ConstraintLayout params, 0 is the parent id and -1 clears a constraint. The image
            // is therefore pinned to the parent's start, end and top with no bottom anchor.
            layoutParams.endToEnd = 0;
            layoutParams.startToStart = 0;
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = -1;
            this.imageView.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.titlesWidget.getLayoutParams();
            layoutParams2.bottomToBottom = -1;
            layoutParams2.topToTop = -1;
            layoutParams2.endToEnd = 0;
            layoutParams2.startToStart = 0;
            // The title loses its own top and bottom anchors and is chained below the image with
            // zero gap.
            layoutParams2.topToBottom = this.imageViewId;
            layoutParams2.topMargin = 0;
            this.titlesWidget.setLayoutParams(layoutParams2);
            alignMoreViewTop();
        }
    }
}
