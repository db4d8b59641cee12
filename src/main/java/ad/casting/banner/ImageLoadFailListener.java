/*
 * Reacts to a failed ad image load by logging the time when debug logging is on. It then calls
 * PlayerControlBannerAdView.loadTemplateAd with the stored view and card index, the same call a
 * successful load makes.
 */
package ad.casting.banner;

import image.loader.event.ImageFailEvent;
import app.ad.util3.OneAdLog;
import app.log3.ImageLoadErrorCallback;

public class ImageLoadFailListener extends ImageLoadErrorCallback {
    public final PlayerControlBannerAdView owner;
    public final int index;

    public ImageLoadFailListener(PlayerControlBannerAdView playerHostState, int cardDataIndex) {
        owner = playerHostState;
        index = cardDataIndex;
    }

    @Override
    public void onLoadFailed(ImageFailEvent errorEvent) {
        if (OneAdLog.DEBUG) {
            OneAdLog.logLong("PLAYER_CONTROL_AD_TIMER", "load ad img failed: " + System.currentTimeMillis());
        }
        PlayerControlBannerAdView.loadTemplateAd(owner, index);
    }
}
