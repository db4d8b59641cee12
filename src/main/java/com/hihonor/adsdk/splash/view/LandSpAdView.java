/*
 * Splash ad view that inflates the honor_ads_view_splash_ad_land layout and overrides two hooks:
 * the top margin of the inherited splash container and the size of the video player. Both hooks
 * read inherited fields (mSplashLayout, mBaseAd, mAdPlayerView), so those must be initialised
 * before either runs.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.util.DisplayUtils;
import com.hihonor.adsdk.video.AdVideoSize;
import com.hihonor.youku.video.R;

public class LandSpAdView extends BaseSplashAdView {
    private static final String TAG = "LandSpAdView";

    public LandSpAdView(Context context) {
        super(context);
    }

    public LandSpAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandSpAdView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
    }

    @Override
    public int getContentView() {
        return R.layout.honor_ads_view_splash_ad_land;
    }

    @Override
    public void setSplashLayoutParam() {
        // The margin is applied only when the container's parameters are RelativeLayout ones; any
        // other parent leaves the layout untouched.
        ViewGroup.LayoutParams layoutParams = mSplashLayout.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            rLayoutParams.topMargin = DisplayUtils.getSplashTopMargin();
            HiAdsLog.info(TAG, "topMargin: " + rLayoutParams.topMargin);
            mSplashLayout.setLayoutParams(rLayoutParams);
        }
    }

    @Override
    public void setVideoPlayParam() {
        if (mBaseAd == null) {
            HiAdsLog.info(TAG, "setVideoPlayParam#mBaseAd is null");
            return;
        }
        Video video = mBaseAd.getVideo();
        if (video == null) {
            HiAdsLog.info(TAG, "setVideoPlayParam#mVideo is null");
            return;
        }
        // Starts from the ad's own video dimensions; with stretched display, the view's size
        // replaces them.
        AdVideoSize adVideoSize = new AdVideoSize(video.getVideoWidth(), video.getVideoHeight());
        // These are 0 until the view has been laid out, which would make both the stretched size
        // and videoSize 0.
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        if (isImageOrVideoStretchShow()) {
            adVideoSize = new AdVideoSize(screenWidth, screenHeight);
        }
        HiAdsLog.info(TAG, "screenWidth: " + screenWidth + "screenHeight:" + screenHeight);
        // The longer side becomes the bound, e.g. a 1080x2340 view gives 2340; this view passes 1
        // where the vertical splash view passes 2.
        int videoSize = Math.max(screenWidth, screenHeight);
        mAdPlayerView.setVideoViewSize(adVideoSize, 1, videoSize);
    }
}
