/*
 * Reacts to a finished ad image load by logging the time when debug logging is on. It then calls
 * PlayerControlBannerAdView.loadTemplateAd with the stored view and card index; the failure
 * listener makes the identical call.
 */
package ad.casting.banner;

import android.graphics.drawable.BitmapDrawable;

import app.ad.util3.OneAdLog;
import app.log3.ExposureCallback;

public class ImageLoadSuccessListener extends ExposureCallback {
    public final PlayerControlBannerAdView owner;
    public final int index;

    public ImageLoadSuccessListener(PlayerControlBannerAdView playerHostState, int cardDataIndex) {
        owner = playerHostState;
        index = cardDataIndex;
    }

    @Override
    public void onResourceReady(BitmapDrawable resource) {
        if (OneAdLog.DEBUG) {
            OneAdLog.logLong("PLAYER_CONTROL_AD_TIMER", "load ad img success: " + System.currentTimeMillis());
        }
        PlayerControlBannerAdView.loadTemplateAd(owner, index);
    }
}
