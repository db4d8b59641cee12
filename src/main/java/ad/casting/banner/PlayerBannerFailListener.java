package ad.casting.banner;

import app.event.Event;
import app.event.EventHandler;
import app.event.ImageFailEvent;

/**
 * Turns an image-load failure event into onAdGetFailed.
 */
public class PlayerBannerFailListener implements EventHandler {
    public final PlayerControlBannerAdView ad;

    public PlayerBannerFailListener(PlayerControlBannerAdView ad) {
        this.ad = ad;
    }

    @Override
    public boolean onHappen(Event event) {
        // The cast assumes only ImageFailEvent arrives here. Any other event type throws
        // ClassCastException.
        ImageFailEvent image = (ImageFailEvent) event;
        if (ad.callback != null) {
            ad.callback.onAdGetFailed();
        }
        return false;
    }
}
