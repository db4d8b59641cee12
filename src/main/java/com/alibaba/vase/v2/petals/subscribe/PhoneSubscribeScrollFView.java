/*
 * F-style card view that overlays text on the image instead of using the title widget. Setting a
 * title or subtitle hides the title widget, and the subtitle becomes the image's bottom-left text.
 * layoutSingleItem reverses this by showing the widget and clearing the overlay text. The
 * more-view alignment hooks are empty, so the more view keeps its layout position. Width uses the
 * same responsive or ratio-based formula as the E-style view.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.fold.util.DisplayUtils;
import vip.action.VipActionHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;

public class PhoneSubscribeScrollFView extends PhoneSubscribeScrollBaseView {

    public PhoneSubscribeScrollFView(View view) {
        super(view);
        if (this.imageView != null) {
            this.imageView.setFadeIn(false);
        }
    }

    @Override
    public void setSubtitleInfo(String title, int stringSize) {
        // The parent still receives the subtitle before the overlay copy is set on the image.
        super.setSubtitleInfo(title, stringSize);
        if (this.imageView != null) {
            this.imageView.setBottomLeftText(title);
        }
        if (this.titlesWidget != null) {
            DebugModule.hideView(this.titlesWidget);
        }
    }

    @Override
    public void setSummary(String summary, String summaryType) {
        // The summary goes onto the image itself through the VIP helper, not into the title area.
        VipActionHelper.applyBottomText(this.imageView, summary, summaryType);
    }

    @Override
    public void alignMoreViewTop() {
    }

    @Override
    public void realignMoreView() {
    }

    @Override
    public void resetMoreViewConstraints() {
    }

    @Override
    public int getItemWidth() {
        return renderView.getResources().getDisplayMetrics().widthPixels - dimenToPx(R.dimen.youku_margin_left) * 2;
    }
    @Override
    public int getTitleTopMargin() {
        return dimenToPx(R.dimen.dim_5);
    }

    @Override
    public void setTitleInfo(String title, int stringSize) {
        // The title is still written to the widget, so it is ready when layoutSingleItem shows the
        // widget again.
        this.titlesWidget.setTitleTextSize(stringSize);
        this.titlesWidget.setTitle(title);
        if (this.titlesWidget != null) {
            DebugModule.hideView(this.titlesWidget);
        }
    }

    @Override
    public int getItemHeight(int newWidth, int newHeight) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void layoutSingleItem(int newWidth, int newHeight) {
        // The base layout runs first; then the title widget is restored and the overlay text is
        // removed so the title is not shown twice.
        super.layoutSingleItem(newWidth, newHeight);
        if (this.titlesWidget != null) {
            DebugModule.showView(this.titlesWidget);
        }
        if (this.imageView != null) {
            this.imageView.setBottomLeftText(null);
        }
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
            // Same formula as the E view: 1080 wide, margin 36, spacing 18 and 3 columns give
            // 324+36+1=361.
            return (dimenToPx * 1) + ((screenWidth - (dimenToPx * 2)) - (dimenToPx2 * (scaleInt - 1))) / scaleInt + 1;
        } else {
            float ratio = ServiceFacade.isElderModeInContext(context) ? 1.5f : ServiceFacade.isNeedChangeLayout() ? 2.2f : 2.5f;
            return (int) ((Math.min(screenWidth, screenHeight) - dimenToPx - (dimenToPx2 * 2)) / ratio);
        }
    }
}
