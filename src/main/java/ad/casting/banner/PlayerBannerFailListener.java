/*
 * Turns an image-load failure event into onAdGetFailed on the player-control banner's callback,
 * when one is set, and always returns false.
 */
package ad.casting.banner;

import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

public class PlayerBannerFailListener implements EventHandler {
    public final PlayerControlBannerAdView ad;

    public PlayerBannerFailListener(PlayerControlBannerAdView ad) {
        this.ad = ad;
    }

    @Override
    public boolean onHappen(Event2 event) {
        ImageFailEvent image = (ImageFailEvent) event;
        if (ad.callback != null) {
            ad.callback.onAdGetFailed();
        }
        return false;
    }
}
