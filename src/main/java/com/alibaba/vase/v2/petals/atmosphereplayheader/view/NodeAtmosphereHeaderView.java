/*
 * Renders the header card. The constructor looks up the background image, logo, title, subtitle
 * and video container once, and the presenter then calls the setters and adjustLayout.
 * adjustLayout sizes views from the screen width through setViewSize, with separate formulas for
 * pad, phone and non-tablet cases. Texts and images fall back to hidden views or default colors
 * when their input is empty.
 */
package com.alibaba.vase.v2.petals.atmosphereplayheader.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.feed.util.ImageUrlCache;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import common.base.screen.adapt.layout.util.AdStatsReporter;
import app.style.PixelStyleParser;
import app.log3.ColorParser;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.atmosphereplayheader.contract.NodeAtmosphereHeaderContract$Presenter;
import com.alibaba.vase.v2.petals.atmosphereplayheader.contract.NodeAtmosphereHeaderContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;

public class NodeAtmosphereHeaderView extends AbsView<NodeAtmosphereHeaderContract$Presenter> implements NodeAtmosphereHeaderContract$View<NodeAtmosphereHeaderContract$Presenter> {

    /**
     * 背景图。默认是占位颜色。
     */
    public TUrlImageView backgroundImg;
    /**
     * Visible only while setLogo receives a non-empty URL.
     */
    public TUrlImageView logoImg;

    /**
     * 顶部文字
     */
    public TextView titleView;

    /**
     * 底部文字
     */
    public TextView subtitleView;
    public ViewGroup videoContainer;

    public NodeAtmosphereHeaderView(View view) {
        super(view);
        backgroundImg = view.findViewById(R.id.background_img);
        logoImg = view.findViewById(R.id.logo);
        titleView = view.findViewById(R.id.title);
        subtitleView = view.findViewById(R.id.subtitle);
        videoContainer = view.findViewById(R.id.feed_video_layout);
    }

    @Override
    public void adjustLayout(boolean displayInChannel) {
        // On tablet-class screens both the video container and the background are sized. A tablet
        // that is neither pad nor phone only gets the FIT_XY scale type.
        if (AdStatsReporter.isTablet(renderView.getContext())) {
            int screenWidth = DisplayUtils.getScreenWidth(renderView.getContext());
            final int marginLeft = PixelStyleParser.getPixelValue("youku_margin_left");
            if (DeviceUtils.isPad(renderView.getContext())) {
                // Video width is the smaller of the screen minus both side margins and
                // screenWidth*407*1.1/698. For example, width 1000 with a 20 px margin gives
                // min(960, 641.4) = 641, and the height is then 641*9/16 = 360.
                int videoWidth = (int) (Math.min(screenWidth - marginLeft * 2, screenWidth * 407.0f * 1.1f / 698.f));
                int videoHeight = (int) (videoWidth * 9.0f / 16.0f);
                setViewSize(videoContainer, videoWidth, videoHeight);
                //推荐位置图片高度=求得的视频高度+视频top+bottom
                videoHeight = (int) (MiscUtils.interpolate(screenWidth, 87, 768, videoHeight) + DimenUtils.getDimenPixels(R.dimen.resource_size_60));
                // The background spans the full screen width. Its height is the interpolated video
                // height plus a fixed dimension.
                setViewSize(backgroundImg, screenWidth, videoHeight);
            } else if (DeviceUtils.isPhone(renderView.getContext())) {
                // Beyond the toPx(768) threshold the width is pinned at toPx(645). Below it the
                // width scales by 645/768, so a 768 px screen gives 645 px, and the height is
                // again 9/16 of the width.
                int videoWidth = screenWidth > AdStatsReporter.toPx(768) ? AdStatsReporter.toPx(645) : (int) (screenWidth * 645.f / 768.f);
                int videoHeight = (int) (videoWidth * 9.0f / 16.0f);
                setViewSize(videoContainer, videoWidth, videoHeight);
                //推荐位置图片高度=求得的视频高度+视频top+bottom
                videoHeight = (int) (MiscUtils.interpolate(screenWidth, 87, 768, videoHeight) + DimenUtils.getDimenPixels(R.dimen.resource_size_60));
                setViewSize(backgroundImg, screenWidth, videoHeight);
            }
            backgroundImg.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            int screenWidth = DisplayUtils.getScreenWidth(renderView.getContext());
            // On non-tablet screens height = screenWidth*a/375. A 1080 px screen gives 987 in a
            // channel (a=343) and 1131 elsewhere (a=393).
            final int a = displayInChannel ? 343 : 393;
            final int height = (int) (screenWidth * a * 1.0f / 375.0f);
            setViewSize(backgroundImg, screenWidth, height);
            backgroundImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }


    @Override
    public void setBackground(String image, String color) {
        // A non-empty image clears the placeholder color and loads the resolved URL. Otherwise the
        // image is cleared and the given color is shown, with a fixed fallback when the color
        // cannot be parsed.
        if (!TextUtils.isEmpty(image)) {
            backgroundImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            backgroundImg.setBackgroundColor(Color.TRANSPARENT);
            DebugModule.setHomeDefaultImage(backgroundImg, ImageUrlCache.resolveUrl(image));
        } else {
            backgroundImg.setImageUrl(null);
            backgroundImg.setBackgroundColor(ColorParser.parseColor(color, -1776412));
        }
    }

    @Override
    public void setTextColor(String color) {
        // One parsed color, white on failure, is applied to both texts, and missing text views are
        // skipped.
        int iColor = ColorParser.parseColor(color, Color.WHITE);
        if (titleView != null) {
            titleView.setTextColor(iColor);
        }
        if (subtitleView != null) {
            subtitleView.setTextColor(iColor);
        }
    }

    @Override
    public void setSubtitle(String subTitle) {
        if (subtitleView != null) {
            // Unlike setTitle, this leaves the subtitle view visible even when the text is empty.
            subtitleView.setText(subTitle);
        }
    }

    @Override
    public View getBackgroundImg() {
        return backgroundImg;
    }

    @Override
    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    public final void setViewSize(View view, int viewWidth, int viewHeight) {
        // Views that were not found, or have no layout params yet, are left unsized instead of
        // failing.
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void setLogo(String logoUrl) {
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.load(this.logoImg, logoUrl, false);
            logoImg.setVisibility(View.VISIBLE);
        } else {
            logoImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            // An empty title collapses the title view so it takes no space.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }
}
