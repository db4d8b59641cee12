/*
 * When the ad picture of an AdFrameLayout finishes loading, this shows it, tracks bef_pic with
 * load status 1 and reports the impression.
 */
package xad.vb.interact;

import android.graphics.drawable.BitmapDrawable;

import app.ads.AdSdkManager;
import app.log3.ExposureCallback;
import app.core.ads.AdConfig;
import xad.banner.ut.BannerTracker;

import com.youku.xadsdk.vb.model.VbAdvertInfo;
import com.youku.xadsdk.vb.view.AdFrameLayout;

import java.util.Map;

/**
 * 图片曝光
 *
 */
public class ImageLoadCallback extends ExposureCallback {

    public final Map imageParams;
    public final VbAdvertInfo advertInfo;
    public final AdFrameLayout frameLayout;

    public ImageLoadCallback(AdFrameLayout frameLayout, Map imageParams, VbAdvertInfo advertInfo) {
        this.frameLayout = frameLayout;
        this.imageParams = imageParams;
        this.advertInfo = advertInfo;
    }

    @Override
    public void onResourceReady(BitmapDrawable resource) {
        // The drawable is set first, so the picture is on screen before tracking starts.
        this.frameLayout.adImage.setImageDrawable(resource);
        if (AdConfig.DEBUG) {
            String msg = "Ad pic onLoadingComplete" + ImageLoadCallback.this;
        }
        // This writes into the map given at construction, so the caller's map is changed too.
        this.imageParams.put("imageLoadStatus", "1");
        BannerTracker.trackEvent("xad_action", "bef_pic", this.advertInfo.getBidInfo(), this.imageParams);
        // The impression is exposed only here, on success; ImageLoadFailCallback tracks a failure
        // without one.
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(this.advertInfo.getBidInfo(), "imp", true, false);
    }
}
