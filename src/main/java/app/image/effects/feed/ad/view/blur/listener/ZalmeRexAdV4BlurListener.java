package app.image.effects.feed.ad.view.blur.listener;

import android.graphics.Bitmap;

import app.core.debug.api.config.DebugConfig;
import app.feedback.BlurTransformation;
import app.log3.ImageCacheHolder;
import app.log3.Logger2;

import com.alibaba.vase.v2.petals.doublefeed.ad.view.ZalmeRexAdV4View;

/**
 * Keeps the blurred copy of the ad image that ZalmeRexAdV4View's blur processor made, under the image's URL,
 * where the view's load listener (and its next bind of the same URL) takes it as the image's
 * background.
 */
public class ZalmeRexAdV4BlurListener implements BlurTransformation.PowerQueryCallback {
    private final ZalmeRexAdV4View adView;

    public ZalmeRexAdV4BlurListener(ZalmeRexAdV4View adView) {
        this.adView = adView;
    }

    @Override
    public void onBitmapProcessed(String key, Bitmap bitmap) {
        ImageCacheHolder.getInstance().put(key, bitmap);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("ZalmeRexAdV4View", "blur done, url=" + key + " view:" + adView);
        }
    }
}
