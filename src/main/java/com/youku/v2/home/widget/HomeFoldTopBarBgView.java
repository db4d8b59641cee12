/*
 * Top bar background holding one bottom-cropped image as tall as the status bar plus 90dp, which
 * starts fully transparent. As a StyleApplier, setStyle hides the whole view by setting alpha 0.
 * resetStyle makes it opaque only when SortStateUtils reports the fold background as visible, and
 * otherwise leaves the alpha unchanged.
 */
package com.youku.v2.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.resource.util.DimenUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import shared.platform.style.StyleApplier;

import com.alibaba.vase.v2.customviews.BottomCropImageView;
import com.youku.channelpage.v2.helper.SortStateUtils;

import java.util.Map;

public class HomeFoldTopBarBgView extends FrameLayout implements StyleApplier {

    public BottomCropImageView bgImageView;

    public HomeFoldTopBarBgView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeFoldTopBarBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, -1);
        bgImageView = new BottomCropImageView(getContext());
        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This alpha belongs to the image itself; setStyle and resetStyle change the container's
        // alpha, not this one.
        bgImageView.setAlpha(0.0f);
        int statusBarHeight = DeviceUtils.getStatusBarHeight();
        // Height in pixels: for example, a 72px status bar at 3x density gives 72 + 270 = 342.
        int bgHeight = statusBarHeight + DimenUtils.dpToPx(DebugConfig.getAppContext(), 90.0f);
        addView(bgImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bgHeight));
        bgImageView.setImageUrl("https://images.example/top_bar_bg.png");
    }

    @Override
    public void resetStyle() {
        if (SortStateUtils.isFoldBgVisible(getContext())) {
            setAlpha(1.0f);
        }
    }

    @Override
    public void setStyle(Map map) {
        setAlpha(0.0f);
    }
}
