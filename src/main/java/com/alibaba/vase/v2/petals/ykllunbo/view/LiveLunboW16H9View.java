/*
 * Lays out a horizontally paging live banner inside a card. The constructor finds the banner,
 * indicator and background views, sets the indicator dot radii to 0, and sizes the banner to 16:9
 * with page margins chosen by screen class. When the pager's inner FlingRecyclerView reports a
 * responsive size change, setResponsiveSize recomputes width, height and margins for fold, pad and
 * tablet-landscape cases. Presenters reach the banner and indicator through getters and set the
 * background image by URL.
 */
package com.alibaba.vase.v2.petals.ykllunbo.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.abtest.api.device.helper.AdStatsReporter;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import live.v0.config.ChannelConfig;
import app.vip.center.ImageLoader;
import app.responsive.callback.ResponsiveListener;
import app.responsive.callback.ResponsiveSize;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.vase.customviews.recyclerView.widget.banner.Banner;
import com.alibaba.vase.customviews.recyclerView.widget.banner.config.IndicatorConfig;
import com.alibaba.vase.customviews.recyclerView.widget.banner.indicator.BaseIndicator;
import com.alibaba.vase.customviews.recyclerView.widget.viewpager.FlingRecyclerView;
import com.alibaba.vase.v2.petals.ykllunbo.contract.LiveLunboW16H9Contract$Presenter;
import com.alibaba.vase.v2.petals.ykllunbo.contract.LiveLunboW16H9Contract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;

public class LiveLunboW16H9View extends AbsView<LiveLunboW16H9Contract$Presenter> implements LiveLunboW16H9Contract$View<LiveLunboW16H9Contract$Presenter> {
    /**
     * Paging carousel, sized in the constructor and again by setResponsiveSize; getBanner hands
     * this same instance to the presenter.
     */
    public Banner banner;
    public TUrlImageView backgroundImage;
    public BaseIndicator indicator;

    public LiveLunboW16H9View(View view) {
        super(view);
        // With no view or no context the constructor stops here, and all three fields stay null.
        if (view == null || view.getContext() == null) {
            return;
        }
        this.banner = (Banner) view.findViewById(R.id.live_rv);
        this.indicator = (BaseIndicator) view.findViewById(R.id.live_indicator);
        IndicatorConfig indicatorConfig = this.indicator.getIndicatorConfig();
        if (indicatorConfig != null) {
            // Both normal and selected dots get radius 0; the config is changed only when the
            // indicator supplies one.
            indicatorConfig.normalRadius = 0;
            indicatorConfig.selectedRadius = 0;
        }
        this.backgroundImage = (TUrlImageView) view.findViewById(R.id.live_bg);
        // The side margin comes from the shared left-margin dimension, falling back to 15dp
        // converted to pixels when resources are missing.
        int dimensionPixelSize = view.getContext().getResources() != null ? view.getContext().getResources().getDimensionPixelSize(R.dimen.youku_margin_left) : DisplayUtils.dp2px(view.getContext(), 15.0f);
        int screenWidth = DisplayUtils.getScreenWidth(view.getContext());
        // 16:9 banner: 200dp high by default, on large screens sized from the screen width instead
        int bannerHeight = DisplayUtils.dp2px(view.getContext(), 200.0f);
        int bannerWidth = (int) ((((float) bannerHeight) * 16.0f) / 9.0f);
        // Large-screen example: a screenWidth of 2000 px gives bannerWidth (int)(2000*0.752)=1504
        // and bannerHeight 1504*9/16=846.
        if (AdStatsReporter.isLargeScreen(view.getContext())) {
            bannerWidth = (int) (((float) screenWidth) * 0.752f);
            bannerHeight = (int) (((float) (bannerWidth * 9)) / 16.0f);
        }
        // The second argument leaves room for the margin and one page: with screenWidth 2000,
        // margin 45 and width 1504 it is 2000-45-1504=451. Only large screens also get a leading
        // margin.
        if (AdStatsReporter.isLargeScreen(view.getContext())) {
            this.banner.setPageMargins(dimensionPixelSize, (screenWidth - dimensionPixelSize) - bannerWidth);
        } else {
            this.banner.setPageMargins(0, (screenWidth - dimensionPixelSize) - bannerWidth);
        }
        ViewGroup.LayoutParams layoutParams = this.banner.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) layoutParams;
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                // The left inset is applied only when responsive layout is supported; height takes
                // the computed value and width -1 (MATCH_PARENT) fills the parent.
                constraintParams.leftMargin = dimensionPixelSize;
            }
            constraintParams.height = bannerHeight;
            constraintParams.width = -1;
            this.banner.setLayoutParams(constraintParams);
        } else {
            // Any other parent type gets fresh params, so existing margins are not carried over.
            this.banner.setLayoutParams(new ViewGroup.LayoutParams(-1, bannerHeight));
        }
        // The listener is registered only when the ViewPager2's first child is a
        // FlingRecyclerView; otherwise nothing here ever triggers setResponsiveSize.
        if (this.banner.getViewPager2() != null && this.banner.getViewPager2().getChildCount() > 0 && (this.banner.getViewPager2().getChildAt(0) instanceof FlingRecyclerView)) {
            ((FlingRecyclerView) this.banner.getViewPager2().getChildAt(0)).setOnResponsiveListener(new ResponsiveListener() {
                @Override
                public void onResponsive(ResponsiveSize responsiveSize) {
                    LiveLunboW16H9View.this.setResponsiveSize();
                }
            });
        }
    }

    // Re-sizes the banner after a screen size change
    private void setResponsiveSize() {
        // Does nothing unless responsive layout is supported and the render view exists.
        if (ResponsiveIntelligence.isResponsiveSupported() && getRenderView() != null) {
            Context context = getRenderView().getContext();
            if (context == null || context.getResources() == null) {
                return;
            }
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.youku_margin_left);
            int screenWidth = DisplayUtils.getScreenWidth(context);
            // Tablets in landscape may use the real screen width when the remote switch allows it
            if (DeviceUtils.isTablet(context) && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                IRemoteConfig iRemoteConfig = Dsl.getService(IRemoteConfig.class);
                boolean fixScreenWidth = false;
                if (iRemoteConfig != null) {
                    fixScreenWidth = iRemoteConfig.getBoolean("live_platform_issues", "fixScreenWidthIssue", true);
                }
                // The real width is used only if the remote switch is on (default true, false when
                // the service is absent) and it is wider than the reported width.
                int realScreenWidth = fixScreenWidth ? DisplayUtils.getRealScreenWidth(context) : 0;
                if (realScreenWidth > screenWidth) {
                    screenWidth = realScreenWidth;
                }
            }
            int bannerHeight = DisplayUtils.dp2px(context, 200.0f);
            int bannerWidth = (int) ((((float) bannerHeight) * 16.0f) / 9.0f);
            // Fold devices get the 0.752-of-screen width only when the fold-change switch is on;
            // otherwise they keep the 200dp-based 16:9 size.
            if (ChannelConfig.isChangeFoldEnabled() && AdStatsReporter.isFoldScreen(context)) {
                bannerWidth = (int) (((float) screenWidth) * 0.752f);
                bannerHeight = (int) (((float) (bannerWidth * 9)) / 16.0f);
            }
            // Fold screens keep the trailing-gap rule. With the fold/pad switch on, pads centre
            // the page and other devices go edge to edge. When neither applies, the margins set
            // earlier stay.
            if (AdStatsReporter.isFoldScreen(context)) {
                this.banner.setPageMargins(0, (screenWidth - dimensionPixelSize) - bannerWidth);
            } else if (ChannelConfig.isAdaptFoldAndPadEnabled()) {
                if (AdStatsReporter.isPadScreen(context)) {
                    // Example: screenWidth 2000, bannerWidth 1066 and margin 45 give
                    // (2000-1066-45)/2=444 on both sides.
                    int sideMargin = ((screenWidth - bannerWidth) - dimensionPixelSize) / 2;
                    this.banner.setPageMargins(sideMargin, sideMargin);
                } else {
                    // Zeroing the margin makes the left and right insets below 0. Height becomes
                    // 6/16 of the width, so a width of 1080 px gives 405.
                    dimensionPixelSize = 0;
                    bannerHeight = (int) (((float) (screenWidth * 6)) / 16.0f);
                    this.banner.setPageMargins(0, 0);
                }
            }
            ViewGroup.LayoutParams layoutParams = this.banner.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) layoutParams;
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    constraintParams.leftMargin = dimensionPixelSize;
                    constraintParams.rightMargin = dimensionPixelSize;
                }
                if (ChannelConfig.isAdaptFoldAndPadEnabled() && DeviceUtils.isTablet(context)) {
                    // 2.666... is 16/6, the same proportion as the 6/16 height used above; the top
                    // margin is 5 px.
                    constraintParams.dimensionRatio = String.valueOf(2.6666666666666665d);
                    constraintParams.setMargins(0, 5, 0, 0);
                }
                constraintParams.height = bannerHeight;
                constraintParams.width = -1;
                this.banner.setLayoutParams(constraintParams);
                // Returning here skips the fallback that would replace the constraint params.
                return;
            }
            this.banner.setLayoutParams(new ViewGroup.LayoutParams(-1, bannerHeight));
        }
    }

    @Override
    public BaseIndicator getIndicator() {
        return this.indicator;
    }

    @Override
    public void setCardBackground(String imageUrl) {
        // The image goes into the live_bg view found in the constructor.
        ImageLoader.load(this.backgroundImage, imageUrl, false);
    }

    @Override
    public Banner getBanner() {
        return this.banner;
    }

    @Override
    public void onLandscapeChanged() {
    }
}
