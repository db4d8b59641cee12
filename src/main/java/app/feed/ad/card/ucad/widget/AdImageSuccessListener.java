package app.feed.ad.card.ucad.widget;

import app.base.ui.common.feed.ad.AdItemHost;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

import com.alibaba.vase.v2.petals.feeducad.widget.UCAdImageView;

/**
 * Success listener of an ad cover load: notes how long the ad's image took, then hands the event
 * to the listener the cover's owner set (if any), whose answer it returns.
 */
public class AdImageSuccessListener implements EventHandler<ImageSuccessEvent> {
    public final UCAdImageView imageView;
    public final EventHandler<ImageSuccessEvent> callback;
    /** System.currentTimeMillis() when the load started. */
    public final long startTime;
    public final AdItemHost adItemHost;

    public AdImageSuccessListener(UCAdImageView imageView, EventHandler<ImageSuccessEvent> callback, long startTime, AdItemHost adItemHost) {
        this.imageView = imageView;
        this.callback = callback;
        this.startTime = startTime;
        this.adItemHost = adItemHost;
    }

    @Override
    public boolean onHappen(ImageSuccessEvent event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("UCAdImageView", "ad image loaded in " + (System.currentTimeMillis() - startTime) + " ms, attached:"
                    + imageView.attached + " title:" + (adItemHost != null ? adItemHost.getTitle() : null));
        }
        return callback != null && callback.onHappen(event);
    }
}
