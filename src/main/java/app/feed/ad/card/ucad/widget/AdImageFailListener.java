package app.feed.ad.card.ucad.widget;

import app.base.ui.common.feed.ad.AdItemHost;
import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;

import com.alibaba.vase.v2.petals.feeducad.widget.UCAdImageView;

/**
 * Failure listener of an ad cover load: notes which ad's image failed, then hands the event to the
 * listener the cover's owner set (if any), whose answer it returns.
 */
public class AdImageFailListener implements EventHandler<ImageFailEvent> {
    public final UCAdImageView imageView;
    public final EventHandler<ImageFailEvent> callback;
    public final AdItemHost adItemHost;

    public AdImageFailListener(UCAdImageView imageView, EventHandler<ImageFailEvent> callback, AdItemHost adItemHost) {
        this.imageView = imageView;
        this.callback = callback;
        this.adItemHost = adItemHost;
    }

    @Override
    public boolean onHappen(ImageFailEvent event) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("UCAdImageView", "ad image failed, code:" + (event != null ? event.resultCode : 0)
                    + " url:" + (adItemHost != null ? adItemHost.getImageUrl() : null));
        }
        return callback != null && callback.onHappen(event);
    }
}
