/*
 * G-style card view with image fade-in disabled. getImageWidth picks either a responsive column
 * width or a ratio of the shorter screen side. layoutDefaultSize uses that width to give the image
 * a 16:9 box at the top of the parent and stacks the title widget below it, spaced by the title
 * top margin and padding. Item height is WRAP_CONTENT regardless of input.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fold.util.DisplayUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;

import com.hihonor.youku.video.R;

public class PhoneSubscribeScrollGView extends PhoneSubscribeScrollBaseView {

    public PhoneSubscribeScrollGView(View view) {
        super(view);
        if (this.imageView != null) {
            this.imageView.setFadeIn(false);
        }
    }

    @Override
    public int getItemWidth() {
        return renderView.getResources().getDisplayMetrics().widthPixels - dimenToPx(R.dimen.youku_margin_left) * 2;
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
            // Integer division happens before the margin and the extra pixel are added: 1080 wide,
            // margin 36, spacing 18 and 3 columns give 972/3=324, then 361.
            return (dimenToPx * 1) + ((screenWidth - (dimenToPx * 2)) - (dimenToPx2 * (scaleInt - 1))) / scaleInt + 1;
        } else {
            // The divisor for non-elder mode with unchanged layout is 2.8 here, giving a narrower
            // image than the E view's 2.5: 1008/2.8 = 360 px against 403.
            float ratio = ServiceFacade.isElderModeInContext(context) ? 1.5f : ServiceFacade.isNeedChangeLayout() ? 2.2f : 2.8f;
            return (int) ((Math.min(screenWidth, screenHeight) - dimenToPx - (dimenToPx2 * 2)) / ratio);
        }
    }

    @Override
    public int getTitleTopMargin() {
        return dimenToPx(R.dimen.dim_5);
    }

    @Override
    public void layoutDefaultSize(int newWidth, int newHeight) {
        View view = this.renderView;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Nothing changes unless the requested width differs from the current one, so repeated
        // calls with the same width are no-ops.
        if (marginLayoutParams != null && marginLayoutParams.width != newWidth) {
            marginLayoutParams.width = newWidth;
            marginLayoutParams.height = newHeight;
            view.setLayoutParams(marginLayoutParams);
            this.imageView.setRatioType(164);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
            int imageWidth = getImageWidth();
            layoutParams.width = imageWidth;
            // For example, width 360 gives height 360*9/16 = 202.
            layoutParams.height = (imageWidth * 9) / 16;
            // A value of 0 targets the parent and -1 clears the anchor, pinning the image to the
            // parent's start, end and top.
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
            // The title is anchored under the image instead of to the parent's top or bottom. It
            // gets a top margin from getTitleTopMargin and no left margin.
            layoutParams2.topToBottom = this.imageViewId;
            layoutParams2.topMargin = getTitleTopMargin();
            layoutParams2.leftMargin = 0;
            this.titlesWidget.setLayoutParams(layoutParams2);
            // The top padding inside the widget is added on top of the margin above it.
            this.titlesWidget.setTitleTopPadding(getTitleTopPadding(this.renderView.getContext()));
            alignMoreViewTop();
        }
    }

    @Override
    public int getItemHeight(int newWidth, int newHeight) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
