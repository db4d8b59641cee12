/*
 * Tracks a failed ad picture load as bef_pic with imageLoadStatus 0 and reports no impression.
 */
package xad.vb.interact;

import app.log3.ImageLoadErrorCallback;
import xad.banner.ut.BannerTracker;
import image.loader.event.ImageFailEvent;

import com.youku.xadsdk.vb.model.VbAdvertInfo;
import com.youku.xadsdk.vb.view.AdFrameLayout;

import java.util.Map;

/**
 * 图片加载失败
 *
 */
public class ImageLoadFailCallback extends ImageLoadErrorCallback {

    public final Map imageParams;
    public final VbAdvertInfo advertInfo;

    public ImageLoadFailCallback(AdFrameLayout frameLayout, Map imageParams, VbAdvertInfo advertInfo) {
        this.imageParams = imageParams;
        this.advertInfo = advertInfo;
    }

    @Override
    public void onLoadFailed(ImageFailEvent event) {
        // This writes into the map given at construction, so the caller's map is changed too;
        // unlike ImageLoadCallback, it sets no image.
        this.imageParams.put("imageLoadStatus", "0");
        BannerTracker.trackEvent("xad_action", "bef_pic", this.advertInfo.getBidInfo(), this.imageParams);
    }
}
